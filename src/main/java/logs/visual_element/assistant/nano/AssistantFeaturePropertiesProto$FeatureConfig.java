/*
 * Holds a protobuf nano message with two optional enum fields, id (field 1) and parentId (field
 * 2), both meant to carry Feature codes. A field counts as set unless it equals Integer.MIN_VALUE,
 * and computeSerializedSize and writeTo emit only set fields, so writeTo must produce the byte
 * count that computeSerializedSize reports. mergeFrom reads tags until end of input, keeps field
 * values in 0 to 20, and hands every other tag to the base class for the unknown-field store.
 */
package logs.visual_element.assistant.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class AssistantFeaturePropertiesProto$FeatureConfig extends ExtendableMessageNano<AssistantFeaturePropertiesProto$FeatureConfig> {
    /**
     * Lazily created shared zero-length array, volatile so that a reference published inside the
     * lock is seen by other threads.
     */
    private static volatile AssistantFeaturePropertiesProto$FeatureConfig[] _emptyArray;
    /**
     * Integer.MIN_VALUE marks the field as absent, so an explicit 0 (FEATURE_UNDEFINED) is still
     * written to the wire.
     */
    public int id = Integer.MIN_VALUE;
    public int parentId = Integer.MIN_VALUE;

    public static AssistantFeaturePropertiesProto$FeatureConfig[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AssistantFeaturePropertiesProto$FeatureConfig[0];
                }
            }
        }
        return _emptyArray;
    }

    public AssistantFeaturePropertiesProto$FeatureConfig() {
        // -1 tells the nano runtime that the serialized size has not been computed yet.
        this.cachedSize = -1;
    }

    public static AssistantFeaturePropertiesProto$FeatureConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (AssistantFeaturePropertiesProto$FeatureConfig) MessageNano.mergeFrom(new AssistantFeaturePropertiesProto$FeatureConfig(), data);
    }

    public static AssistantFeaturePropertiesProto$FeatureConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AssistantFeaturePropertiesProto$FeatureConfig().mergeFrom(input);
    }

    /**
     * Adds one tag byte plus the varint of each set field to the extension and unknown-field size.
     * A value such as 5 in field 1 adds 2 bytes, while a negative int32 costs 10 bytes plus its
     * tag.
     */
    protected int computeSerializedSize() {
        int value;
        int size = super.computeSerializedSize();
        if (this.id != Integer.MIN_VALUE) {
            value = this.id;
            size += CodedOutputByteBufferNano.computeInt32Size(1, value);
        }
        if (this.parentId != Integer.MIN_VALUE) {
            value = this.parentId;
            return size + CodedOutputByteBufferNano.computeInt32Size(2, value);
        }
        return size;
    }

    public AssistantFeaturePropertiesProto$FeatureConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            int value;
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with varint wire type (1 << 3 | 0).
                case 8:
                    value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                            this.id = value;
                            break;
                        // Numbers outside 0 to 20 are dropped without being kept as unknown data,
                        // so id keeps its previous value.
                        default:
                            break;
                    }
                    break;
                // Tag 16 is field 2 with varint wire type (2 << 3 | 0), and the same range check
                // applies.
                case 16:
                    value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                            this.parentId = value;
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    // storeUnknownField skips and records any other tag. It returns false for a
                    // tag that ends a group, and that tag ends this message.
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    /**
     * Fields are written in field-number order before extensions and unknown fields, matching what
     * computeSerializedSize counts.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.id != Integer.MIN_VALUE) {
            output.writeInt32(1, this.id);
        }
        if (this.parentId != Integer.MIN_VALUE) {
            output.writeInt32(2, this.parentId);
        }
        super.writeTo(output);
    }
}
