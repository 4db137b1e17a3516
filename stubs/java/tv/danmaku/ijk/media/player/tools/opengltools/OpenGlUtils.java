package tv.danmaku.ijk.media.player.tools.opengltools;

import android.graphics.Bitmap;

/**
 * Stand-in for the GL helpers of the outside ijkplayer (CC fork) SDK. There is no GL context
 * here: binding does nothing and no texture is loaded (-1).
 */
public class OpenGlUtils {
    public static void BindFrameBuffer0() {
    }

    public static int loadTexture(Bitmap bitmap) {
        return -1;
    }
}
