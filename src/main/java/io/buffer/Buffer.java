package io.buffer;

import javax.annotation.Nullable;

/**
 * Bytes held in a circularly-linked list of segments, with head the first and head.prev the last.
 */
public final class Buffer {
    /**
     * Null when empty. A buffer with one segment links that segment to itself.
     */
    @Nullable
    public Segment head;

    /**
     * Bytes in all the segments together.
     */
    public long size;
}
