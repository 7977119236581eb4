/*
 * A protobuf nano message with a single enum-coded int field, entity, limited to codes 0 to 7 when
 * parsed. Integer.MIN_VALUE means unset, and both size computation and writing leave the field out
 * in that state. Parsing uses the same tag loop as EntityConfig: it filters field 1 by range and
 * forwards every other tag to the extendable base.
 */
package logs.visual_element.gsx.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class GsxFeaturePropertiesProto$FeatureProperties extends ExtendableMessageNano<GsxFeaturePropertiesProto$FeatureProperties> {
    /**
     * A lazily built shared empty array, created under the library lock with double-checked
     * locking.
     */
    private static volatile GsxFeaturePropertiesProto$FeatureProperties[] _emptyArray;
    public int entity;

    public static GsxFeaturePropertiesProto$FeatureProperties[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GsxFeaturePropertiesProto$FeatureProperties[0];
                }
            }
        }
        return _emptyArray;
    }

    {
        // A fresh instance starts unset, so until entity is assigned or parsed it adds no bytes of
        // its own.
        entity = Integer.MIN_VALUE;
        cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: entity = 1 costs one tag byte plus one varint byte, 2 bytes in total.
        if (entity!= Integer.MIN_VALUE) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, entity);
        }
        return size;
    }

    @Override
    public GsxFeaturePropertiesProto$FeatureProperties mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while(true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with varint wire type.
                case 8:
                    int entityValue = input.readInt32();
                    // Unknown enum values are dropped
                    switch (entityValue) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            entity = entityValue;
                            continue;
                        // When field 1 repeats, the last in-range value wins. A later out-of-range
                        // value does not reset an earlier one.
                        default:
                            continue;
                    }
                default:
                    if (super.storeUnknownField(input, tag)) {
                        continue;
                    } else {
                        return this;
                    }
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (entity!= Integer.MIN_VALUE) {
            output.writeInt32(1, entity);
        }
        super.writeTo(output);
    }

    public static GsxFeaturePropertiesProto$FeatureProperties parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return ((GsxFeaturePropertiesProto$FeatureProperties) MessageNano.mergeFrom(new GsxFeaturePropertiesProto$FeatureProperties(), data));
    }

    /**
     * Merging into a fresh instance means no state from an earlier parse carries over.
     */
    public static GsxFeaturePropertiesProto$FeatureProperties parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new GsxFeaturePropertiesProto$FeatureProperties().mergeFrom(input);
    }
}
