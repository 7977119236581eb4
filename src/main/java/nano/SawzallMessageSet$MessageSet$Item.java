/*
 * Protobuf nano message for one entry of a message set, pairing a type id (field 2) with a string
 * payload (field 3). SawzallMessageSet$MessageSet reads and writes it as a group, so mergeFrom
 * stops when the base class meets the closing end-group tag. Unlike the int fields elsewhere, both
 * fields start as null and are counted and written with no presence check.
 */
package nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class SawzallMessageSet$MessageSet$Item extends ExtendableMessageNano<SawzallMessageSet$MessageSet$Item> {
    private static volatile SawzallMessageSet$MessageSet$Item[] _emptyArray;
    /**
     * Boxed, so null can stand for unset. Size computation and writeTo unbox it, so it must be set
     * before serializing.
     */
    public Integer typeId = null;
    public String message = null;

    public static SawzallMessageSet$MessageSet$Item[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SawzallMessageSet$MessageSet$Item[0];
                }
            }
        }
        return _emptyArray;
    }

    public static SawzallMessageSet$MessageSet$Item parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new SawzallMessageSet$MessageSet$Item().mergeFrom(input);
    }

    public static SawzallMessageSet$MessageSet$Item parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return (SawzallMessageSet$MessageSet$Item) MessageNano.mergeFrom(new SawzallMessageSet$MessageSet$Item(), data);
    }

    public SawzallMessageSet$MessageSet$Item() {
        this.cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        // Adds field 2 and field 3 to the unknown-field size unconditionally, matching writeTo.
        return super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(2, this.typeId) + CodedOutputByteBufferNano.computeStringSize(3, this.message);
    }

    @Override
    public SawzallMessageSet$MessageSet$Item mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int readTag = input.readTag();
            if (readTag == 0) {
                return this;
            }
            // Tag 16 is field 2 varint (2 << 3 | 0); tag 26 is field 3 length-delimited (3 << 3 |
            // 2).
            if (readTag == 16) {
                this.typeId = Integer.valueOf(input.readInt32());
            } else if (readTag != 26) {
                // Inside a group, the end-group tag makes this return false, which hands control
                // back to readGroup in the enclosing set.
                if (!super.storeUnknownField(input, readTag)) {
                    return this;
                }
            } else {
                this.message = input.readString();
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Written in field order, typeId then message, followed by unknown fields.
        output.writeInt32(2, this.typeId);
        output.writeString(3, this.message);
        super.writeTo(output);
    }
}
