package tv.danmaku.ijk.media.player.tools.opengl;

import java.nio.FloatBuffer;

/**
 * Stand-in for the texture renderer of the outside ijkplayer (CC fork) SDK. There is no GL
 * renderer here, so it draws nothing.
 */
public class TextureRender {
    public void renderToTexture(int texture, float[] matrix, FloatBuffer texCoords) {
    }
}
