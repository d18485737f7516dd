package unnamed;

/**
 * Bytes held in a list of pooled segments.
 */
public final class Buffer {
    Segment head;
    long size;
}
