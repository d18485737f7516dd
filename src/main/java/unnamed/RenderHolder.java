/*
 * Pairs a fixed Frame geometry with a TextureDrawer and an identity MVP matrix that callers may
 * edit directly. draw passes the frame's buffers, vertex count and strides to the drawer, together
 * with the texture id, always starting at vertex 0.
 */
package unnamed;

import android.opengl.Matrix;

/**
 * Holds a Frame and a TextureDrawer, which are tied up in {@link #draw(int)}
 * to render a texture.
 */
public class RenderHolder{

    private final Frame frame = new Frame();

    private TextureDrawer renderer;

    public final float[] mvpMatrix = new float[16];

    public RenderHolder(final TextureDrawer renderer) {
        this.renderer = renderer;
        Matrix.setIdentityM(mvpMatrix, 0);
    }

    /**
     * The reference is cleared either way. releaseRenderer only decides whether the drawer also
     * frees its own resources, and a second call returns early.
     */
    public void release(final boolean releaseRenderer) {

        if (renderer == null) {
            return;
        }

        if (releaseRenderer) {
            renderer.release();
        }

        renderer = null;
    }

    public TextureDrawer getRenderer() {
        return renderer;
    }

    public void draw(final int textureId) {
        renderer.draw(
                mvpMatrix,
                frame.getVertexBuffer(),
                0,
                frame.getVertexCount(),
                frame.getCoordsPerVertex(),
                frame.getVertexStride(),
                frame.getTexCoordBuffer(),
                textureId,
                frame.getTexCoordStride());
    }

}
