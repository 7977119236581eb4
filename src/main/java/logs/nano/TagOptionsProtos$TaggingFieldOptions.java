/*
 * A protobuf-nano message holding tagging options: an optional integer key id, three optional
 * strings and a repeated effect list of TagEffect codes. Null marks an unset scalar and an empty
 * array an empty list. writeTo and computeSerializedSize both skip those, so the two must treat
 * the same fields the same way or the cached size will not match the bytes written. mergeFrom
 * reads tags until the input ends, overwriting scalars and appending to effect, and the parseFrom
 * helpers create a fresh instance and merge into it. Tags the parser does not recognise are kept
 * by the superclass and written back after the known fields.
 */
package logs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TagOptionsProtos$TaggingFieldOptions extends ExtendableMessageNano<TagOptionsProtos$TaggingFieldOptions> {
    /**
     * Shared zero-length array, created on first use by emptyArray and then returned to every
     * caller.
     */
    private static volatile TagOptionsProtos$TaggingFieldOptions[] _emptyArray;
    public String contact;
    /**
     * Holds TagEffect codes; the parser only ever adds 0 or 1 and drops any other number it reads.
     */
    public int[] effect;
    public String key;
    /**
     * Boxed so that null can mean the field was never set, which is distinct from an explicit 0.
     */
    public Integer keyId;
    public String valuesFile;

    /**
     * Double-checked locking: the volatile read avoids taking the library-wide lock once the array
     * exists, and the second check inside the lock keeps two threads from each storing an array.
     */
    public static TagOptionsProtos$TaggingFieldOptions[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TagOptionsProtos$TaggingFieldOptions[0];
                }
            }
        }
        return _emptyArray;
    }

    public TagOptionsProtos$TaggingFieldOptions() {
        this.keyId = null;
        this.key = null;
        this.contact = null;
        this.valuesFile = null;
        // Starts as the library's shared empty int array rather than null. mergeFrom always builds
        // a new array before adding values, so the shared array is never written.
        this.effect = WireFormatNano.EMPTY_INT_ARRAY;
        // -1 tells the MessageNano base class that no serialized size has been computed yet.
        this.cachedSize = -1;
    }

    /**
     * Must count exactly what writeTo emits. For keyId 5 and key "ab" that is 2 bytes (a tag byte
     * and a varint byte) plus 4 bytes (tag, length and two characters), added to the superclass's
     * count for unknown fields and extensions.
     */
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        Integer keyIdValue = this.keyId;
        if (keyIdValue != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, keyIdValue.intValue());
        }
        String keyValue = this.key;
        if (keyValue != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, keyValue);
        }
        String contactValue = this.contact;
        if (contactValue != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, contactValue);
        }
        String valuesFileValue = this.valuesFile;
        if (valuesFileValue != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, valuesFileValue);
        }
        // Effect is counted as unpacked field 5, matching writeTo. For {0, 1, 1} the values take 3
        // bytes and the three tags take 3 more, 6 bytes in all.
        int[] effectValues = this.effect;
        if (effectValues != null && effectValues.length > 0) {
            int dataSize = 0;
            for (int index = 0; index < effectValues.length; index++) {
                dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(effectValues[index]);
            }
            // Each unpacked element carries a one-byte tag.
            computeSerializedSize += dataSize + effectValues.length * 1;
        }
        return computeSerializedSize;
    }

    /**
     * Reads one tag after another until readTag returns 0 at the end of input. A tag is the field
     * number shifted left three bits plus the wire type, so 8, 18, 26 and 34 are fields 1 to 4,
     * and 40 and 42 are field 5, unpacked and packed.
     */
    public TagOptionsProtos$TaggingFieldOptions mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag != 8) {
                if (readTag != 18) {
                    if (readTag != 26) {
                        if (readTag != 34) {
                            if (readTag != 40) {
                                if (readTag != 42) {
                                    // Any other tag goes to the superclass to be kept as an
                                    // unknown field; a false result ends the merge, keeping what
                                    // has been read so far.
                                    if (!super.storeUnknownField(codedInputByteBufferNano, readTag)) {
                                        return this;
                                    }
                                } else {
                                    // Packed encoding: count the valid values first, then read them.
                                    int pushLimit = codedInputByteBufferNano.pushLimit(codedInputByteBufferNano.readRawVarint32());
                                    // Marks where the packed values start so the counting pass can
                                    // be rewound. The limit pushed just above keeps both passes
                                    // inside this one length-delimited block.
                                    int position = codedInputByteBufferNano.getPosition();
                                    int count = 0;
                                    // The first pass only counts entries that are 0 or 1 so the
                                    // array can be sized exactly. For a block holding 1, 7, 0 the
                                    // count is 2 and the 7 is skipped.
                                    while (codedInputByteBufferNano.getBytesUntilLimit() > 0) {
                                        int value = codedInputByteBufferNano.readInt32();
                                        if (value == 0 || value == 1) {
                                            count++;
                                        }
                                    }
                                    // With no valid entries the array is left as it was, and the
                                    // limit is still popped below so reading goes on after the
                                    // block.
                                    if (count != 0) {
                                        codedInputByteBufferNano.rewindToPosition(position);
                                        int[] current = this.effect;
                                        int length = current == null ? 0 : current.length;
                                        // New values are appended after any existing entries, so
                                        // repeated occurrences of field 5 add up rather than
                                        // replace each other.
                                        int[] merged = new int[(count + length)];
                                        if (length != 0) {
                                            System.arraycopy(current, 0, merged, 0, length);
                                        }
                                        while (codedInputByteBufferNano.getBytesUntilLimit() > 0) {
                                            int value = codedInputByteBufferNano.readInt32();
                                            if (value == 0 || value == 1) {
                                                merged[length] = value;
                                                length++;
                                            }
                                        }
                                        this.effect = merged;
                                    }
                                    // Restores the outer limit; without this, every later read
                                    // would stop at the end of the packed block.
                                    codedInputByteBufferNano.popLimit(pushLimit);
                                }
                            } else {
                                // Counts how many field-5 entries follow one after another, then
                                // returns to the first value, so a single array can hold the whole
                                // run.
                                int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 40);
                                int[] readValues = new int[repeatedFieldArrayLength];
                                int validCount = 0;
                                for (int index = 0; index < repeatedFieldArrayLength; index++) {
                                    // The main loop has already consumed the first entry's tag, so
                                    // only later entries need their tag read before the value.
                                    if (index != 0) {
                                        codedInputByteBufferNano.readTag();
                                    }
                                    int value = codedInputByteBufferNano.readInt32();
                                    // Unrecognised numbers are dropped and not stored as unknown
                                    // fields, so readValues may be only partly filled and
                                    // validCount gives its used length.
                                    if (value == 0 || value == 1) {
                                        readValues[validCount] = value;
                                        validCount++;
                                    }
                                }
                                if (validCount != 0) {
                                    int[] current = this.effect;
                                    int currentLength = current == null ? 0 : current.length;
                                    // A copy is needed when earlier entries exist or some values
                                    // were dropped; otherwise readValues is exactly full and is
                                    // used as it is.
                                    if (currentLength != 0 || validCount != readValues.length) {
                                        int[] merged = new int[(currentLength + validCount)];
                                        if (currentLength != 0) {
                                            System.arraycopy(current, 0, merged, 0, currentLength);
                                        }
                                        System.arraycopy(readValues, 0, merged, currentLength, validCount);
                                        this.effect = merged;
                                    } else {
                                        this.effect = readValues;
                                    }
                                }
                            }
                        } else {
                            this.valuesFile = codedInputByteBufferNano.readString();
                        }
                    } else {
                        this.contact = codedInputByteBufferNano.readString();
                    }
                } else {
                    this.key = codedInputByteBufferNano.readString();
                }
            } else {
                // When a scalar field appears more than once, each occurrence overwrites the one
                // before, so the last one in the input wins.
                this.keyId = Integer.valueOf(codedInputByteBufferNano.readInt32());
            }
        }
    }

    /**
     * Writes the set fields in field-number order, then lets the superclass append unknown fields
     * and extensions. Each effect entry is written as its own tag and value, never packed, which
     * is the layout computeSerializedSize counts.
     */
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        Integer keyIdValue = this.keyId;
        if (keyIdValue != null) {
            codedOutputByteBufferNano.writeInt32(1, keyIdValue.intValue());
        }
        String keyValue = this.key;
        if (keyValue != null) {
            codedOutputByteBufferNano.writeString(2, keyValue);
        }
        String contactValue = this.contact;
        if (contactValue != null) {
            codedOutputByteBufferNano.writeString(3, contactValue);
        }
        String valuesFileValue = this.valuesFile;
        if (valuesFileValue != null) {
            codedOutputByteBufferNano.writeString(4, valuesFileValue);
        }
        int[] effectValues = this.effect;
        if (effectValues != null && effectValues.length > 0) {
            int index = 0;
            while (true) {
                int[] currentEffect = this.effect;
                if (index >= currentEffect.length) {
                    break;
                }
                codedOutputByteBufferNano.writeInt32(5, currentEffect[index]);
                index++;
            }
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    /**
     * Parses one message from the stream, reading until the input ends or a tag stops the merge.
     */
    public static TagOptionsProtos$TaggingFieldOptions parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new TagOptionsProtos$TaggingFieldOptions().mergeFrom(codedInputByteBufferNano);
    }

    /**
     * Decodes a whole byte array into a new instance; the library reports decoding failures as
     * InvalidProtocolBufferNanoException.
     */
    public static TagOptionsProtos$TaggingFieldOptions parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return (TagOptionsProtos$TaggingFieldOptions) MessageNano.mergeFrom(new TagOptionsProtos$TaggingFieldOptions(), bytes);
    }
}
