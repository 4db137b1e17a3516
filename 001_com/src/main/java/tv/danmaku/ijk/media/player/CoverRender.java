/*
 * Draws a cover bitmap onto the default framebuffer through TextureRender with vertically flipped
 * texture coordinates. A call with a bitmap uploads a new texture and deletes the previous one,
 * while a null bitmap redraws the last uploaded texture. All calls issue GLES20 commands and need
 * a current GL context.
 */
package tv.danmaku.ijk.media.player;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import tv.danmaku.ijk.media.player.tools.opengl.CCVProgram;
import tv.danmaku.ijk.media.player.tools.opengl.TextureRender;
import tv.danmaku.ijk.media.player.tools.opengltools.OpenGlUtils;

public class CoverRender {
    /**
     * -1 means no texture has been uploaded yet, and drawing is skipped.
     */
    private int coverTex = -1;
    private FloatBuffer texBuffer;


    private TextureRender textureRender = null;

    public void drawCover(Bitmap bitmap, int width, int height) {
        OpenGlUtils.BindFrameBuffer0();
        if (bitmap != null) {
            // Four bytes per float in a direct buffer with native byte order, as GL reads it;
            // rebuilt on every call that has a bitmap.
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(CCVProgram.CCVideo_VerticalFlip_TextureCords.length * 4);
            byteBuffer.order(ByteOrder.nativeOrder());
            texBuffer = byteBuffer.asFloatBuffer();
            texBuffer.put(CCVProgram.CCVideo_VerticalFlip_TextureCords);
            ((Buffer) texBuffer).position(0);
            if (textureRender == null) {
                textureRender = new TextureRender();
            }
            // The earlier texture is deleted before the new upload, so repeated covers don't
            // accumulate textures.
            if (coverTex != -1) {
                GLES20.glDeleteTextures(1, new int[]{coverTex}, 0);
            }
            coverTex = OpenGlUtils.loadTexture(bitmap);
        }

        // Catches any pending GL error, including one from the upload, and logs it without
        // drawing.
        final int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            IjkMediaPlayer.log2File("PLAYER", "[cover] draw cover error-" + error);
            return;
        }

        // A null bitmap before any upload ends here, which also keeps the still-null textureRender
        // from being used.
        if (coverTex == -1) {
            return;
        }

        GLES20.glViewport(0, 0, width, height);
        textureRender.renderToTexture(coverTex, null, texBuffer);
    }
}
