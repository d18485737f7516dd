package unnamed;

/**
 * A 2048-byte piece of a Buffer; data[pos..limit) holds the readable bytes.
 */
final class Segment {
    final byte[] data = new byte[2048];
    int pos;
    int limit;
    boolean shared;
    Segment next;
    Segment prev;
}
