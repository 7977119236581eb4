/*
 * Carries one optional Boolean, configInfo, as field 1 of a protobuf nano message. Null means
 * absent: it is then neither counted nor written, and mergeFrom sets it only when tag 8 appears in
 * the input. Other tags are kept as unknown fields by the superclass and written back after
 * configInfo, so parsing and rewriting a message preserves data this class does not model.
 */
package clearcut.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class Routing$SawmillRoutingDestination$IncludeOptions$Chimera extends ExtendableMessageNano<Routing$SawmillRoutingDestination$IncludeOptions$Chimera> {
    private static volatile Routing$SawmillRoutingDestination$IncludeOptions$Chimera[] _emptyArray;
    public Boolean configInfo;

    @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        Boolean configInfo = this.configInfo;
        // A set value costs two bytes, one tag byte and one varint byte, for both true and false.
        return configInfo != null ? size + CodedOutputByteBufferNano.computeBoolSize(1, configInfo.booleanValue()) : size;
    }

    public Routing$SawmillRoutingDestination$IncludeOptions$Chimera() {
        this.configInfo = null;
        // -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    public static Routing$SawmillRoutingDestination$IncludeOptions$Chimera[] emptyArray() {
        // Double-checked lazy init under the shared library lock; the volatile field makes the
        // unlocked first read see a fully built array.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Routing$SawmillRoutingDestination$IncludeOptions$Chimera[0];
                }
            }
        }
        return _emptyArray;
    }

    @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
    public Routing$SawmillRoutingDestination$IncludeOptions$Chimera mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint; any other tag goes to the unknown-field store, and a
            // false return ends parsing.
            if (tag != 8) {
                if (!super.storeUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // A later occurrence of field 1 overwrites an earlier one.
                this.configInfo = Boolean.valueOf(input.readBool());
            }
        }
    }

    @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        Boolean configInfo = this.configInfo;
        if (configInfo != null) {
            output.writeBool(1, configInfo.booleanValue());
        }
        // Unknown fields are written after configInfo.
        super.writeTo(output);
    }

    public static Routing$SawmillRoutingDestination$IncludeOptions$Chimera parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new Routing$SawmillRoutingDestination$IncludeOptions$Chimera().mergeFrom(input);
    }

    public static Routing$SawmillRoutingDestination$IncludeOptions$Chimera parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Malformed bytes raise InvalidProtocolBufferNanoException instead of returning a message.
        return (Routing$SawmillRoutingDestination$IncludeOptions$Chimera) MessageNano.mergeFrom(new Routing$SawmillRoutingDestination$IncludeOptions$Chimera(), data);
    }
}
