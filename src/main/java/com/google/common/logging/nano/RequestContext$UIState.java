/*
 * Holds a one-field protocol-buffer message whose int field 1 uses Integer.MIN_VALUE to mean
 * unset, and serialises it through the nano runtime. writeTo and computeSerializedSize both skip
 * the unset field and let the superclass add extensions and unknown fields. mergeFrom keeps only
 * values 0 to 2 for field 1 and hands every other tag to the superclass.
 */
package com.google.common.logging.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class RequestContext$UIState extends ExtendableMessageNano<RequestContext$UIState> {
    private static volatile RequestContext$UIState[] _emptyArray;
    /**
     * Field 1; mergeFrom only stores 0, 1 or 2.
     */
    public int toggle;

    /**
     * Uses the same double-checked lazy creation of a shared empty array under the runtime's lock.
     */
    public static RequestContext$UIState[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RequestContext$UIState[0];
                }
            }
        }
        return _emptyArray;
    }

    public static RequestContext$UIState parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new RequestContext$UIState().mergeFrom(codedInputByteBufferNano);
    }

    public static RequestContext$UIState parseFrom(byte[] bytes) throws IOException {
        RequestContext$UIState state = new RequestContext$UIState();
        MessageNano.mergeFrom(state, bytes);
        return state;
    }

    /**
     * cachedSize -1 marks the size as not yet computed.
     */
    public RequestContext$UIState() {
        this.toggle = Integer.MIN_VALUE;
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws java.io.IOException {
        int toggle = this.toggle;
        if (toggle != Integer.MIN_VALUE) {
            codedOutputByteBufferNano.writeInt32(1, toggle);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int toggle = this.toggle;
        // Example: toggle 2 adds one tag byte and one value byte, 2 bytes in all.
        return toggle != Integer.MIN_VALUE ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(1, toggle) : computeSerializedSize;
    }

    @Override
    public final RequestContext$UIState mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag != 8) {
                // A false return from the superclass stops parsing and returns what has been read.
                if (!super.storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            } else {
                int readInt32 = codedInputByteBufferNano.readInt32();
                // Values other than 0 to 2 are consumed but leave toggle unchanged.
                switch (readInt32) {
                    case 0:
                    case 1:
                    case 2:
                        this.toggle = readInt32;
                        break;
                }
            }
        }
    }
}
