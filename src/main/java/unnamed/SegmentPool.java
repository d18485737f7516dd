package unnamed;

/**
 * A collection of unused segments.
 */
final class SegmentPool {

    /**
     * Singly-linked list of segments
     */
    static Segment head;

    /**
     * Total bytes in this pool
     */
    static long byteCount;

    private SegmentPool() {
        // No instances
    }

    /**
     * Returns a new empty segment, reusing recycled segments if possible
     */
    static Segment take() {
        // Only the list change is locked; when the pool is empty, a new segment is allocated
        // outside the lock.
        synchronized (SegmentPool.class) {
            if (SegmentPool.head != null) {
                final Segment result = SegmentPool.head;
                SegmentPool.head = result.next;
                result.next = null;
                // byteCount moves in fixed steps of 2048 per pooled segment, so it stays in step
                // with the list length.
                SegmentPool.byteCount -= 2048L;
                return result;
            }
        }
        return new Segment();
    }

    /**
     * Adds a segment that may now be reused
     */
    static void recycle(final Segment segment) {
        // Only detached segments may be pooled. Reusing a still-linked one would corrupt both
        // lists.
        if (segment.next != null || segment.prev != null) throw new IllegalArgumentException();
        if (segment.shared) return; // This segment cannot be recycled.
        synchronized (SegmentPool.class) {
            // Each segment counts 2048 bytes; the pool holds at most 64 KiB.
            if (SegmentPool.byteCount + 2048L > 65536L) return; // Pool is full.
            SegmentPool.byteCount += 2048L;
            segment.next = SegmentPool.head;
            // Resetting pos and limit makes take() always hand out an empty segment.
            segment.pos = segment.limit = 0;
            SegmentPool.head = segment;
        }
    }
}
