package com.melsadex.join.homed.proxy;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a response body sent with chunked transfer encoding: only the chunks' data comes through,
 * and the stream ends at the last (zero-size) chunk, so a kept-alive connection is not read past
 * the body.
 */
public class ChunkedInputStream extends FilterInputStream {

    private long chunkRemaining;
    private boolean ended;

    public ChunkedInputStream(InputStream inputStream) {
        super(inputStream);
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(byte[] buff, int offset, int length) throws IOException {
        if (ended) {
            return -1;
        }
        if (chunkRemaining == 0) {
            String sizeLine = readLine();
            int extension = sizeLine.indexOf(';');
            chunkRemaining = Long.parseLong((extension < 0 ? sizeLine : sizeLine.substring(0, extension)).trim(), 16);
            if (chunkRemaining == 0) {
                // the trailer lines, up to the empty one, end the body
                while (readLine().length() > 0) {
                }
                ended = true;
                return -1;
            }
        }
        int read = in.read(buff, offset, (int) Math.min(length, chunkRemaining));
        if (read == -1) {
            throw new EOFException();
        }
        chunkRemaining -= read;
        if (chunkRemaining == 0) {
            // the line end that closes the chunk's data
            readLine();
        }
        return read;
    }

    @Override
    public int available() throws IOException {
        return (int) Math.min(in.available(), chunkRemaining);
    }

    private String readLine() throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != '\n') {
            if (c == -1) {
                throw new EOFException();
            }
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }
}
