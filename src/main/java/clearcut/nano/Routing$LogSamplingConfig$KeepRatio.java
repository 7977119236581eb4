/*
 * Holds two optional unsigned 64-bit counts, keep and of, as a protobuf nano message and converts
 * them to and from the wire format. A null field means absent: mergeFrom sets a field only when
 * its tag appears in the input. Unknown tags are kept by the superclass and written back after the
 * known fields, so parsing and rewriting a message keeps data this class does not model.
 */
package clearcut.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class Routing$LogSamplingConfig$KeepRatio extends ExtendableMessageNano<Routing$LogSamplingConfig$KeepRatio> {
    private static volatile Routing$LogSamplingConfig$KeepRatio[] _emptyArray;
    public Long keep;
    public Long of;

    @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        // Each Long field is counted here, and written in writeTo, only when it is set (non-null).
        // Example: keep=1, of=300 gives 2 + 3 = 5 bytes, plus any
        // unknown fields.
        int size = super.computeSerializedSize();
        if (this.keep != null) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, this.keep);
        }
        if (this.of != null) {
            size += CodedOutputByteBufferNano.computeUInt64Size(2, this.of);
        }
        return size;
    }

    public Routing$LogSamplingConfig$KeepRatio() {
        this.keep = null;
        this.of = null;
        // -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    /**
     * Double-checked lazy init: the volatile field lets the unlocked first check see a fully built
     * array, and the locked recheck stops two threads from each creating one. Every caller then
     * gets the same zero-length instance.
     */
    public static Routing$LogSamplingConfig$KeepRatio[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Routing$LogSamplingConfig$KeepRatio[0];
                }
            }
        }
        return _emptyArray;
    }

    @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
    public Routing$LogSamplingConfig$KeepRatio mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // readTag returns 0 when the input is exhausted, which ends the loop with the fields
            // read so far.
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 with varint wire type and 16 is field 2. readUInt64 returns a Java
            // long, so a value above Long.MAX_VALUE comes back negative, and a negative value is
            // written back as a ten-byte varint. A repeated tag overwrites the earlier value.
            if (tag == 8) {
                this.keep = Long.valueOf(input.readUInt64());
            } else if (tag == 16) {
                this.of = Long.valueOf(input.readUInt64());
            } else if (!super.storeUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.keep != null) {
            output.writeUInt64(1, this.keep);
        }
        if (this.of != null) {
            output.writeUInt64(2, this.of);
        }
        super.writeTo(output);
    }

    public static Routing$LogSamplingConfig$KeepRatio parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new Routing$LogSamplingConfig$KeepRatio().mergeFrom(input);
    }

    public static Routing$LogSamplingConfig$KeepRatio parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Malformed bytes raise InvalidProtocolBufferNanoException instead of returning a message.
        return (Routing$LogSamplingConfig$KeepRatio) MessageNano.mergeFrom(new Routing$LogSamplingConfig$KeepRatio(), data);
    }
}
