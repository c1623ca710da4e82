/*
 * Presents the first byteCount bytes of a Buffer as an immutable ByteString without copying. The
 * constructor keeps references to the buffer's segment arrays and marks each segment shared, which
 * forbids later recycling or moving of those bytes. directory holds each segment's cumulative end
 * offset in its first half and its start position inside the array in its second half.
 * segmentIndex binary-searches the first half to map a logical position to a segment. Byte access,
 * range comparison and hashing walk the arrays through that map, while most other operations first
 * flatten everything with toByteString.
 */
package io.buffer;

import java.util.Arrays;

public final class SegmentedByteString extends ByteString {
    public final transient byte[][] segments;
    public final transient int[] directory; // Cumulative end offsets, followed by each segment's start position.

    public SegmentedByteString(Buffer buffer, int byteCount) {
        super(null);
        Util.checkOffsetAndCount(buffer.size, 0, byteCount);

        Segment s = buffer.head;

        // Walk through the buffer to count how many segments we'll need.
        int pos = 0;//目前字节数大小
        int segmentCount = 0;
        // Stops once pos reaches byteCount, so only the segments actually needed are counted; the
        // last one may hold bytes past byteCount.
        for (; pos < byteCount; s = s.next) {
            if (s.limit == s.pos) {
                throw new AssertionError("s.limit == s.pos"); // Empty segment. Shouldn't exist.
            }
            pos += s.limit - s.pos;
            segmentCount++;
        }

        // Store the segments and their offsets within the buffer.
        this.segments = new byte[segmentCount][];
        // For example, two segments holding 5 and 3 bytes, starting at array offsets 10 and 0,
        // give directory {5, 8, 10, 0}.
        this.directory = new int[segmentCount * 2];
        s = buffer.head;
        for (int i = 0, pos2 = 0; pos2 < byteCount; i++, s = s.next) {
            segments[i] = s.data;
            pos2 += s.limit - s.pos;
            // Despite sharing more bytes, only report having up to byteCount.
            if (pos2 > byteCount) {
                pos2 = byteCount;
            }
            directory[i] = pos2;
            directory[i + segments.length] = s.pos;
            // Marking the segment shared keeps the buffer from recycling these arrays or shifting
            // their bytes while this object still reads them.
            s.shared = true;
        }
    }

    /**
     * Java serialization writes a plain ByteString copy in place of this object, whose segment
     * fields are transient.
     */
    private Object writeReplace() {
        return toByteString();
    }

    @Override
    public ByteString toAsciiLowercase() {
        return toByteString().toAsciiLowercase();
    }


    @Override
    public byte[] toByteArray() {
        // The last cumulative end offset is the total logical size.
        byte[] result = new byte[directory[segments.length - 1]];
        int segmentOffset = 0;
        for (int s = 0, segmentsLength = segments.length; s < segmentsLength; s++) {
            int segmentPos = directory[segmentsLength + s];
            int nextSegmentOffset = directory[s];
            // Each segment contributes nextSegmentOffset - segmentOffset bytes from its stored
            // start, so bytes past byteCount in the last array are left out.
            System.arraycopy(segments[s], segmentPos,
                    result, segmentOffset, nextSegmentOffset - segmentOffset);
            segmentOffset = nextSegmentOffset;
        }
        return result;
    }

    @Override
    public String base64() {
        return toByteString().base64();
    }

    @Override
    public void writeTo(Buffer buffer) {
        int segmentOffset = 0;
        for (int s = 0, segmentsLength = segments.length; s < segmentsLength; s++) {
            // Copy segment data.
            int segmentPos = directory[segmentsLength + s];
            int nextSegmentOffset = directory[s];

            Segment segment = new Segment(
                    segments[s], segmentPos, segmentPos + (nextSegmentOffset - segmentOffset), true, false);
            if (buffer.head == null) {
                // An empty buffer gets a one-node circular list; otherwise the segment goes after
                // head.prev, the current tail, which keeps the segments in order.
                buffer.head = segment.prev = segment.next = segment;
            } else {
                buffer.head.prev.insertAfter(segment);
            }

            segmentOffset = nextSegmentOffset;
        }

        buffer.size += segmentOffset;
    }

    public final int segmentIndex(int pos) {
        // Searching for pos + 1 sends a position equal to a segment's end offset into the next
        // segment. With ends {5, 8}, pos 4 finds 5 at index 0. pos 5 searches for 6, misses, and
        // ~i gives insertion point 1.
        int i = Arrays.binarySearch(directory, 0, segments.length, pos + 1);
        return i >= 0 ? i : ~i;
    }

    public final ByteString toByteString() {
        return new ByteString(toByteArray());
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof ByteString) {
            ByteString that = (ByteString) o;
            if (that.size() == size() && rangeEquals(0, that, 0, size())) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public String hex() {
        return toByteString().hex();
    }

    @Override
    public int hashCode() {
        int result = hash;
        // A cached value of 0 counts as not yet computed, so content that hashes to 0 is
        // recomputed on every call.
        if (result != 0) return result;

        result = 1;
        int segmentOffset = 0;
        for (int s = 0, segmentsLength = segments.length; s < segmentsLength; s++) {
            byte[] segment = segments[s];
            int segmentPos = directory[segmentsLength + s];
            int nextSegmentOffset = directory[s];
            for (int i = segmentPos, limit = segmentPos + (nextSegmentOffset - segmentOffset); i < limit;
                 i++) {
                // Bytes are folded in logical order, so the result depends only on content, not on
                // where segments split.
                result = 31 * result + segment[i];
            }
            segmentOffset = nextSegmentOffset;
        }
        hash = result;
        return result;
    }

    /**
     * Returns the byte at {@code pos}.
     */
    @Override
    public byte getByte(int pos) {
        Util.checkOffsetAndCount(directory[segments.length - 1], pos, 1);
        int segment = segmentIndex(pos);
        // Subtracting the segment's logical start and adding its array start converts pos. With
        // directory {5, 8, 10, 0}, pos 6 falls in segment 1 and reads array index 6 - 5 + 0 = 1.
        int segmentOffset = segment == 0 ? 0 : directory[segment - 1];
        int segmentPos = directory[segment + segments.length];
        return segments[segment][pos - segmentOffset + segmentPos];
    }

    @Override
    public String utf8() {
        return toByteString().utf8();
    }

    @Override
    public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
        // Only this string's bounds are checked here, and out-of-range requests return false
        // instead of throwing.
        if (offset < 0 || offset > size() - byteCount) return false;

        for (int s = segmentIndex(offset); byteCount > 0; s++) {
            int segmentOffset = s == 0 ? 0 : directory[s - 1];
            // The expression reduces to directory[s] - offset, the bytes left in segment s from
            // offset, capped at byteCount so the last step stops mid-segment.
            int segmentSize = Math.min(byteCount, directory[s] - segmentOffset + segmentOffset - offset);
            int segmentPos = directory[segments.length + s];
            if (!other.rangeEquals(otherOffset, segments[s], offset - segmentOffset + segmentPos,
                    segmentSize)) return false;

            offset += segmentSize;
            otherOffset += segmentSize;
            byteCount -= segmentSize;
        }

        return true;
    }

    @Override
    public String toString() {
        return toByteString().toString();
    }

    @Override
    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        // Unlike the ByteString overload, this one also bounds-checks the other array, so a bad
        // otherOffset yields false rather than an index exception.
        if (offset < 0 || offset > size() - byteCount
                || otherOffset < 0 || otherOffset > other.length - byteCount) return false;

        for (int s = segmentIndex(offset); byteCount > 0; s++) {
            int segmentOffset = s == 0 ? 0 : directory[s - 1];
            int segmentSize = Math.min(byteCount, directory[s] - segmentOffset + segmentOffset - offset);
            int segmentPos = directory[segments.length + s];
            if (!Util.arrayRangeEquals(segments[s], offset - segmentOffset + segmentPos,
                    other, otherOffset, segmentSize)) return false;

            offset += segmentSize;
            otherOffset += segmentSize;
            byteCount -= segmentSize;
        }

        return true;
    }

    @Override
    public int size() {
        return directory[segments.length - 1];
    }

    @Override
    public ByteString substring(int beginIndex, int endIndex) {
        return toByteString().substring(beginIndex, endIndex);
    }

}
