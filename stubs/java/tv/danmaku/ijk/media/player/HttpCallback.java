package tv.danmaku.ijk.media.player;

/**
 * Stand-in for the HTTP result callback of the outside ijkplayer (CC fork) SDK.
 */
public interface HttpCallback {
    void callback(int code, String body);
}
