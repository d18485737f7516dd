/*
 * Holds the geometry for drawing a texture across the whole viewport: four clip-space corners and
 * their matching texture coordinates, each in a direct float buffer ready for
 * glVertexAttribPointer. The getters give the vertex count and the byte strides for those calls.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A full-view quad (triangle strip) with the texture mapped onto it whole.
 */
public class Frame {
    private static final int COORDS_PER_VERTEX = 2;
    private static final int SIZEOF_FLOAT = 4;
    /**
     * Corners in triangle-strip order: bottom-left, bottom-right, top-left, top-right, giving two
     * triangles.
     */
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * Texture corners in the same order, so (0,0) lands at the bottom-left vertex.
     */
    private static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private final FloatBuffer vertexBuffer = toBuffer(VERTICES);
    private final FloatBuffer texCoordBuffer = toBuffer(TEX_COORDS);

    private static FloatBuffer toBuffer(float[] values) {
        // GL reads client-side arrays only from direct buffers in native byte order.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * SIZEOF_FLOAT)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        // The put leaves the position at the end, so it is reset for GL to read from the first
        // value.
        buffer.put(values).position(0);
        return buffer;
    }

    public FloatBuffer getVertexBuffer() {
        return vertexBuffer;
    }

    public FloatBuffer getTexCoordBuffer() {
        return texCoordBuffer;
    }

    public int getVertexCount() {
        // 8 floats, 2 per vertex, so 4 vertices.
        return VERTICES.length / COORDS_PER_VERTEX;
    }

    public int getCoordsPerVertex() {
        return COORDS_PER_VERTEX;
    }

    public int getVertexStride() {
        // 2 floats of 4 bytes each, so 8 bytes between vertices.
        return COORDS_PER_VERTEX * SIZEOF_FLOAT;
    }

    public int getTexCoordStride() {
        return 2 * SIZEOF_FLOAT;
    }
}
