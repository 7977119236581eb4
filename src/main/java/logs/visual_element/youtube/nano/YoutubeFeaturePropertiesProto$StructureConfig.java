/*
 * Holds a nano protobuf message whose id and parentId are both Structure codes, and converts it to
 * and from the wire format. parseFrom makes a fresh instance and merges input into it. mergeFrom
 * reads varint fields 1 and 2 and stores a value only when it lies in 0 to 25, while other tags go
 * to the superclass as unknown fields. computeSerializedSize and writeTo both handle id, then
 * parentId, then superclass data, skipping fields left at Integer.MIN_VALUE, so the size matches
 * what is written.
 */
package logs.visual_element.youtube.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class YoutubeFeaturePropertiesProto$StructureConfig extends ExtendableMessageNano<YoutubeFeaturePropertiesProto$StructureConfig> {
    /**
     * Built once on the first emptyArray call; the volatile read outside the lock lets later calls
     * skip synchronization.
     */
    private static volatile YoutubeFeaturePropertiesProto$StructureConfig[] _emptyArray = null;
    /**
     * Integer.MIN_VALUE is the unset marker; parsing never produces it, since only 0 to 25 are
     * stored.
     */
    public int id = Integer.MIN_VALUE;
    public int parentId = Integer.MIN_VALUE;

    public static YoutubeFeaturePropertiesProto$StructureConfig[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new YoutubeFeaturePropertiesProto$StructureConfig[0];
                }
            }
        }
        return _emptyArray;
    }

    public static YoutubeFeaturePropertiesProto$StructureConfig parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new YoutubeFeaturePropertiesProto$StructureConfig().mergeFrom(input);
    }

    public static YoutubeFeaturePropertiesProto$StructureConfig parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // The static MessageNano.mergeFrom drives this instance's mergeFrom over the whole array
        // and raises InvalidProtocolBufferNanoException on malformed bytes.
        YoutubeFeaturePropertiesProto$StructureConfig config = new YoutubeFeaturePropertiesProto$StructureConfig();
        MessageNano.mergeFrom(config, data);
        return config;
    }

    public YoutubeFeaturePropertiesProto$StructureConfig() {
        this.cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int id = this.id;
        if (id != Integer.MIN_VALUE) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, id);
        }
        int parentId = this.parentId;
        // Example: id 14 with parentId 4 sums 2 + 2 = 4 bytes; id 0 is still written and counts 2
        // bytes, because only Integer.MIN_VALUE is skipped.
        return parentId != Integer.MIN_VALUE ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(2, parentId) : computeSerializedSize;
    }

    @Override
    public YoutubeFeaturePropertiesProto$StructureConfig mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        // Handles one field per pass until readTag gives 0 at the end of input or the superclass
        // refuses a tag.
        while (true) {
            int readTag = input.readTag();
            if (readTag != 0) {
                if (readTag == 8) {
                    int readInt32 = input.readInt32();
                    // values outside the Structure enum are dropped
                    switch (readInt32) {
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
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                            // When field 1 appears twice, the later valid code overwrites the
                            // earlier one.
                            this.id = readInt32;
                            break;
                        default:
                            // For an out-of-range code, id keeps whatever it held before this tag.
                            continue;
                    }
                } else if (readTag == 16) {
                    int readInt32 = input.readInt32();
                    // parentId uses the same 0 to 25 Structure range as id, not the Content range
                    // that ContentConfig uses.
                    switch (readInt32) {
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
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                            this.parentId = readInt32;
                            break;
                        default:
                            // The value is skipped, and parentId is left as it was.
                            continue;
                    }
                } else if (!super.storeUnknownField(input, readTag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        int id = this.id;
        if (id != Integer.MIN_VALUE) {
            output.writeInt32(1, id);
        }
        int parentId = this.parentId;
        if (parentId != Integer.MIN_VALUE) {
            output.writeInt32(2, parentId);
        }
        // Extensions and unknown fields held by the superclass follow the two known fields.
        super.writeTo(output);
    }
}
