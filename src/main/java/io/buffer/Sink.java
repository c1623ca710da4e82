package io.buffer;

import java.io.Closeable;
import java.io.Flushable;

/**
 * Receives a stream of bytes. Sinks may be layered to transform received data,
 * such as to compress, encrypt, throttle, or add protocol framing.
 *
 * <p>Sinks are easy to test: just use a {@link Buffer} in your tests, and
 * read from it to confirm it received the data that was expected.
 *
 * <h3>Comparison with OutputStream</h3>
 * This interface is functionally overlapping with {@link java.io.OutputStream}. Both
 * can be used to write data. The major differences between the two interfaces
 * are:
 *
 * <ul>
 * <li><strong>Sink has a {@link Timeout}. </strong>
 *
 * <li><strong>Sink's {@link #write write} method accepts a {@link Buffer} instead of
 * raw bytes. </strong>
 * </ul>
 */
public interface Sink extends Closeable, Flushable {
    /**
     * Removes {@code byteCount} bytes from {@code source} and appends them to this.
     */
    void write(Buffer source, long byteCount);

    /**
     * Pushes all buffered bytes to their final destination.
     */
    @Override
    void flush();

    /**
     * Returns the timeout for this sink.
     */
    Timeout timeout();

    /**
     * Pushes all buffered bytes to their final destination and releases the resources held
     * by this sink.
     */
    @Override
    void close();
}
