package tv.danmaku.ijk.media.player.tools.opengl;

/**
 * Stand-in for the GL program constants of the outside ijkplayer (CC fork) SDK: texture
 * coordinates flipped vertically.
 */
public class CCVProgram {
    public static final float[] CCVideo_VerticalFlip_TextureCords = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
    };
}
