/*
 * Holds a nano protobuf message pairing a Structure code in field 1 with a Content code in field
 * 2, and converts it to and from the wire format. parseFrom creates an instance and feeds it to
 * mergeFrom, which reads varint tags 8 and 16 and accepts only codes 0 to 25 for structure and 0
 * to 2 for content. writeTo and computeSerializedSize both walk structure first, then content,
 * then the superclass data, and both skip any field still at Integer.MIN_VALUE, so the computed
 * size matches the bytes written.
 */
package logs.visual_element.youtube.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class YoutubeFeaturePropertiesProto$FeatureProperties extends ExtendableMessageNano<YoutubeFeaturePropertiesProto$FeatureProperties> {
    /**
     * Shared zero-length array, created lazily under InternalNano.LAZY_INIT_LOCK with a second
     * null check so that concurrent first calls end up with one instance.
     */
    private static volatile YoutubeFeaturePropertiesProto$FeatureProperties[] _emptyArray = null;
    /**
     * Declared before structure but serialized as field 2; Integer.MIN_VALUE means unset.
     */
    public int content = Integer.MIN_VALUE;
    public int structure = Integer.MIN_VALUE;

    public static YoutubeFeaturePropertiesProto$FeatureProperties[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new YoutubeFeaturePropertiesProto$FeatureProperties[0];
                }
            }
        }
        return _emptyArray;
    }

    public static YoutubeFeaturePropertiesProto$FeatureProperties parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        // mergeFrom runs on a new instance, so fields absent from the input stay at
        // Integer.MIN_VALUE.
        return new YoutubeFeaturePropertiesProto$FeatureProperties().mergeFrom(input);
    }

    public static YoutubeFeaturePropertiesProto$FeatureProperties parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        YoutubeFeaturePropertiesProto$FeatureProperties properties = new YoutubeFeaturePropertiesProto$FeatureProperties();
        MessageNano.mergeFrom(properties, data);
        return properties;
    }

    public YoutubeFeaturePropertiesProto$FeatureProperties() {
        // -1 tells the base class that no size has been cached yet.
        this.cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int structure = this.structure;
        if (structure != Integer.MIN_VALUE) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, structure);
        }
        int content = this.content;
        // Example: structure 25 and content 1 give 2 + 2 = 4 bytes, since each tag and each value
        // below 128 fits in one byte.
        return content != Integer.MIN_VALUE ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(2, content) : computeSerializedSize;
    }

    @Override
    public YoutubeFeaturePropertiesProto$FeatureProperties mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                            this.structure = readInt32;
                            break;
                        default:
                            // A code above 25 or below 0 leaves structure unchanged, and reading
                            // moves on to the next tag.
                            continue;
                    }
                } else if (readTag == 16) {
                    int readInt32 = input.readInt32();
                    // Content codes are limited to 0 to 2; any other value is skipped the same
                    // way.
                    switch (readInt32) {
                        case 0:
                        case 1:
                        case 2:
                            this.content = readInt32;
                            break;
                        default:
                            continue;
                    }
                } else if (!super.storeUnknownField(input, readTag)) {
                    return this;
                }
            } else {
                // readTag returns 0 at the end of input, which ends the merge.
                return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        int structure = this.structure;
        if (structure != Integer.MIN_VALUE) {
            output.writeInt32(1, structure);
        }
        int content = this.content;
        if (content != Integer.MIN_VALUE) {
            output.writeInt32(2, content);
        }
        super.writeTo(output);
    }
}
