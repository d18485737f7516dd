/*
 * Draws an external OES texture as a triangle strip with a shader program that applies no filter.
 * It is the base for filters that only swap the fragment shader. The constructor builds the
 * program and looks up its locations through overridable hooks, so a subclass's overrides run
 * before that subclass's fields are initialized. draw runs a fixed sequence: use the program, bind
 * the texture, bind attributes, clear and draw, then disable attributes, unbind the texture and
 * unuse the program. release deletes the program.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

import tv.passby.live.streaming.resource.ShaderResources;

public class PassThroughFilter extends GlFilter implements TextureDrawer {

    protected int viewWidth;
    protected int viewHeight;

    protected int programHandle;

    private int textureHandle;
    private int positionHandle;
    private int mvpMatrixHandle;
    private int textureCoordHandle;

    public PassThroughFilter(final Context context) {
        // createProgram and initLocations are overridable calls made from the constructor. A
        // subclass's version therefore runs before that subclass's field initializers.
        programHandle = createProgram(context);
        // A zero handle means program creation failed, and construction stops with an exception.
        if (programHandle == 0) {
            throw new RuntimeException("Unable to create program");
        }
        initLocations();
    }

    /**
     * Both bindTexture and unbindTexture use this target, so overriding it changes both.
     */
    public int getTextureTarget() {
        return GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    }

    @Override
    public void setSize(final int width, final int height) {
        // A zero width or height is ignored, and the previous size is kept.
        if (width != 0 && height != 0) {
            if (width != viewWidth || height != viewHeight) {
                viewWidth = width;
                viewHeight = height;
            }
        }
    }

    @Override
    protected int createProgram(final Context context) {
        return GlUtils.createProgram(
                context,
                ShaderResources.vertex_shader,
                ShaderResources.fragment_shader_no_filter);
    }

    @Override
    protected void initLocations() {
        // These names must match the shader variables. A uniform name the program lacks returns
        // -1, and GLES ignores glUniform calls made with -1.
        textureHandle = GLES20.glGetUniformLocation(programHandle, "uTexture");
        positionHandle = GLES20.glGetAttribLocation(programHandle, "aPosition");
        mvpMatrixHandle = GLES20.glGetUniformLocation(programHandle, "uMVPMatrix");
        textureCoordHandle = GLES20.glGetAttribLocation(programHandle, "aTextureCoord");
    }

    @Override
    public void draw(final float[] mvpMatrix,
                     final FloatBuffer vertexCoords, final int firstVertex, final int vertexCount,
                     final int coordsPerVertex, final int vertexStride,
                     final FloatBuffer texCoords, final int textureId, final int texStride) {
        // Reports any GL error left over from earlier calls before this draw changes state.
        GlUtils.checkGlError("draw start");
        useProgram();
        bindTexture(textureId);
        // Uniforms are written after useProgram because glUniform writes to the program currently
        // in use.
        bindAttributes(mvpMatrix, vertexCoords, coordsPerVertex, vertexStride, texCoords, texStride);
        drawArrays(firstVertex, vertexCount);
        disableAttributes();
        unbindTexture();
        unuseProgram();
    }

    @Override
    protected void useProgram() {
        GLES20.glUseProgram(programHandle);
    }

    @Override
    protected void bindTexture(final int textureId) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(getTextureTarget(), textureId);
        // Point the sampler uniform at texture unit 0
        GLES20.glUniform1i(textureHandle, 0);
    }

    @Override
    protected void bindAttributes(
            final float[] mvpMatrix,
            final FloatBuffer vertexCoords, final int vertexCoordsSize, final int vertexCoordsStride,
            final FloatBuffer textureCoords, final int textureCoordsStride) {
        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(positionHandle, vertexCoordsSize, GLES20.GL_FLOAT,
                false, vertexCoordsStride, vertexCoords);
        GLES20.glEnableVertexAttribArray(textureCoordHandle);
        // Texture coordinates are fixed at two floats per vertex, while positions use the size the
        // caller passes.
        GLES20.glVertexAttribPointer(textureCoordHandle, 2, GLES20.GL_FLOAT,
                false, textureCoordsStride, textureCoords);
    }

    @Override
    protected void drawArrays(final int firstVertex, final int vertexCount) {
        // Each draw first clears the whole color buffer to opaque black, so its output replaces
        // earlier output instead of layering over it.
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // In a strip, each vertex after the first two adds a triangle. For example, 4 vertices
        // give 2 triangles covering a quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, firstVertex, vertexCount);
    }

    @Override
    protected void disableAttributes() {
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(textureCoordHandle);
    }

    @Override
    protected void unbindTexture() {
        GLES20.glBindTexture(getTextureTarget(), 0);
    }

    @Override
    protected void unuseProgram() {
        GLES20.glUseProgram(0);
    }

    @Override
    public void release() {
        GLES20.glDeleteProgram(programHandle);
        // The handle is set to -1 after deletion so the deleted program's name is not kept.
        programHandle = -1;
    }
}
