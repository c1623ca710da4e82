package io.buffer;

import java.io.Closeable;

/**
 * A source of bytes. This interface is functionally similar to {@link java.io.InputStream}.
 * <p>
 * <strong>Testing source streams</strong> is straightforward. Write data to a {@code Buffer}, then
 * construct a source that reads from that buffer.
 * <p>
 * The {@code read()} method returns its data by writing it to a parameter {@code sink}. This
 * enables buffers to be recycled.
 */
public interface Source extends Closeable {
    /**
     * Removes at least 1, and up to {@code byteCount} bytes from this source and appends them to{@code sink}. Returns the number of bytes read, or -1 if this source is exhausted.
     */
    long read(Buffer sink, long byteCount);

    /**
     * Returns the timeout for this source.
     */
    Timeout timeout();

    /**
     * Closes this source and releases the resources held by this source.
     */
    @Override
    void close();
}
