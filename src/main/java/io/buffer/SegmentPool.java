package io.buffer;

import javax.annotation.Nullable;

/**
 * A collection of unused segments, necessary to avoid GC churn and zero-fill.
 * This pool is a thread-safe static singleton.
 */
public final class SegmentPool {
    /**
     * The maximum number of bytes to pool.
     */
    static final long MAX_SIZE = 64 * 1024; // 64 KiB.

    /**
     * Singly-linked list of segments.
     */
    @Nullable
    public static Segment head;

    /**
     * Total bytes in this pool.
     */
    public static long byteCount;

    public static void recycle(Segment segment) {
        // Only unlinked segments may enter the pool, since next is reused as the pool's
        // singly-linked list pointer.
        if (segment.next != null || segment.prev != null) throw new IllegalArgumentException();
        if (segment.shared) return; // This segment cannot be recycled.

        synchronized (SegmentPool.class) {
            // MAX_SIZE / SIZE = 8, so at most eight segments are kept; extra ones are dropped for
            // the GC.
            if (byteCount + Segment.SIZE > MAX_SIZE) return; // Pool is full.
            byteCount += Segment.SIZE;
            segment.next = head;
            // Only the indexes are reset; old bytes stay in the array and are overwritten by later
            // writes.
            segment.pos = segment.limit = 0;
            head = segment;
        }
    }

    /**
     * Returns a new segment.
     */
    public static Segment take() {
        synchronized (SegmentPool.class) {
            if (head != null) {
                Segment result = head;
                head = result.next;
                result.next = null;
                byteCount -= Segment.SIZE;
                return result;
            }
        }
        // Allocation happens outside the lock so that zero-filling 8192 bytes never blocks other
        // threads.
        return new Segment(); // Pool is empty. Don't zero-fill while holding a lock.
    }
}
