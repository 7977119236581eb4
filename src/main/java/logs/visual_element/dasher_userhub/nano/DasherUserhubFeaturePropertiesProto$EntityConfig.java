/*
 * A protobuf nano message holding two Entity-coded integers, id as field 1 and parentId as field
 * 2, while the extendable base class keeps any unknown fields. mergeFrom reads tags until the
 * input ends and stores only the values 0 and 1. writeTo and computeSerializedSize both skip a
 * field that still equals Integer.MIN_VALUE, so the two must be changed together. Both parseFrom
 * methods build a fresh instance and fill it through mergeFrom.
 */
package logs.visual_element.dasher_userhub.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class DasherUserhubFeaturePropertiesProto$EntityConfig extends
        ExtendableMessageNano<DasherUserhubFeaturePropertiesProto$EntityConfig> {

    /**
     * This zero-length array is created once and shared by every emptyArray call; volatile makes
     * the array assigned inside the lock visible to threads reading it outside the lock.
     */
    private static volatile DasherUserhubFeaturePropertiesProto$EntityConfig[] _emptyArray;

    /**
     * Integer.MIN_VALUE marks the field as unset, so it is left out of both the size and the
     * encoded bytes; parentId follows the same rule.
     */
    public int id = Integer.MIN_VALUE;

    public int parentId = Integer.MIN_VALUE;

    public DasherUserhubFeaturePropertiesProto$EntityConfig() {
        // The value -1 tells the base class that the serialized size has not been computed yet.
        cachedSize = -1;
    }

    public static DasherUserhubFeaturePropertiesProto$EntityConfig[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DasherUserhubFeaturePropertiesProto$EntityConfig[0];
                }
            }
        }
        return _emptyArray;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (id != Integer.MIN_VALUE) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, id);
        }
        if (parentId != Integer.MIN_VALUE) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, parentId);
        }
        return size;
    }

    @Override
    public DasherUserhubFeaturePropertiesProto$EntityConfig mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            // A tag is the field number shifted left by three plus the wire type, so 8 is field 1
            // as a varint and 16 is field 2 as a varint; 0 means the input is exhausted.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Any other tag is saved as an unknown field, and a false result from the base
                    // class ends the merge early.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    int value = input.readInt32();
                    // Unknown Entity values are skipped.
                    switch (value) {
                        case 0:
                        case 1:
                            // Any number other than 0 or 1, for example 5, is read and dropped, so
                            // id keeps its earlier value; if the field is repeated, the last
                            // accepted value wins.
                            id = value;
                            break;
                    }
                    break;
                }
                case 16: {
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                            // parentId follows the same filter as id, so an unknown code leaves it
                            // unchanged.
                            parentId = value;
                            break;
                    }
                    break;
                }
            }
        }
    }

    public static DasherUserhubFeaturePropertiesProto$EntityConfig parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new DasherUserhubFeaturePropertiesProto$EntityConfig().mergeFrom(input);
    }

    public static DasherUserhubFeaturePropertiesProto$EntityConfig parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DasherUserhubFeaturePropertiesProto$EntityConfig(), data);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (id != Integer.MIN_VALUE) {
            output.writeInt32(1, id);
        }
        if (parentId != Integer.MIN_VALUE) {
            output.writeInt32(2, parentId);
        }
        // Unknown fields kept during parsing are written after the known fields.
        super.writeTo(output);
    }
}
