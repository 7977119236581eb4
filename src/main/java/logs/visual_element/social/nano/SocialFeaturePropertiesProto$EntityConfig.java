/*
 * Protobuf nano message holding two entity codes from the Entity constants, id as field 1 and
 * parentId as field 2. Integer.MIN_VALUE marks a field as unset, so computeSerializedSize and
 * writeTo skip it. mergeFrom overwrites a field only when the decoded number is one of the defined
 * Entity codes. Unrecognised tags go to the ExtendableMessageNano base, which keeps them and
 * writes them back after the known fields, so a parse-then-write round trip preserves them.
 */
package logs.visual_element.social.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class SocialFeaturePropertiesProto$EntityConfig extends ExtendableMessageNano<SocialFeaturePropertiesProto$EntityConfig> {
    /**
     * Lazily created zero-length array returned by emptyArray; volatile so a thread that sees it
     * non-null also sees the finished array.
     */
    private static volatile SocialFeaturePropertiesProto$EntityConfig[] _emptyArray;
    /**
     * Integer.MIN_VALUE is the unset marker: no Entity code equals it, so a field left at this
     * value is neither counted nor written.
     */
    public int id = Integer.MIN_VALUE;
    public int parentId = Integer.MIN_VALUE;

    /**
     * Checks once without the lock for the common case and again under the shared InternalNano
     * lock, so concurrent first calls create only one array and every call returns that instance.
     */
    public static SocialFeaturePropertiesProto$EntityConfig[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SocialFeaturePropertiesProto$EntityConfig[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Starts from a fresh instance, so fields absent from the input stay at Integer.MIN_VALUE.
     */
    public static SocialFeaturePropertiesProto$EntityConfig parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new SocialFeaturePropertiesProto$EntityConfig().mergeFrom(input);
    }

    /**
     * Parses the whole byte array into a fresh instance through the base helper.
     */
    public static SocialFeaturePropertiesProto$EntityConfig parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return (SocialFeaturePropertiesProto$EntityConfig) MessageNano.mergeFrom(new SocialFeaturePropertiesProto$EntityConfig(), data);
    }

    public SocialFeaturePropertiesProto$EntityConfig() {
        // -1 means no size has been computed yet; the base class computes and caches it on demand.
        this.cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the size of stored unknown fields, then adds each set field. Example: with
        // id = 7 and parentId unset, 1 tag byte plus 1 varint byte gives 2 added bytes.
        int computeSerializedSize = super.computeSerializedSize();
        int id = this.id;
        if (id != Integer.MIN_VALUE) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, id);
        }
        int parentId = this.parentId;
        // parentId is counted only when set, matching the check in writeTo so the computed size
        // equals the bytes written.
        return parentId != Integer.MIN_VALUE ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(2, parentId) : computeSerializedSize;
    }

    @Override
    public SocialFeaturePropertiesProto$EntityConfig mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            // readTag gives 0 at the end of the input, which ends the loop and returns this.
            int readTag = input.readTag();
            if (readTag == 0) {
                return this;
            }
            // Tag 8 is field 1 with varint wire type (1 << 3 | 0) and is read as id.
            if (readTag != 8) {
                // Tag 16 is field 2 varint (2 << 3 | 0) and is read as parentId.
                if (readTag != 16) {
                    // Any other tag is skipped and kept by the base. A false result stops parsing;
                    // this happens, for example, at an end-group tag when this message is read as
                    // a group.
                    if (!super.storeUnknownField(input, readTag)) {
                        return this;
                    }
                } else {
                    int readParentId = input.readInt32();
                    // Unknown entity values are ignored
                    switch (readParentId) {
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
                            // A repeated field 2 overwrites, so the last accepted value wins. A
                            // rejected value leaves the previous one in place, which is
                            // Integer.MIN_VALUE if there was none.
                            this.parentId = readParentId;
                            break;
                    }
                }
            } else {
                int readId = input.readInt32();
                // Same filter as for parentId: reading 25 falls through every case and leaves id
                // unchanged, while 36 is stored.
                switch (readId) {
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
                        this.id = readId;
                        break;
                }
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Fields go out in field-number order, id before parentId, each only when it differs from
        // Integer.MIN_VALUE.
        int id = this.id;
        if (id != Integer.MIN_VALUE) {
            output.writeInt32(1, id);
        }
        int parentId = this.parentId;
        if (parentId != Integer.MIN_VALUE) {
            output.writeInt32(2, parentId);
        }
        // Unknown fields kept by mergeFrom are written last, after the known fields.
        super.writeTo(output);
    }
}
