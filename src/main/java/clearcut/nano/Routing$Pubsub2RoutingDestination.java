/*
 * Names a publish destination as a protobuf nano message with four optional strings: topic,
 * publisher id, translator class and keystore crypter. Each string is null when absent, and an
 * absent string is neither counted nor written. Fields are sized and written in field-number order
 * 1 to 4, not in declaration order, and mergeFrom maps tags 10, 18, 26 and 34 back to the same
 * fields. If a tag repeats, the last value is kept. Unrecognised tags go to the superclass's
 * unknown-field store and are written back after field 4.
 */
package clearcut.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class Routing$Pubsub2RoutingDestination extends ExtendableMessageNano<Routing$Pubsub2RoutingDestination> {
    private static volatile Routing$Pubsub2RoutingDestination[] _emptyArray;
    public String keystoreCrypter;
    public String publisherId;
    public String topic;
    public String translatorClass;

    @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        String topic = this.topic;
        // Each set string costs one tag byte, its UTF-8 byte length as a varint, and the bytes
        // themselves; for example, a four-character ASCII topic adds 1 + 1 + 4 = 6 bytes.
        if (topic != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, topic);
        }
        String publisherId = this.publisherId;
        if (publisherId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, publisherId);
        }
        String translatorClass = this.translatorClass;
        if (translatorClass != null) {
            size += CodedOutputByteBufferNano.computeStringSize(3, translatorClass);
        }
        String keystoreCrypter = this.keystoreCrypter;
        // The presence tests here must match those in writeTo, or the computed size would disagree
        // with the bytes actually written.
        return keystoreCrypter != null ? size + CodedOutputByteBufferNano.computeStringSize(4, keystoreCrypter) : size;
    }

    public Routing$Pubsub2RoutingDestination() {
        this.topic = null;
        this.publisherId = null;
        this.translatorClass = null;
        this.keystoreCrypter = null;
        // -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    public static Routing$Pubsub2RoutingDestination[] emptyArray() {
        // Double-checked lazy init under the shared library lock; the volatile field makes the
        // unlocked first read see a fully built array.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Routing$Pubsub2RoutingDestination[0];
                }
            }
        }
        return _emptyArray;
    }

    @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
    public Routing$Pubsub2RoutingDestination mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Each tag is the field number times eight plus wire type 2 for length-delimited data:
            // 10 is field 1, 18 field 2, 26 field 3 and 34 field 4.
            if (tag == 10) {
                this.topic = input.readString();
            } else if (tag == 18) {
                this.publisherId = input.readString();
            } else if (tag == 26) {
                this.translatorClass = input.readString();
            } else if (tag == 34) {
                this.keystoreCrypter = input.readString();
            } else if (!super.storeUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        String topic = this.topic;
        if (topic != null) {
            output.writeString(1, topic);
        }
        String publisherId = this.publisherId;
        if (publisherId != null) {
            output.writeString(2, publisherId);
        }
        String translatorClass = this.translatorClass;
        if (translatorClass != null) {
            output.writeString(3, translatorClass);
        }
        String keystoreCrypter = this.keystoreCrypter;
        if (keystoreCrypter != null) {
            output.writeString(4, keystoreCrypter);
        }
        // Unknown fields are appended after the four known strings.
        super.writeTo(output);
    }

    public static Routing$Pubsub2RoutingDestination parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new Routing$Pubsub2RoutingDestination().mergeFrom(input);
    }

    public static Routing$Pubsub2RoutingDestination parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Malformed bytes raise InvalidProtocolBufferNanoException instead of returning a message.
        return (Routing$Pubsub2RoutingDestination) MessageNano.mergeFrom(new Routing$Pubsub2RoutingDestination(), data);
    }
}
