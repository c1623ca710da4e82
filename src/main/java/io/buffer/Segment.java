package io.buffer;

import javax.annotation.Nullable;

/**
 * A segment of a buffer.
 * <p>
 * <p>Each segment in a buffer is a circularly-linked list node referencing the following and
 * preceding segments in the buffer.
 * <p>
 * <p>Each segment in the pool is a singly-linked list node referencing the rest of segments in the
 * pool.
 * <p>
 * <p>The underlying byte arrays of segments may be shared between buffers
 * and byte strings. When a segment's byte array is shared the segment may not be recycled, nor may
 * its {@link #pos pos} or {@link #limit limit} be changed.
 */
public final class Segment {
    /**
     * The size of all segments in bytes.
     */
    static final int SIZE = 8192;

    public final byte[] data;

    /**
     * The next byte of application data byte to read in this segment.
     */
    public int pos;

    /**
     * The first byte of available data ready to be written to.
     */
    public int limit;

    /**
     * True if other segments or byte strings use the same byte array.
     */
    public boolean shared;

    /**
     * True if this segment owns the byte array and can append to it, extending {@code limit}.
     */
    public boolean owner;

    /**
     * Next segment in a linked or circularly-linked list.
     */
    public Segment next;

    /**
     * Previous segment in a circularly-linked list.
     */
    public Segment prev;

    /**
     * pos and limit start at 0, so a new segment is empty and this segment owns its array.
     */
    public Segment() {
        this.data = new byte[SIZE];
        this.owner = true;
        this.shared = false;
    }

    /**
     * The caller decides ownership; a segment built over a borrowed array must pass owner false so
     * writeTo refuses to append into it.
     */
    public Segment(byte[] data, int pos, int limit, boolean shared, boolean owner) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = owner;
    }

    /**
     * Returns the next segment in the circularly-linked list, or null if this is the only segment.
     */
    @Nullable
    public final Segment remove() {
        // On a one-node list prev and next are both this, so the unlinking below still works and
        // null tells the caller the list is now empty.
        Segment result = next != this ? next : null;
        prev.next = next;
        next.prev = prev;
        next = null;
        prev = null;
        return result;
    }

    /**
     * Appends {@code segment} after this segment in the circularly-linked list. Returns the pushed
     * segment.
     */
    public final Segment insertAfter(Segment segment) {
        // This segment must already be in a circular list; next must not be null, which holds even
        // for a single node pointing at itself.
        segment.prev = this;
        segment.next = next;
        next.prev = segment;
        next = segment;
        return segment;
    }

    /**
     * Returns a new segment that shares the underlying byte array with this one and marks this
     * segment as shared.
     */
    public final Segment sharedCopy() {
        // Marking the source shared stops it from being recycled or compacted while the copy reads
        // the same array; the copy is not the owner, so it can never append.
        shared = true;
        return new Segment(data, pos, limit, true, false);
    }

    /**
     * Moves {@code byteCount} bytes from this segment to {@code sink}.
     */
    public final void writeTo(Segment sink, int byteCount) {
        if(!sink.owner) throw new IllegalArgumentException();

        // Example: sink.pos=6000, limit=8000 and byteCount=1000 gives 9000 > 8192, so 2000 bytes
        // shift to 0 and the write lands at 2000.
        if(sink.limit+byteCount>SIZE){// Not enough room at the end: shift the sink's data to the front.
            if(sink.shared) throw new IllegalArgumentException();
            // After the shift the sink holds limit-pos bytes; if those plus byteCount still exceed
            // SIZE, no compaction can make room.
            if(sink.limit + byteCount - sink.pos > SIZE) throw new IllegalArgumentException();
            System.arraycopy(sink.data,sink.pos,sink.data,0,sink.limit - sink.pos);
            sink.limit = sink.limit - sink.pos;
            sink.pos = 0;
        }

        System.arraycopy(data,pos,sink.data,sink.limit,byteCount);
        sink.limit+=byteCount;
        // Only pos advances here; unlinking or recycling an emptied source segment is left to the
        // caller.
        this.pos+=byteCount;
    }
}
