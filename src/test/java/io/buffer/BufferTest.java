/*
 * Exercises the segmented byte buffer: moving and compacting bytes between Segments, the size
 * limit of SegmentPool, a SegmentedByteString matched against a flat ByteString holding the same
 * bytes, ByteString helpers, and Util byte reversal and range checks. bytes() builds predictable
 * letter runs so that any slice can be rebuilt for comparison. threeSegments builds a buffer whose
 * middle segment starts partway into its array.
 */
package io.buffer;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class BufferTest {

    private static byte[] bytes(int from, int count) {
        byte[] result = new byte[count];
        for (int i = 0; i < count; i++) {
            // Letters cycle A to Z by absolute position, so bytes(5, 9) equals positions 5..13 of
            // bytes(0, 20).
            result[i] = (byte) ('A' + (from + i) % 26);
        }
        return result;
    }

    /**
     * A buffer of three segments that start at different positions.
     */
    private static Buffer threeSegments() {
        Buffer buffer = new Buffer();
        new ByteString(bytes(0, 5)).writeTo(buffer);
        Segment middle = new Segment(new byte[20], 7, 7, false, true);
        // The nine bytes sit at offsets 7..15 of a 20-byte array, so reads must honour a non-zero
        // start.
        System.arraycopy(bytes(5, 9), 0, middle.data, 7, 9);
        middle.limit = 16;
        // Linking after the tail goes around Buffer's write methods, so size is raised by hand to
        // match; in total 5 + 9 + 6 = 20 bytes.
        buffer.head.prev.insertAfter(middle);
        buffer.size += 9;
        new ByteString(bytes(14, 6)).writeTo(buffer);
        return buffer;
    }

    @Test
    public void segmentsMoveBytesAndCompact() {
        Segment source = new Segment();
        System.arraycopy(bytes(0, 3000), 0, source.data, 0, 3000);
        source.limit = 3000;
        Segment sink = new Segment();
        sink.pos = 6000;
        sink.limit = 8000;
        // The sink holds 2000 bytes at 6000..8000; 1000 more do not fit past 8000, so it first
        // shifts to the front: pos 0, limit 2000 + 1000 = 3000, and the source's first byte lands
        // at 2000.
        source.writeTo(sink, 1000);
        assertEquals(0, sink.pos);
        assertEquals(3000, sink.limit);
        assertEquals(1000, source.pos);
        assertEquals(source.data[0], sink.data[2000]);

        try {
            // A shared segment is refused as a sink.
            source.writeTo(source.sharedCopy(), 1);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // With pos 0 the sink cannot gain room by shifting, so 1000 more bytes are refused.
        sink.pos = 0;
        sink.limit = 8000;
        try {
            source.writeTo(sink, 1000);
            fail();
        } catch (IllegalArgumentException expected) {
        }

        Segment only = new Segment();
        only.next = only.prev = only;
        // A segment linked only to itself has no neighbour left, so remove returns null.
        assertNull(only.remove());
    }

    @Test
    public void poolKeepsAtMost64KiB() {
        // Empties the static pool so the byte count starts at zero.
        while (SegmentPool.head != null) {
            SegmentPool.take();
        }
        for (int i = 0; i < 10; i++) {
            SegmentPool.recycle(new Segment());
        }
        // Ten segments were offered, but the count stops at 64 KiB; from the drop to 56 KiB below,
        // each counts 8 KiB, so eight are kept.
        assertEquals(64 * 1024, SegmentPool.byteCount);
        Segment shared = new Segment();
        shared.shared = true;
        // A shared segment is not pooled, so the count stays the same.
        SegmentPool.recycle(shared);
        assertEquals(64 * 1024, SegmentPool.byteCount);
        // take hands back a reset, unlinked segment and lowers the count by one segment.
        Segment taken = SegmentPool.take();
        assertEquals(0, taken.limit);
        assertNull(taken.next);
        assertEquals(56 * 1024, SegmentPool.byteCount);
    }

    @Test
    public void segmentedStringReadsLikeTheFlatOne() {
        Buffer buffer = threeSegments();
        SegmentedByteString segmented = new SegmentedByteString(buffer, 20);
        ByteString flat = new ByteString(bytes(0, 20));
        // One entry per buffer segment.
        assertEquals(3, segmented.segments.length);
        assertEquals(20, segmented.size());
        assertEquals(flat, segmented);
        assertEquals(segmented, flat);
        assertEquals(flat.hashCode(), segmented.hashCode());
        assertArrayEquals(flat.toByteArray(), segmented.toByteArray());
        assertEquals(flat.utf8(), segmented.utf8());
        assertEquals(flat.hex(), segmented.hex());
        assertEquals(flat.base64(), segmented.base64());
        assertEquals(flat.toAsciiLowercase(), segmented.toAsciiLowercase());
        assertEquals(flat.substring(3, 17), segmented.substring(3, 17));
        for (int i = 0; i < 20; i++) {
            assertEquals(flat.getByte(i), segmented.getByte(i));
        }
        assertTrue(segmented.rangeEquals(4, bytes(4, 12), 0, 12));
        assertFalse(segmented.rangeEquals(4, bytes(5, 12), 0, 12));
        // 15 + 12 runs past the 20 bytes, which gives false rather than an exception.
        assertFalse(segmented.rangeEquals(15, bytes(15, 12), 0, 12));
        assertFalse(segmented.equals(new ByteString(bytes(1, 20))));

        Buffer copy = new Buffer();
        segmented.writeTo(copy);
        assertEquals(20, copy.size);
        assertEquals(flat, new SegmentedByteString(copy, 20));
    }

    @Test
    public void byteStringBasics() {
        ByteString abc = new ByteString("aBc".getBytes());
        assertEquals("616263", abc.toAsciiLowercase().hex());
        assertSame(abc.toAsciiLowercase().toAsciiLowercase().getClass(), ByteString.class);
        ByteString lower = new ByteString("abc".getBytes());
        // Input that is already lowercase, and a substring over the full range, return the same
        // instance.
        assertSame(lower, lower.toAsciiLowercase());
        assertSame(lower, lower.substring(0, 3));
        assertEquals("YUJj", abc.base64());
        try {
            abc.substring(2, 1);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void utilReversesBytesAndChecksRanges() {
        assertEquals(0x44332211, Util.reverseBytesInt(0x11223344));
        assertEquals(0x3412, Util.reverseBytesShort((short) 0x1234));
        // The sign bit of 0x8001 moves into the low byte, giving 0x0180.
        assertEquals((short) 0x0180, Util.reverseBytesShort((short) 0x8001));
        // Offset 7 plus count 3 ends exactly at size 10, which is allowed.
        Util.checkOffsetAndCount(10, 7, 3);
        // Rejected cases: 8 + 3 past 10, a negative offset, a negative count, and offset 11 past
        // the end even with count 0.
        for (long[] bad : new long[][]{{10, 8, 3}, {10, -1, 1}, {10, 0, -1}, {10, 11, 0}}) {
            try {
                Util.checkOffsetAndCount(bad[0], bad[1], bad[2]);
                fail(Arrays.toString(bad));
            } catch (ArrayIndexOutOfBoundsException expected) {
            }
        }
    }
}
