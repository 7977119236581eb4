/*
 * Holds a nano protobuf message with one optional boolean in field 1 and converts it to and from
 * the wire format. parseFrom creates an instance and runs mergeFrom, which reads tags until the
 * input ends or the base class declines a tag. computeSerializedSize and writeTo both leave the
 * field out while it is null, so an unset value and an explicit false stay distinct on the wire.
 */
package com.google.common.logging.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class GmmInteractionKeyInfo$GMMInteractionKeyInfo extends ExtendableMessageNano<GmmInteractionKeyInfo$GMMInteractionKeyInfo> {
    /**
     * Lazily created shared empty array, guarded by double-checked locking.
     */
    private static volatile GmmInteractionKeyInfo$GMMInteractionKeyInfo[] _emptyArray;
    /**
     * Null means not set; true and false are both written.
     */
    public Boolean clientEvent;

    public GmmInteractionKeyInfo$GMMInteractionKeyInfo() {
        this.clientEvent = null;
        this.cachedSize = -1;
    }

    public static GmmInteractionKeyInfo$GMMInteractionKeyInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GmmInteractionKeyInfo$GMMInteractionKeyInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GmmInteractionKeyInfo$GMMInteractionKeyInfo parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new GmmInteractionKeyInfo$GMMInteractionKeyInfo().mergeFrom(input);
    }

    public static GmmInteractionKeyInfo$GMMInteractionKeyInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return (GmmInteractionKeyInfo$GMMInteractionKeyInfo) MessageNano.mergeFrom(new GmmInteractionKeyInfo$GMMInteractionKeyInfo(), data);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.clientEvent != null) {
            // A set boolean costs 2 bytes: one tag byte and one value byte.
            return size + CodedOutputByteBufferNano.computeBoolSize(1, this.clientEvent.booleanValue());
        }
        return size;
    }

    @Override
    public GmmInteractionKeyInfo$GMMInteractionKeyInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tag 8 is field 1 as a varint; a later occurrence overwrites an earlier one.
                if (tag == 8) {
                    this.clientEvent = Boolean.valueOf(input.readBool());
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
        if (this.clientEvent != null) {
            // For true this writes the bytes 0x08 0x01.
            output.writeBool(1, this.clientEvent.booleanValue());
        }
        super.writeTo(output);
    }
}
