/*
 * Protobuf nano message with a single entity code in field 1, taken from the Entity constants.
 * Integer.MIN_VALUE means unset and keeps the field out of both the size and the output. mergeFrom
 * stores a decoded value only if it is one of the defined codes. Every other tag goes to the
 * ExtendableMessageNano base, which keeps unknown fields and writes them after entity.
 */
package logs.visual_element.social.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class SocialFeaturePropertiesProto$FeatureProperties extends ExtendableMessageNano<SocialFeaturePropertiesProto$FeatureProperties> {
    private static volatile SocialFeaturePropertiesProto$FeatureProperties[] _emptyArray;
    /**
     * Integer.MIN_VALUE marks entity as unset; any defined code, including 0, is written.
     */
    public int entity = Integer.MIN_VALUE;

    /**
     * Returns one shared zero-length array, created at most once under the InternalNano lock.
     */
    public static SocialFeaturePropertiesProto$FeatureProperties[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SocialFeaturePropertiesProto$FeatureProperties[0];
                }
            }
        }
        return _emptyArray;
    }

    public static SocialFeaturePropertiesProto$FeatureProperties parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new SocialFeaturePropertiesProto$FeatureProperties().mergeFrom(input);
    }

    public static SocialFeaturePropertiesProto$FeatureProperties parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return (SocialFeaturePropertiesProto$FeatureProperties) MessageNano.mergeFrom(new SocialFeaturePropertiesProto$FeatureProperties(), data);
    }

    public SocialFeaturePropertiesProto$FeatureProperties() {
        // -1 tells the base class the size must be computed before it is cached.
        this.cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int entity = this.entity;
        // Example: entity = 37 adds 1 tag byte and 1 varint byte, 2 bytes in all. An unset entity
        // adds nothing beyond the unknown fields.
        return entity != Integer.MIN_VALUE ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(1, entity) : computeSerializedSize;
    }

    @Override
    public SocialFeaturePropertiesProto$FeatureProperties mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int readTag = input.readTag();
            // A tag of 0 means the input is exhausted.
            if (readTag == 0) {
                return this;
            }
            // Tag 8 is field 1, varint (1 << 3 | 0). Every other tag is skipped and kept by the
            // base, and a false return, such as at an end-group tag, ends the parse.
            if (readTag != 8) {
                if (!super.storeUnknownField(input, readTag)) {
                    return this;
                }
            } else {
                int readInt32 = input.readInt32();
                // Unknown entity values are ignored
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
                    case SocialFeaturePropertiesProto$Entity.MOVIE_MAKER_SOUNDTRACK /* 30 */:
                    case SocialFeaturePropertiesProto$Entity.ANDROID_INTENT /* 31 */:
                    case SocialFeaturePropertiesProto$Entity.SPACE /* 32 */:
                    case SocialFeaturePropertiesProto$Entity.CONVERSATION /* 33 */:
                    case SocialFeaturePropertiesProto$Entity.PHOTO_SEARCH_RESULT /* 34 */:
                    case SocialFeaturePropertiesProto$Entity.ENTITY_SEARCH_RESULT /* 36 */:
                    case SocialFeaturePropertiesProto$Entity.MIXX /* 37 */:
                        // Later occurrences overwrite earlier ones; an undefined number such as 21
                        // leaves whatever entity held before.
                        this.entity = readInt32;
                        break;
                }
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        int entity = this.entity;
        if (entity != Integer.MIN_VALUE) {
            output.writeInt32(1, entity);
        }
        // Kept unknown fields are appended after entity.
        super.writeTo(output);
    }
}
