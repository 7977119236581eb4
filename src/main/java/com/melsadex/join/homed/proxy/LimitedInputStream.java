/*
 * Wraps a stream so that at most byteLimit bytes can be read or skipped; a limit of -1 or below
 * means no limit. Each read and skip is capped to remaining() and adds to bytesRead. At the limit,
 * onLimitReached either throws or returns -1, depending on throwOnLimit. Mark and reset do
 * nothing.
 */
package com.melsadex.join.homed.proxy;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends FilterInputStream {

    private long byteLimit;
    private boolean throwOnLimit;
    private long bytesRead;

    public LimitedInputStream(InputStream inputStream, long byteLimit, boolean throwOnLimit) {
        super(inputStream);
        this.byteLimit = byteLimit;
        this.throwOnLimit = throwOnLimit;
    }

    public synchronized long remaining() {
        // With byteLimit 10 and bytesRead 7, this returns 3.
        return byteLimit <= -1 ? Long.MAX_VALUE : (byteLimit - bytesRead);
    }

    @Override
    public synchronized int available() throws IOException {
        // Never reports more than the bytes left under the limit.
        return (int) Math.min(in.available(), remaining());
    }

    /**
     * Subclasses may override this to handle the limit differently.
     */
    protected int onLimitReached() throws IOException {
        if (throwOnLimit) {
            throw new IOException("excedes " + byteLimit);
        }

        return -1;
    }

    @Override
    public synchronized void mark(int readlimit) {
        // not implemented
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public synchronized int read() throws IOException {
        if (remaining() == 0) {
            return onLimitReached();
        }

        int result = in.read();
        bytesRead += 1;
        return result;
    }

    @Override
    public int read(byte[] buff) throws IOException {
        return read(buff, 0, buff.length);
    }

    @Override
    public synchronized int read(byte[] buff, int offset, int length) throws IOException {
        // The request is cut to the bytes left: with 3 left, read(buff, 0, 8) asks the wrapped
        // stream for only 3 bytes.
        int max = (int) Math.min(remaining(), length);
        if (max == 0) {
            return onLimitReached();
        }

        int result = 0;
        result = in.read(buff, offset, max);

        // End of stream (-1) or a zero-byte read leaves bytesRead unchanged.
        if (result > 0) {
            bytesRead += result;
        }

        return result;
    }

    @Override
    public synchronized void reset() {
        // not implemented
    }

    @Override
    public synchronized long skip(long byteCount) throws IOException {
        long max = Math.min(remaining(), byteCount);
        if (max == 0) {
            // Skipping at the limit follows the same rule as reading, but reports zero bytes skipped.
            onLimitReached();
            return 0;
        }

        long result = in.skip(max);

        if (result > 0) {
            bytesRead += result;
        }

        return result;
    }
}
