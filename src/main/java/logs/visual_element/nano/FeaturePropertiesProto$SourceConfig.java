/*
 * Holds a two-field protobuf message, id and parentId, as public ints and converts it to and from
 * wire format through the nano protobuf runtime. Its parser stores only the codes 0 through 3,
 * matching FeaturePropertiesProto$Source. Integer.MIN_VALUE marks a field as unset, and writeTo
 * and computeSerializedSize then leave it out. Extensions and unknown fields are kept and written
 * by the ExtendableMessageNano base class.
 */
package logs.visual_element.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class FeaturePropertiesProto$SourceConfig extends ExtendableMessageNano<FeaturePropertiesProto$SourceConfig> {
    /**
     * Single shared zero-length array. It is published through a volatile field and double-checked
     * under the shared lazy-init lock.
     */
    private static volatile FeaturePropertiesProto$SourceConfig[] _emptyArray;
    public int id;
    public int parentId;

    public static FeaturePropertiesProto$SourceConfig[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FeaturePropertiesProto$SourceConfig[0];
                }
            }
        }
        return _emptyArray;
    }

    public FeaturePropertiesProto$SourceConfig() {
        // Integer.MIN_VALUE is the unset marker, so an untouched instance contributes no field
        // bytes.
        this.id = Integer.MIN_VALUE;
        this.parentId = Integer.MIN_VALUE;
        this.cachedSize = -1;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields 1 and 2 are written before the base class adds extensions and unknown fields.
        if (this.id != Integer.MIN_VALUE) {
            output.writeInt32(1, this.id);
        }
        if (this.parentId != Integer.MIN_VALUE) {
            output.writeInt32(2, this.parentId);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // This method must skip exactly the fields that writeTo skips. For example, parentId = 3
        // adds one tag byte plus one value byte, for 2 bytes.
        if (this.id != Integer.MIN_VALUE) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.id);
        }
        if (this.parentId != Integer.MIN_VALUE) {
            return size + CodedOutputByteBufferNano.computeInt32Size(2, this.parentId);
        }
        return size;
    }

    public FeaturePropertiesProto$SourceConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each loop pass consumes one tag. Tag 0 signals end of input and returns the merged
            // message.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint. For example, reading 3 stores it in id, while
                // reading 4 is consumed and ignored, leaving id as before.
                case 8:
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            this.id = value;
                            break;
                        default:
                            break;
                    }
                    break;
                // Tag 16 is field 2 as a varint, restricted to the same 0 to 3 range.
                case 16:
                    value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            this.parentId = value;
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    // Any other tag is handed to the base class to keep. If it is not accepted,
                    // parsing stops and returns the partly filled message.
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    /**
     * Byte-array entry point, which reports malformed input as InvalidProtocolBufferNanoException.
     */
    public static FeaturePropertiesProto$SourceConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (FeaturePropertiesProto$SourceConfig) MessageNano.mergeFrom(new FeaturePropertiesProto$SourceConfig(), data);
    }

    public static FeaturePropertiesProto$SourceConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new FeaturePropertiesProto$SourceConfig().mergeFrom(input);
    }
}
