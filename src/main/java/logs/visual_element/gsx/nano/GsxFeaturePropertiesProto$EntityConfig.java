/*
 * A protobuf nano message with two enum-coded int fields, id and parentId, plus the code to size,
 * write and parse them. Integer.MIN_VALUE marks a field as unset, so computeSerializedSize and
 * writeTo both skip it in that state. mergeFrom reads tags in a loop and keeps only values 0 to 7.
 * It hands any unrecognised tag to the extendable base for storage. cachedSize starts at -1 so the
 * base computes the size before it is first used.
 */
package logs.visual_element.gsx.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class GsxFeaturePropertiesProto$EntityConfig extends ExtendableMessageNano<GsxFeaturePropertiesProto$EntityConfig> {
    /**
     * A shared zero-length array, created once by double-checked locking under the library's
     * lazy-init lock. volatile makes the published reference visible to every thread.
     */
    private static volatile GsxFeaturePropertiesProto$EntityConfig[] _emptyArray;
    public int id;
    public int parentId;

    public static GsxFeaturePropertiesProto$EntityConfig[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GsxFeaturePropertiesProto$EntityConfig[0];
                }
            }
        }
        return _emptyArray;
    }

    {
        // MIN_VALUE is the unset sentinel. It lies outside the accepted codes 0 to 7, so no parsed
        // value can collide with it.
        id = Integer.MIN_VALUE;
        parentId = Integer.MIN_VALUE;
        cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Field 1 is counted only when set. This test must match the one in writeTo, or the
        // computed size would differ from the bytes actually written.
        if (id!= Integer.MIN_VALUE) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, id);
        }
        if (parentId!= Integer.MIN_VALUE) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, parentId);
        }
        return size;
    }

    @Override
    public GsxFeaturePropertiesProto$EntityConfig mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while(true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with varint wire type 0, since (1 << 3) | 0 = 8.
                case 8:
                    int idValue = input.readInt32();
                    // Unknown enum values are dropped
                    switch (idValue) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            id = idValue;
                            continue;
                        default:
                            // An out-of-range value such as 9 is consumed but not kept. It is not
                            // stored as an unknown field, and id keeps its earlier value, or
                            // MIN_VALUE if it was never set.
                            continue;
                    }
                // Tag 16 is field 2 as a varint, since (2 << 3) | 0 = 16. It is filtered to 0..7
                // just like id.
                case 16:
                    int parentIdValue = input.readInt32();
                    switch (parentIdValue) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            parentId = parentIdValue;
                            continue;
                        default:
                            continue;
                    }
                default:
                    // The base keeps fields it does not recognise so they can be written out
                    // again. A false return ends the merge early.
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
        if (id!= Integer.MIN_VALUE) {
            output.writeInt32(1, id);
        }
        if (parentId!= Integer.MIN_VALUE) {
            output.writeInt32(2, parentId);
        }
        // Unknown and extension fields stored by the base are written after the known fields.
        super.writeTo(output);
    }

    /**
     * Parses a whole byte array into a new instance. Malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static GsxFeaturePropertiesProto$EntityConfig parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return ((GsxFeaturePropertiesProto$EntityConfig) MessageNano.mergeFrom(new GsxFeaturePropertiesProto$EntityConfig(), data));
    }

    /**
     * Reads until tag 0 or a tag the base declines, which is not always the end of the stream.
     */
    public static GsxFeaturePropertiesProto$EntityConfig parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new GsxFeaturePropertiesProto$EntityConfig().mergeFrom(input);
    }
}
