/*
 * Signals that the circular byte buffer had no room for a write it could not wait for.
 */
package com.melsadex.join.homed.proxy;

import java.io.IOException;

/**
 * CircularByteBuffer is full.
 */
public class BufferOverflowException
            extends IOException {
    public BufferOverflowException(String msg) {
        super(msg);
    }

	private static final long serialVersionUID = -322401823167626048L;
}
