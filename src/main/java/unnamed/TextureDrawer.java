package unnamed;

import java.nio.FloatBuffer;

/**
 * The interface for a drawer class which draws texture.
 *
 */
public interface TextureDrawer {

    /**
     * Sets the size of view.
     *
     */
    void setSize(final int width, final int height);

    /**
     * Draws the texture.
     *
     */
    void draw(final float[] mvpMatrix,
              final FloatBuffer vertexCoords, final int firstVertex, final int vertexCount,
              final int coordsPerVertex, final int vertexStride,
              final FloatBuffer texCoords, final int textureId, final int texStride);

    /**
     * Frees the drawer's GL program. Must run on a thread where that program's GL context is
     * current.
     */
    void release();
}
