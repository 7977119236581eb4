package com.melsadex.join.homed.proxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The CircularByteBuffer allows a data to be placed into a circular buffer and then read out using
 * a java.io.InputStream. The CircularByteBuffer implements the Producer/Consumer concept where
 * one thread writes data to the buffer using an OutputStream and another thread reads data out
 * using an InputStream. The blocking/wait behavior specified by the InputStream readXXX behavior
 * is implemented by CircularByteBuffer so that the buffer remains thread safe.
 * <p>
 * The buffer can optionally be setup to be resizable so that writers will not get a BufferOverflowException
 * when buffer space is currently full and an attempt to write more data is made.
 */
public class CircularByteBuffer {
    /**
     * The data buffer that the byte stream is written to and consumed from.
     */
    protected byte[] buffer;

    /**
     * The position in the buffer from which data will be returned in an InputStream call
     */
    protected volatile int readPos = 0;

    /**
     * The position in the buffer that is written to from an OutputStream call.
     */
    protected volatile int writePos = 0;

    /**
     * The position in the buffer from which the reset() method will rollback to.
     * The markPos gets reset in the read() methods when the number of bytes
     * read from the buffer are greater than the markLimit.
     */
    protected volatile int markPos = 0;

    /**
     * The number of bytes from markPos that the buffer position must exceed
     * before the markPos and markLimit gets reset.
     */
    protected volatile int markLimit = 0;

    /**
     * Buffer resizing is disabled when resizable is set to false.
     */
    protected volatile boolean resizable = false;

    /**
     * When false, a write that does not fit throws BufferOverflowException;
     * otherwise the writer waits for free space.
     */
    protected boolean throwOnOverflow = true;

    /**
     * The input stream that will process the data in the circular buffer
     */
    protected InputStream inputStream = new BufferInputStream();

    /**
     * The closed flag for the InputStream.
     */
    protected boolean inputClosed = false;

    /**
     * The output stream that will be written into the circular buffer
     */
    protected OutputStream outputStream = new BufferOutputStream();

    /**
     * The closed flag for the OutputStream
     */
    protected boolean outputClosed = false;

    /**
     * These next attributes are for the simple producer/consumer implementation required
     * for the blocking read behavior of a java.io.InputStream.
     */
    public int sleepMillis = 10;
    /**
     * The buffer will automatically increase in size up to the maxCapacity setting.
     */
    protected int maxCapacity;

    /**
     * Construct the CircularByteBuffer with the given initial size. If initialSize is less than
     * maxCapacity, the buffer will automatically increase in size up to the maxCapacity setting.
     * @param initialSize the initial buffer size
     * @param maxCapacity the maximum the buffer can grow
     */
    public CircularByteBuffer(int initialSize, int maxCapacity) {
        // By default a full buffer makes writers wait rather than throw.
        this(initialSize, maxCapacity, true);
    }

    public CircularByteBuffer(int initialSize, int maxCapacity, boolean throwOnOverflow) {
        // Growth is enabled only when initialSize is below maxCapacity. Otherwise the size is
        // fixed and maxCapacity is ignored.
        if (initialSize < maxCapacity) {
            this.buffer = new byte[initialSize];
            this.maxCapacity = maxCapacity;
            this.resizable = true;
        }
        else {
            this.buffer = new byte[initialSize];
            this.resizable = false;
        }
        this.throwOnOverflow = throwOnOverflow;
    }

    /**
     * Counts the bytes between readPos and writePos, allowing for wrap. With length 10, readPos 7
     * and writePos 3, it gives 10 - 4 = 6, that is 3 bytes at the end and 3 at the start.
     */
    private int getAvailable() {
        int start, end;
        if (readPos <= writePos) {
            start = readPos;
            end = writePos;
        }
        else {
            start = readPos - writePos;
            end = buffer.length;
        }
        return (end - start);
    }

    /**
     * Specialized to handle a ringbuffer.
     * Resets the markPos so the buffer does not grow
     */
    private void updateMark() {
        // Once more than markLimit bytes have been read, the mark follows readPos. Free space is
        // measured from markPos, so without this step writers would never regain space.
        if (bytesSinceMark() > markLimit) {
            markPos = readPos;
            markLimit = 0;
        }
    }

    /**
     * Uses the same wrap formula as getAvailable, measured from markPos to readPos.
     */
    private int bytesSinceMark() {
        int start, end;
        if (markPos <= readPos) {
            start = markPos;
            end = readPos;
        }
        else {
            start = markPos - readPos;
            end = buffer.length;
        }
        return (end - start);
    }

    /**
     * Doubles the buffer size, up to maxCapacity, keeping the data from markPos on.
     */
    private void resizeBuffer() {
        // Doubling stops at maxCapacity, and growth is disabled from then on. With 4096 and a cap
        // of 10000, the buffer grows to 8192, then to 10000, then stops.
        int newCapacity = buffer.length * 2;
        if (newCapacity >= maxCapacity) {
            this.resizable = false;
            newCapacity = maxCapacity;
        }
        byte[] newBuff = new byte[newCapacity];
        
        System.out.println("resize buffer to " + newBuff.length + ", this=" + this);
        
        // Both counts are taken before the array is swapped, because they depend on the old
        // length.
        int size = bytesSinceMark();

        int avail = getAvailable();

        // The region from markPos to writePos is copied unwrapped to index 0, so marked bytes
        // survive a later reset().
        if (markPos <= writePos) {
            int len = writePos - markPos;
            System.arraycopy(buffer, markPos, newBuff, 0, len);
        }
        else {
            int lenEnd = buffer.length - markPos;
            System.arraycopy(buffer, markPos, newBuff, 0, lenEnd);
            int lenStart = writePos;
            System.arraycopy(buffer, 0, newBuff, lenEnd, lenStart);
        }

        buffer = newBuff;

        // With old length 8, mark 6, read 7 and write 2, the new positions are mark 0, read 1 and
        // write 4.
        markPos = 0;
        readPos = size;
        writePos = readPos + avail;
    }

    /**
     * Space from writePos up to markPos, less one slot, so writePos never catches markPos. Equal
     * positions mean the buffer is empty. With length 10, mark 0 and write 9, the free space is 0.
     */
    private int getFreeSpace() {
        int size;
        if (writePos < markPos) {
            size = (markPos - writePos) - 1;
        }
        else {
            size = (buffer.length - 1) - (writePos - markPos);
        }
        return size;
    }

    /**
     * Returns the InputStream on this buffer. This input stream can only be retrieved once and
     * must be managed by one consumer thread or synchronized across multiple consumer threads.
     * @return InputStream
     */
    public InputStream getInputStream() {
        return inputStream;
    }

    /**
     * Returns the OutputStream to this buffer. This output stream can only be retrieved once and
     * must be managed by one producer thread or synchronized across multiple producer threads.
     * @return OutputStream
     */
    public OutputStream getOutputStream() {
        return outputStream;
    }

    /**
     * This is an internal class to manage the OutputStream part of the CircularByteBuffer
     */
    protected class BufferOutputStream extends java.io.OutputStream {

        /**
         * Flushes only while both sides are open. A repeated close does nothing.
         */
        public void close() throws IOException {
            synchronized(CircularByteBuffer.this) {
                if (outputClosed == false) {
                    if (inputClosed == false) {
                        flush();
                    }
                }
                outputClosed = true;
            }
        }

        /**
         * There is nothing to push out. It only reports a closed stream or buffer.
         */
        public void flush() throws IOException {
            synchronized(CircularByteBuffer.this) {
                if (outputClosed) {
                    throw new IOException("OutputStream has been closed; cannot flush a closed OutputStream.");
                }
                if (inputClosed == true) {
                    throw new IOException("Buffer closed by inputStream; cannot flush.");
                }
                return;
            }
        }

        public void write(int b) throws IOException {
            boolean returnNow = false;
            // The lock is released between attempts, so a reader can free space.
            while (!returnNow) {
                synchronized(CircularByteBuffer.this) {
                    if (outputClosed) {
                        throw new IOException("OutputStream has been closed; cannot write to a closed OutputStream.");
                    }
                    if (inputClosed == true) {
                        throw new IOException("Buffer closed by InputStream; cannot write to a closed buffer.");
                    }

                    int size = getFreeSpace();
                    // Grows until one byte fits or growth is disabled.
                    while (resizable && size < 1) {
                        resizeBuffer();
                        size = getFreeSpace();
                    }
                    // Per the field's meaning, false throws and true waits.
                    if (throwOnOverflow == false && (size < 1)) {
                        throw new BufferOverflowException("CircularByteBuffer is full; cannot write 1 byte");
                    }
                    if (size < 1) {
                        // try again later
                        returnNow = false;
                    }
                    else {
                        buffer[writePos] = (byte) (b & 0xff);
                        writePos++;
                        // Wraps to the start once the end of the array is reached.
                        if (writePos == buffer.length) {
                            writePos = 0;
                        }
                        returnNow = true;
                    }
                }
                if (returnNow == false) {
                    // Sleeps outside the lock. An interrupt ends the wait as an IOException.
                    try {
                        Thread.sleep(sleepMillis);
                    }
                    catch (Exception e) {
                        throw new IOException("Waiting for available space in buffer interrupted.");
                    }
                }
            }
        }

        public void write(byte[] b) throws IOException {
            write(b, 0, b.length);
        }

        /**
         * Writes as much as fits, then waits for the rest. Bytes already copied stay written even
         * if a later pass throws.
         */
        public void write(byte b[], int off, int len) throws IOException {
            while (len > 0) {
                synchronized(CircularByteBuffer.this) {
                    if (outputClosed) {
                        throw new IOException("OutputStream has been closed; cannot write to a closed OutputStream.");
                    }
                    if (inputClosed == true) {
                        throw new IOException("Buffer closed by InputStream; cannot write to a closed buffer.");
                    }

                    int remaining = getFreeSpace();
                    // Grows until all len bytes fit or maxCapacity is reached.
                    while (resizable && remaining < len) {
                        resizeBuffer();
                        remaining = getFreeSpace();
                    }
                    if (throwOnOverflow == false && (remaining < len)) {
                        throw new BufferOverflowException("CircularByteBuffer is full; cannot write " + len + " bytes");
                    }
                    int readCount = Math.min(len, remaining);

                    // count1 fills up to the end of the array, and count2 continues at index 0.
                    int count1 = Math.min(readCount, buffer.length - writePos);
                    int count2 = Math.min(readCount - count1, buffer.length - markPos - 1);
                    int totalCount = count1 + count2;

                    if (count1 > 0) {
                        System.arraycopy(b, off, buffer, writePos, count1);
                    }
                    if (count2 > 0) {
                        System.arraycopy(b, off + count1, buffer, 0, count2);
                        // After a wrap, the next write position is just past the wrapped bytes.
                        writePos = count2;
                    }
                    else {
                        writePos += totalCount;
                    }
                    if (writePos == buffer.length) {
                        writePos = 0;
                    }

                    off += totalCount;
                    len -= totalCount;
                }
                // Waits only if part of the request is still unwritten.
                if (len > 0) {
                    try {
                        Thread.sleep(sleepMillis);
                    }
                    catch (Exception e) {
                        throw new IOException("Waiting for available space in buffer interrupted.");
                    }
                }
            }
        }
    }

    /**
     * This is an internal class to manage the InputStream part of the CircularByteBuffer
     */
    protected class BufferInputStream extends java.io.InputStream {
        public int available() throws IOException {
            synchronized(CircularByteBuffer.this) {
                if (inputClosed == true) {
                    throw new IOException("InputStream has been closed, it is not ready.");
                }
                return getAvailable();
            }
        }

        public void close() {
            synchronized(CircularByteBuffer.this) {
                inputClosed = true;
                return;
            }
        }

        public void mark(int readlimit) {
            synchronized(CircularByteBuffer.this) {
                //ignore if markLimit > bufferSize
                if ((buffer.length - 1) > readlimit) {
                    markLimit = readlimit;
                    markPos = readPos;
                }
                return;
            }
        }

        public boolean markSupported() {
            return true;
        }

        public int read() throws IOException {
            while (true) {
                synchronized(CircularByteBuffer.this) {
                    if (inputClosed == true) {
                        throw new IOException("InputStream has been closed; cannot read from a closed InputStream.");
                    }

                    // Polls until data arrives. End of stream is reported only after the writer
                    // has closed and every byte has been read.
                    if (getAvailable() > 0) {
                        int result = (buffer[readPos] & 0xff);
                        readPos++;
                        if (readPos == buffer.length) {
                            readPos = 0;
                        }
                        updateMark();

                        return result;
                    }

                    if (outputClosed) {
                        return -1;
                    }
                }
                try {
                    Thread.sleep(sleepMillis);
                }
                catch (Exception e) {
                    throw new IOException("Blocking read operation interrupted.");
                }
            }
        }

        public int read(byte[] b) throws IOException {
            return read(b, 0, b.length);
        }

        /**
         * Returns as soon as any data is available, possibly fewer than len bytes. With data
         * present and len 0, it returns 0.
         */
        public int read(byte[] b, int off, int len) throws IOException {
            while (true) {
                synchronized(CircularByteBuffer.this) {
                    if (inputClosed == true) {
                        throw new IOException("InputStream has been closed; cannot read from a closed InputStream.");
                    }

                    int avail = getAvailable();
                    if (avail > 0) {
                        int size = Math.min(len, avail);
                        // one covers the bytes up to the end of the array, and two covers the
                        // bytes wrapped to the start.
                        int one = Math.min(size, buffer.length - readPos);
                        int two = size - one;

                        System.arraycopy(buffer, readPos, b, off, one);
                        if (two > 0) {
                            System.arraycopy(buffer, 0, b, off + one, two);
                            readPos = two;
                        }
                        else {
                            readPos += size;
                        }

                        if (readPos == buffer.length) {
                            readPos = 0;
                        }

                        // Moving the mark here is what lets waiting writers continue.
                        updateMark();

                        return size;
                    }

                    if (outputClosed) {
                        return -1;
                    }
                }
                try {
                    Thread.sleep(sleepMillis);
                }
                catch (Exception e) {
                    throw new IOException("Blocking read operation interrupted.");
                }
            }
        }

        public void reset() throws IOException {
            synchronized(CircularByteBuffer.this) {
                if (inputClosed == true) {
                    throw new IOException("InputStream has been closed; cannot reset a closed InputStream.");
                }
                // Rewinds to the mark, so the bytes in between are returned again. This holds only
                // until more than markLimit bytes have been read and the mark has moved.
                readPos = markPos;
            }
        }

        /**
         * Moves readPos like read() but copies nothing. At end of stream it returns 0, not -1.
         */
        public long skip(long n) throws IOException {
            while (true) {
                synchronized(CircularByteBuffer.this) {
                    if (inputClosed == true) {
                        throw new IOException("InputStream has been closed; cannot skip bytes on a closed InputStream.");
                    }

                    int avail = getAvailable();
                    if (avail > 0) {
                        int size = (int) Math.max(0, Math.min(n, avail));
                        int one = Math.min(size, buffer.length - readPos);
                        int two = size - one;

                        if (two > 0) {
                            readPos = two;
                        }
                        else {
                            readPos += size;
                        }

                        if (readPos == buffer.length) {
                            readPos = 0;
                        }

                        updateMark();

                        return size;
                    }
                    if (outputClosed) {
                        return 0;
                    }
                }
                try {
                    Thread.sleep(sleepMillis);
                }
                catch (Exception e) {
                    throw new IOException("Blocking read operation interrupted.");
                }
            }
        }
    }
}
