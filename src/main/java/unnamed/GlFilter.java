/*
 * Declares the steps a GL filter provides. At setup these are program creation and location
 * lookup. Each draw then goes through use, bind texture, bind attributes, draw, disable, unbind
 * and unuse, which PassThroughFilter.draw calls in that order.
 */
package unnamed;

import android.content.Context;

import java.nio.FloatBuffer;

/**
 * An abstract filtering class.
 *
 */
public abstract class GlFilter {

    protected abstract int createProgram(Context context);

    protected abstract void initLocations();

    protected abstract void bindTexture(int textureId);

    protected abstract void drawArrays(int firstVertex, int vertexCount);

    protected abstract void bindAttributes(
            final float[] mvpMatrix,
            final FloatBuffer vertexCoords, final int vertexCoordsSize, final int vertexCoordsStride,
            final FloatBuffer textureCoords, final int textureCoordsStride);

    protected abstract void useProgram();

    protected abstract void disableAttributes();

    protected abstract void unbindTexture();

    protected abstract void unuseProgram();

}
