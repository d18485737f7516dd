package unnamed;

import android.content.Context;
import android.opengl.GLES20;

/**
 * The streamer's GL frame hook: draws each camera frame through the beauty filter into a texture
 * of its own and hands that texture back. Runs on the streamer's GL thread.
 */
public class FrameRenderer {

    private RenderHolder holder;
    private final int[] frameBuffer = new int[1];
    private final int[] texture = new int[1];
    private int width;
    private int height;

    public void init(Context context) {
        holder = new RenderHolder(new BeautyFilter(context));
    }

    /**
     * (Re)creates the target texture and its framebuffer at the new size.
     */
    public void onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
        holder.getRenderer().setSize(width, height);
        deleteTarget();
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, texture[0], 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Returns the filtered frame's texture; the input texture as it is before init.
     */
    public int drawFrame(int textureId, int width, int height) {
        if (holder == null) {
            return textureId;
        }
        if (width != this.width || height != this.height || frameBuffer[0] == 0) {
            onSizeChanged(width, height);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glViewport(0, 0, width, height);
        holder.draw(textureId);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return texture[0];
    }

    public void release() {
        if (holder != null) {
            holder.release(true);
            holder = null;
        }
        deleteTarget();
    }

    private void deleteTarget() {
        if (frameBuffer[0] != 0) {
            GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
            GLES20.glDeleteTextures(1, texture, 0);
            frameBuffer[0] = 0;
            texture[0] = 0;
        }
    }
}
