/*
 * Holds a two-field nano protobuf message whose id and parentId are Content codes, and converts it
 * to and from the wire format. parseFrom builds a fresh instance and runs mergeFrom, which reads
 * varint fields 1 and 2 and keeps only codes 0 to 2. writeTo emits the same fields, and
 * computeSerializedSize adds up their bytes in the same order, so the two agree. Integer.MIN_VALUE
 * in a field means unset, so that field is neither counted nor written.
 */
package logs.visual_element.youtube.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class YoutubeFeaturePropertiesProto$ContentConfig extends ExtendableMessageNano<YoutubeFeaturePropertiesProto$ContentConfig> {
    /**
     * Zero-length array built on the first emptyArray call and then returned to every caller; it
     * is volatile so the double-checked read sees a fully built array.
     */
    private static volatile YoutubeFeaturePropertiesProto$ContentConfig[] _emptyArray = null;
    public int id = Integer.MIN_VALUE;
    public int parentId = Integer.MIN_VALUE;

    public static YoutubeFeaturePropertiesProto$ContentConfig[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new YoutubeFeaturePropertiesProto$ContentConfig[0];
                }
            }
        }
        return _emptyArray;
    }

    public static YoutubeFeaturePropertiesProto$ContentConfig parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new YoutubeFeaturePropertiesProto$ContentConfig().mergeFrom(input);
    }

    public static YoutubeFeaturePropertiesProto$ContentConfig parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        YoutubeFeaturePropertiesProto$ContentConfig config = new YoutubeFeaturePropertiesProto$ContentConfig();
        MessageNano.mergeFrom(config, data);
        return config;
    }

    public YoutubeFeaturePropertiesProto$ContentConfig() {
        // -1 marks the size as not yet computed, so the first size request runs
        // computeSerializedSize.
        this.cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int id = this.id;
        // Example: id 2 costs one tag byte plus one varint byte, adding 2; an unset id adds
        // nothing.
        if (id != Integer.MIN_VALUE) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, id);
        }
        int parentId = this.parentId;
        return parentId != Integer.MIN_VALUE ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(2, parentId) : computeSerializedSize;
    }

    @Override
    public YoutubeFeaturePropertiesProto$ContentConfig mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int readTag = input.readTag();
            if (readTag != 0) {
                // Tag 8 is field 1 with the varint wire type (1 << 3 | 0); tag 16 below is field
                // 2.
                if (readTag == 8) {
                    int readInt32 = input.readInt32();
                    // values outside the Content enum are dropped
                    switch (readInt32) {
                        case 0:
                        case 1:
                        case 2:
                            this.id = readInt32;
                            break;
                        default:
                            // continue skips the store, so a code such as 7 leaves id at its
                            // earlier value rather than resetting it; parentId below behaves the
                            // same way.
                            continue;
                    }
                } else if (readTag == 16) {
                    int readInt32 = input.readInt32();
                    switch (readInt32) {
                        case 0:
                        case 1:
                        case 2:
                            this.parentId = readInt32;
                            break;
                        default:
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
        // Extensions and unknown fields kept by mergeFrom are written after the known fields.
        super.writeTo(output);
    }
}
