/*
 * Describes how logs are sampled as a protobuf nano message: a key code in by, a float ratio, a
 * nested KeepRatio message and a correlation token string. by uses Integer.MIN_VALUE as its unset
 * marker, while the other fields use null. computeSerializedSize and writeTo apply the same
 * presence tests in field order 1 to 4, so the size that is computed matches the bytes that are
 * written. mergeFrom accepts the fields in any order and merges repeated nested messages into a
 * single instance.
 */
package clearcut.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class Routing$LogSamplingConfig extends ExtendableMessageNano<Routing$LogSamplingConfig> {
    private static volatile Routing$LogSamplingConfig[] _emptyArray;
    public String correlationToken;
    public int by;
    public Float keepRatio;
    public Routing$LogSamplingConfig$KeepRatio keepRatioMod;

    @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: by=1 adds 2 bytes (tag plus a one-byte varint), a set keepRatio adds 5 (tag
        // plus four fixed bytes), and a three-character ASCII token adds 5 (tag, length, three
        // bytes), giving 12 plus any unknown fields.
        int by = this.by;
        if (by != Integer.MIN_VALUE) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, by);
        }
        Float keepRatio = this.keepRatio;
        if (keepRatio != null) {
            size += CodedOutputByteBufferNano.computeFloatSize(2, keepRatio.floatValue());
        }
        Routing$LogSamplingConfig$KeepRatio keepRatioMod = this.keepRatioMod;
        // A nested message costs its tag, a varint of its own size and that size, so the
        // KeepRatio's size is computed as part of this one.
        if (keepRatioMod != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, keepRatioMod);
        }
        String correlationToken = this.correlationToken;
        return correlationToken != null ? size + CodedOutputByteBufferNano.computeStringSize(4, correlationToken) : size;
    }

    public Routing$LogSamplingConfig() {
        // Integer.MIN_VALUE means by is unset, because 0 is itself a valid key code and cannot act
        // as the marker.
        this.by = Integer.MIN_VALUE;
        this.keepRatio = null;
        this.keepRatioMod = null;
        this.correlationToken = null;
        this.cachedSize = -1;
    }

    public static Routing$LogSamplingConfig[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Routing$LogSamplingConfig[0];
                }
            }
        }
        return _emptyArray;
    }

    @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
    public Routing$LogSamplingConfig mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                int value = input.readInt32();
                // Only key codes 0 to 3 are stored. Any other number is read and discarded,
                // leaving by unchanged, and is not kept as an unknown field, so writeTo will not
                // emit it again.
                if (value == 0 || value == 1 || value == 2 || value == 3) {
                    this.by = value;
                }
            } else if (tag == 21) {
                this.keepRatio = Float.valueOf(input.readFloat());
            } else if (tag == 26) {
                // An existing KeepRatio is reused, so a second occurrence of field 3 merges into
                // the first instead of replacing it.
                if (this.keepRatioMod == null) {
                    this.keepRatioMod = new Routing$LogSamplingConfig$KeepRatio();
                }
                input.readMessage(this.keepRatioMod);
            } else if (tag == 34) {
                // Tag 34 is field 4, length-delimited; a later token overwrites an earlier one.
                this.correlationToken = input.readString();
            } else if (!super.storeUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        int by = this.by;
        if (by != Integer.MIN_VALUE) {
            output.writeInt32(1, by);
        }
        Float keepRatio = this.keepRatio;
        if (keepRatio != null) {
            output.writeFloat(2, keepRatio.floatValue());
        }
        Routing$LogSamplingConfig$KeepRatio keepRatioMod = this.keepRatioMod;
        if (keepRatioMod != null) {
            output.writeMessage(3, keepRatioMod);
        }
        String correlationToken = this.correlationToken;
        if (correlationToken != null) {
            output.writeString(4, correlationToken);
        }
        // Unknown fields are written last, after fields 1 to 4.
        super.writeTo(output);
    }

    public static Routing$LogSamplingConfig parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new Routing$LogSamplingConfig().mergeFrom(input);
    }

    public static Routing$LogSamplingConfig parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Malformed bytes raise InvalidProtocolBufferNanoException instead of returning a message.
        return (Routing$LogSamplingConfig) MessageNano.mergeFrom(new Routing$LogSamplingConfig(), data);
    }
}
