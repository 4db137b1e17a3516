package tv.danmaku.ijk.media.player;

/**
 * Stand-in for the option lookup of the outside ijkplayer (CC fork) SDK. No option server is had
 * here, so every option reads 0.
 */
public class PlayerOptionVersion {
    public static double GetPlayerOptionVersionDouble(String key) {
        return 0;
    }
}
