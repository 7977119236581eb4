/*
 * Holds a protobuf nano message with one optional enum field, feature (field 1), and a repeated
 * enum field, otherFeature (field 2), both limited to Feature codes 0 to 20 on input. mergeFrom
 * accepts field 2 in either form: one tag per value (tag 16) or one length-delimited packed block
 * (tag 18). It appends accepted values to any already in the array, so repeated merges accumulate.
 * writeTo always emits the unpacked form, and computeSerializedSize counts exactly those bytes.
 * Other tags go to the base class unknown-field store.
 */
package logs.visual_element.assistant.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class AssistantFeaturePropertiesProto$FeatureProperties extends ExtendableMessageNano<AssistantFeaturePropertiesProto$FeatureProperties> {
    private static volatile AssistantFeaturePropertiesProto$FeatureProperties[] _emptyArray;
    /**
     * Integer.MIN_VALUE means unset; any other value, including 0, is serialized.
     */
    public int feature = Integer.MIN_VALUE;
    /**
     * Starts as the library's shared empty array. mergeFrom replaces this array rather than
     * writing into it, and a null array is treated as empty.
     */
    public int[] otherFeature = WireFormatNano.EMPTY_INT_ARRAY;

    public static AssistantFeaturePropertiesProto$FeatureProperties[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AssistantFeaturePropertiesProto$FeatureProperties[0];
                }
            }
        }
        return _emptyArray;
    }

    public AssistantFeaturePropertiesProto$FeatureProperties() {
        this.cachedSize = -1;
    }

    public static AssistantFeaturePropertiesProto$FeatureProperties parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (AssistantFeaturePropertiesProto$FeatureProperties) MessageNano.mergeFrom(new AssistantFeaturePropertiesProto$FeatureProperties(), data);
    }

    public static AssistantFeaturePropertiesProto$FeatureProperties parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AssistantFeaturePropertiesProto$FeatureProperties().mergeFrom(input);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.feature != Integer.MIN_VALUE) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.feature);
        }
        // Null and empty arrays add nothing, matching writeTo, which skips them.
        if (this.otherFeature == null || this.otherFeature.length <= 0) {
            return size;
        }
        // Each element costs its own varint length, and a negative int32 costs 10 bytes.
        int dataSize = 0;
        for (int element : this.otherFeature) {
            dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
        }
        // One tag byte is added per element because tag 16 fits in a single varint byte. For
        // otherFeature {3, 20} this gives 2 data bytes plus 2 tag bytes, 4 in total.
        return (size + dataSize) + (this.otherFeature.length * 1);
    }

    /**
     * Loops until readTag returns 0 at end of input, or until the base class refuses a tag.
     */
    public AssistantFeaturePropertiesProto$FeatureProperties mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                int arrayLength;
                int oldLimit;
                int i;
                int[] newArray;
                switch (tag) {
                    // Tag 8 is field 1 as a varint. A value outside 0 to 20 is dropped, and
                    // feature keeps its previous value.
                    case 8:
                        int value = input.readInt32();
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
                                this.feature = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 16:
                        // Counts the run of consecutive tag-16 entries starting at the current one
                        // and leaves the position unchanged, so the loop below can read them all
                        // in one batch.
                        arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                        int i2 = 0;
                        int[] tmp = new int[arrayLength];
                        // Here oldLimit counts the accepted values written into tmp, and this
                        // count may end up shorter than arrayLength.
                        oldLimit = 0;
                        for (i = 0; i < arrayLength; i++) {
                            // The outer readTag already consumed the first tag, so only later
                            // entries need their tag skipped.
                            if (i != 0) {
                                input.readTag();
                            }
                            int value2 = input.readInt32();
                            switch (value2) {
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
                                    // Accepted values are packed to the front of tmp, and rejected
                                    // ones leave no gap.
                                    i2 = oldLimit + 1;
                                    tmp[oldLimit] = value2;
                                    oldLimit = i2;
                                    break;
                                default:
                                    break;
                            }
                        }
                        // If every value in the run was rejected, otherFeature is left as it was.
                        if (oldLimit != 0) {
                            int i3;
                            if (this.otherFeature == null) {
                                i3 = 0;
                            } else {
                                i3 = this.otherFeature.length;
                            }
                            // tmp is reused directly only when the existing array is empty and no
                            // value was rejected; otherwise a new array joins old and new values.
                            // For example, existing {1} and a run of 5 and 99 give a tmp of length
                            // 2 with one accepted value, so the result is {1, 5}.
                            if (i3 != 0 || oldLimit != tmp.length) {
                                newArray = new int[(i3 + oldLimit)];
                                if (i3 != 0) {
                                    System.arraycopy(this.otherFeature, 0, newArray, 0, i3);
                                }
                                System.arraycopy(tmp, 0, newArray, i3, oldLimit);
                                this.otherFeature = newArray;
                                break;
                            }
                            this.otherFeature = tmp;
                            break;
                        }
                        break;
                    case 18:
                        // Tag 18 is field 2 with length-delimited wire type. The length prefix
                        // becomes a read limit so the loops below stop at the end of the packed
                        // block.
                        int limit = input.pushLimit(input.readRawVarint32());
                        // arrayLength is reused here to remember where the packed values begin.
                        arrayLength = input.getPosition();
                        // dataStart counts accepted values in a first pass so the new array can be
                        // sized exactly.
                        int dataStart = 0;
                        while (input.getBytesUntilLimit() > 0) {
                            switch (input.readInt32()) {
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
                                    dataStart++;
                                    break;
                                default:
                                    break;
                            }
                        }
                        // When nothing is accepted, the first pass has already consumed the block
                        // and the array stays unchanged.
                        if (dataStart != 0) {
                            // Rewinds to the start of the block and decodes it a second time to
                            // copy the accepted values after the existing ones.
                            input.rewindToPosition(arrayLength);
                            if (this.otherFeature == null) {
                                oldLimit = 0;
                            } else {
                                oldLimit = this.otherFeature.length;
                            }
                            newArray = new int[(oldLimit + dataStart)];
                            if (oldLimit != 0) {
                                System.arraycopy(this.otherFeature, 0, newArray, 0, oldLimit);
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                int value3 = input.readInt32();
                                switch (value3) {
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
                                        i = oldLimit + 1;
                                        newArray[oldLimit] = value3;
                                        oldLimit = i;
                                        break;
                                    default:
                                        break;
                                }
                            }
                            this.otherFeature = newArray;
                        }
                        // Restores the outer limit in both branches, so parsing continues after
                        // the packed block.
                        input.popLimit(limit);
                        break;
                    default:
                        // Any other tag, including field 2 with an unexpected wire type, is stored
                        // as unknown data. A false return means an end-group tag, which ends this
                        // message.
                        if (super.storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            } else {
                return this;
            }
        }
    }

    /**
     * Writes each otherFeature value with its own tag 16, even if it was read packed, in the same
     * order computeSerializedSize counts.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.feature != Integer.MIN_VALUE) {
            output.writeInt32(1, this.feature);
        }
        if (this.otherFeature != null && this.otherFeature.length > 0) {
            for (int value : this.otherFeature) {
                output.writeInt32(2, value);
            }
        }
        super.writeTo(output);
    }
}
