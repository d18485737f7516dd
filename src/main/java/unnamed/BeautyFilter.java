/*
 * Draws a texture with the same steps as PassThroughFilter but with a different fragment shader.
 * It also uploads a two-component step offset uniform each time attributes are bound. It hooks in
 * through createProgram, initLocations and bindAttributes, which the base constructor and draw
 * call.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

import tv.passby.live.streaming.resource.ShaderResources;

public class BeautyFilter extends PassThroughFilter {

    /**
     * This field has no initializer. initLocations sets it while the PassThroughFilter constructor
     * is still running, and an initializer would overwrite that value once the subclass fields are
     * set up.
     */
    private int singleStepOffsetHandle;

    private final float[] stepOffset = new float[]{2.0f, 2.0f};

    public BeautyFilter(final Context context) {
        super(context);

        // Both components start at 2.0 and are scaled here, giving about 0.0222 (2/90) and 0.0125
        // (2/160).
        stepOffset[0] = stepOffset[0] / 90;
        stepOffset[1] = stepOffset[1] / 160;
    }

    @Override
    protected int createProgram(final Context context) {
        return GlUtils.createProgram(
                context,
                ShaderResources.vertex_shader,
                ShaderResources.fragment_shader_beauty);
    }

    @Override
    protected void initLocations() {
        super.initLocations();

        singleStepOffsetHandle = GLES20.glGetUniformLocation(programHandle, "singleStepOffset");
    }

    @Override
    protected void bindAttributes(
            final float[] mvpMatrix,
            final FloatBuffer vertexCoords, final int vertexCoordsSize, final int vertexCoordsStride,
            final FloatBuffer textureCoords, final int textureCoordsStride) {

        super.bindAttributes(mvpMatrix, vertexCoords, vertexCoordsSize, vertexCoordsStride, textureCoords, textureCoordsStride);

        // This runs on every draw, after the base class has bound the matrix and vertex arrays and
        // while this program is in use.
        GLES20.glUniform2fv(singleStepOffsetHandle, 1, stepOffset, 0);
    }

}
