/*
 * Holds a nano protobuf event id made of a 64-bit time value and two fixed 32-bit integers, and
 * can also be carried as a typed extension inside a MessageSet. Unlike the sibling messages,
 * sizing and writing emit all three fields unconditionally, so each field must be non-null before
 * computeSerializedSize or writeTo runs; unboxing a null throws NullPointerException. On the
 * parsing side, parseFrom and mergeFrom assign each field as its tag appears.
 */
package com.google.common.logging.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.MessageNano;

import proto2.bridge.nano.MessageSet;

public final class Eventid$EventIdMessage extends ExtendableMessageNano<Eventid$EventIdMessage> {
    /**
     * Typed extension descriptor that lets a MessageSet carry this message; the arguments are
     * handed to Extension.createMessageTyped as given.
     */
    public static final Extension<MessageSet, Eventid$EventIdMessage> messageSetExtension = Extension.createMessageTyped(11, Eventid$EventIdMessage.class, 33251034L);
    /**
     * Built eagerly, so emptyArray needs no lock here.
     */
    private static final Eventid$EventIdMessage[] EMPTY_ARRAY = new Eventid$EventIdMessage[0];
    public Long timeUsec;
    public Integer serverIp;
    public Integer processId;

    public Eventid$EventIdMessage() {
        this.timeUsec = null;
        this.serverIp = null;
        this.processId = null;
        // -1 marks the size as not yet computed.
        this.cachedSize = -1;
    }

    public static Eventid$EventIdMessage[] emptyArray() {
        return EMPTY_ARRAY;
    }

    public static Eventid$EventIdMessage parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new Eventid$EventIdMessage().mergeFrom(input);
    }

    public static Eventid$EventIdMessage parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return (Eventid$EventIdMessage) MessageNano.mergeFrom(new Eventid$EventIdMessage(), data);
    }

    @Override
    protected int computeSerializedSize() {
        // Worked size with no unknown data: fields 2 and 3 each cost one tag byte plus 4 bytes, 10
        // bytes in total. Field 1 costs one tag byte plus its varint, which is 1 byte for a value
        // such as 5 and 10 bytes for any negative value, so the total is 12 to 21 bytes.
        return ((super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt64Size(1, this.timeUsec)) + CodedOutputByteBufferNano.computeFixed32Size(2, this.serverIp.intValue())) + CodedOutputByteBufferNano.computeFixed32Size(3, this.processId.intValue());
    }

    @Override
    public Eventid$EventIdMessage mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tags 8, 21 and 29 are fields 1, 2 and 3 (field << 3 | type), using the varint
                // wire type for field 1 and the 32-bit wire type for fields 2 and 3.
                if (tag == 8) {
                    this.timeUsec = Long.valueOf(input.readInt64());
                } else if (tag == 21) {
                    this.serverIp = Integer.valueOf(input.readFixed32());
                } else if (tag == 29) {
                    this.processId = Integer.valueOf(input.readFixed32());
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
        // Written in field order 1, 2, 3, matching the sizes summed in computeSerializedSize.
        output.writeInt64(1, this.timeUsec.longValue());
        output.writeFixed32(2, this.serverIp.intValue());
        output.writeFixed32(3, this.processId.intValue());
        super.writeTo(output);
    }
}
