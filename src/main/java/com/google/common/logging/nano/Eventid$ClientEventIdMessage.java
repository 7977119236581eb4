/*
 * Holds a nano protobuf message with an optional nested event id in field 1 and an optional signed
 * 64-bit counter in field 2, and converts it to and from the wire format. parseFrom builds an
 * empty instance and runs mergeFrom, which fills fields tag by tag and hands any other tag to the
 * base class. computeSerializedSize and writeTo both skip null fields, so unset values stay absent
 * on the wire.
 */
package com.google.common.logging.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class Eventid$ClientEventIdMessage extends ExtendableMessageNano<Eventid$ClientEventIdMessage> {
    /**
     * Created on first use through double-checked locking on the library's shared lock; volatile
     * makes the finished array visible to other threads.
     */
    private static volatile Eventid$ClientEventIdMessage[] _emptyArray;
    public Eventid$EventIdMessage base;
    /**
     * Boxed so that null can mean not set, as distinct from 0.
     */
    public Long clientCounter;

    public Eventid$ClientEventIdMessage() {
        this.clientCounter = null;
        // -1 shows that the serialized size has not been computed yet.
        this.cachedSize = -1;
    }

    public static Eventid$ClientEventIdMessage[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Eventid$ClientEventIdMessage[0];
                }
            }
        }
        return _emptyArray;
    }

    public static Eventid$ClientEventIdMessage parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new Eventid$ClientEventIdMessage().mergeFrom(input);
    }

    public static Eventid$ClientEventIdMessage parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return (Eventid$ClientEventIdMessage) MessageNano.mergeFrom(new Eventid$ClientEventIdMessage(), data);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.base != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
        }
        if (this.clientCounter != null) {
            return size + CodedOutputByteBufferNano.computeInt64Size(2, this.clientCounter.longValue());
        }
        return size;
    }

    @Override
    public Eventid$ClientEventIdMessage mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2). A second
                // occurrence merges into the existing base rather than replacing it.
                if (tag == 10) {
                    if (this.base == null) {
                        this.base = new Eventid$EventIdMessage();
                    }
                    input.readMessage(this.base);
                } else if (tag == 16) {
                    // Tag 16 is field 2 as a varint (2 << 3 | 0); the last value read wins.
                    this.clientCounter = Long.valueOf(input.readInt64());
                } else if (!super.storeUnknownField(input, tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.base != null) {
            output.writeMessage(1, this.base);
        }
        if (this.clientCounter != null) {
            output.writeInt64(2, this.clientCounter.longValue());
        }
        // Unknown fields and extensions are written after the known fields.
        super.writeTo(output);
    }
}
