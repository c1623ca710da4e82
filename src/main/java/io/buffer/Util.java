package io.buffer;

import java.nio.charset.Charset;

/**
 * Helpers shared by the buffer classes.
 */
public final class Util {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Throws {@code t} without requiring it to be declared.
     */
    public static void sneakyThrow(Throwable t) {
        // T is inferred as Error, an unchecked type, and the cast is erased, so a checked
        // exception passes through without a throws clause.
        Util.<Error>sneakyThrow2(t);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow2(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Returns true if the given ranges of {@code a} and {@code b} hold the same bytes.
     */
    public static boolean arrayRangeEquals(
            byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
        for (int i = 0; i < byteCount; i++) {
            if (a[i + aOffset] != b[i + bOffset]) return false;
        }
        return true;
    }

    // Throws if offset and byteCount don't fit within size.
    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        // Or-ing the two values is negative if either one is. size - offset < byteCount avoids the
        // overflow of offset + byteCount. Example: size=10, offset=8, byteCount=3 throws.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(String.format("size=%s offset=%s byteCount=%s", size, offset,byteCount));
        }
    }

    /**
     * Reverses the byte order of {@code i}.
     */
    public static int reverseBytesInt(int i) {
        // Example: 0x11223344 becomes 0x44332211; >>> keeps the top byte from sign-extending.
        return (i & 0xff000000) >>> 24
                | (i & 0x00ff0000) >>> 8
                | (i & 0x0000ff00) << 8
                | (i & 0x000000ff) << 24;
    }

    /**
     * Reverses the byte order of {@code s}.
     */
    public static short reverseBytesShort(short s) {
        // Masking with 0xffff stops a negative short's sign bits from leaking into the shifted
        // result.
        int i = s & 0xffff;
        int reversed = (i & 0xff00) >>> 8 | (i & 0x00ff) << 8;
        return (short) reversed;
    }
}
