package io.buffer;

import java.io.Serializable;
import java.util.Arrays;

/**
 * An immutable sequence of bytes held in one flat array. SegmentedByteString holds the same over
 * a buffer's segments and falls back on this form.
 */
public class ByteString implements Serializable {
    /**
     * Each byte gives two digits, first its high 4 bits and then its low 4 bits. For example, 0xA5
     * gives "a5".
     */
    static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
    private static final long serialVersionUID = 1L;

    /**
     * Kept as given by the constructor, not copied, so a caller that changes the array also
     * changes this string.
     */
    final byte[] data;
    /**
     * Computed on first use; 0 means not computed yet.
     */
    transient int hash;
    transient String utf8;

    public ByteString(byte[] data) {
        this.data = data;
    }

    public String utf8() {
        String result = utf8;
        // Two threads may both build the string, and either result is equal, so no lock is used.
        // Being transient, it is rebuilt after deserialisation.
        return result != null ? result : (utf8 = new String(data, Util.UTF_8));
    }

    public String base64() {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public String hex() {
        char[] result = new char[data.length * 2];
        int c = 0;
        for (byte b : data) {
            // The & 0xf removes the sign extension of negative bytes, so -1 (0xff) gives "ff".
            result[c++] = HEX_DIGITS[(b >> 4) & 0xf];
            result[c++] = HEX_DIGITS[b & 0xf];
        }
        return new String(result);
    }

    /**
     * Returns this when there is no upper-case ASCII letter to lower.
     */
    public ByteString toAsciiLowercase() {
        byte[] lowered = null;
        for (int i = 0; i < data.length; i++) {
            byte c = data[i];
            if (c >= 'A' && c <= 'Z') {
                if (lowered == null) {
                    lowered = data.clone();
                }
                // 'A' - 'a' is -32, so this adds 32: 'A' (65) becomes 'a' (97). The array is
                // copied only at the first upper-case letter.
                lowered[i] = (byte) (c - ('A' - 'a'));
            }
        }
        return lowered != null ? new ByteString(lowered) : this;
    }

    public ByteString substring(int beginIndex, int endIndex) {
        if (beginIndex < 0) throw new IllegalArgumentException("beginIndex < 0");
        if (endIndex > data.length) {
            throw new IllegalArgumentException("endIndex > length(" + data.length + ")");
        }
        if (endIndex < beginIndex) throw new IllegalArgumentException("endIndex < beginIndex");
        // The whole range returns this without copying.
        if (beginIndex == 0 && endIndex == data.length) return this;
        return new ByteString(Arrays.copyOfRange(data, beginIndex, endIndex));
    }

    public byte getByte(int pos) {
        return data[pos];
    }

    public int size() {
        return data.length;
    }

    public byte[] toByteArray() {
        // A copy, so callers cannot change this string through the result.
        return data.clone();
    }

    /**
     * Appends these bytes to buffer as one shared segment that the buffer may not write into.
     */
    public void writeTo(Buffer buffer) {
        Segment segment = new Segment(data, 0, data.length, true, false);
        if (buffer.head == null) {
            buffer.head = segment.prev = segment.next = segment;
        } else {
            // head.prev is the last segment, so the new segment goes at the tail.
            buffer.head.prev.insertAfter(segment);
        }
        buffer.size += data.length;
    }

    public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
        return other.rangeEquals(otherOffset, this.data, offset, byteCount);
    }

    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        // Bounds are checked by subtraction, so a large offset plus byteCount cannot overflow int.
        return offset >= 0 && offset <= data.length - byteCount
                && otherOffset >= 0 && otherOffset <= other.length - byteCount
                && Util.arrayRangeEquals(data, offset, other, otherOffset, byteCount);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        return o instanceof ByteString
                && ((ByteString) o).size() == data.length
                && ((ByteString) o).rangeEquals(0, data, 0, data.length);
    }

    @Override
    public int hashCode() {
        int result = hash;
        // Data whose hash is 0 is hashed again on every call, because 0 means not computed.
        return result != 0 ? result : (hash = Arrays.hashCode(data));
    }

    @Override
    public String toString() {
        return "[size=" + size() + " hex=" + hex() + "]";
    }
}
