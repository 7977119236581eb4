/*
 * Holds three optional integer codes and one repeated list of content codes, and converts them to
 * and from the protocol buffer wire format. mergeFrom keeps presentation values in 0 to 3, content
 * in 0 to 5, functionality in 0 to 2 and list entries in 0 to 5, and silently drops anything else.
 * The list may arrive as separately tagged entries or as one packed block, and either way it is
 * appended to what the list already holds. writeTo and computeSerializedSize must agree: both skip
 * scalars left at the unset marker and an empty list, and both count one tag per list entry.
 */
package logs.visual_element.geo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class GeoFeaturePropertiesProto$FeatureProperties extends ExtendableMessageNano<GeoFeaturePropertiesProto$FeatureProperties> {
    /**
     * The shared zero-length array is created lazily, once, under the library's lock. The field is
     * volatile so that the unlocked first check sees a fully built array.
     */
    private static volatile GeoFeaturePropertiesProto$FeatureProperties[] _emptyArray;

    /**
     * The field numbers are presentation 1, content 2, functionality 3 and otherContent 4.
     */
    public int presentation;
    public int content;
    public int[] otherContent;
    public int functionality;

    public static GeoFeaturePropertiesProto$FeatureProperties[] emptyArray() {
        if (GeoFeaturePropertiesProto$FeatureProperties._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (GeoFeaturePropertiesProto$FeatureProperties._emptyArray == null) {
                    GeoFeaturePropertiesProto$FeatureProperties._emptyArray = new GeoFeaturePropertiesProto$FeatureProperties[0];
                }
            }
        }
        return GeoFeaturePropertiesProto$FeatureProperties._emptyArray;
    }

    public GeoFeaturePropertiesProto$FeatureProperties() {
        super();
        // 0x80000000 (Integer.MIN_VALUE) marks an unset field.
        this.presentation = 0x80000000;
        this.content = 0x80000000;
        // The list starts as the library's shared empty array. Parsing never writes into the
        // existing array: it either adopts a freshly read array or allocates a new one.
        this.otherContent = WireFormatNano.EMPTY_INT_ARRAY;
        this.functionality = 0x80000000;
        // -1 marks the serialized size as not yet computed, so the next size request recomputes
        // it.
        this.cachedSize = -1;
    }

    public static GeoFeaturePropertiesProto$FeatureProperties parseFrom(final CodedInputByteBufferNano input) throws IOException {
        return new GeoFeaturePropertiesProto$FeatureProperties().mergeFrom(input);
    }

    public static GeoFeaturePropertiesProto$FeatureProperties parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
        // Fills a fresh instance from the whole array; malformed bytes raise
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new GeoFeaturePropertiesProto$FeatureProperties(), data);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the size of the unknown fields and extensions kept by the base class.
        int size = super.computeSerializedSize();
        if (this.presentation != 0x80000000) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.presentation);
        }
        if (this.content != 0x80000000) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.content);
        }
        if (this.functionality != 0x80000000) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.functionality);
        }
        // The list is sized in unpacked form to match writeTo. For example, entries 1 and 5 take 2
        // value bytes plus 2 tag bytes, 4 bytes in all.
        if (this.otherContent != null && this.otherContent.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < this.otherContent.length; ++i) {
                dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.otherContent[i]);
            }
            size += dataSize;
            // The varint tag for field 4 is 32, which is below 128, so each entry's tag costs
            // exactly one byte.
            size += 1 * this.otherContent.length;
        }
        return size;
    }

    @Override
    public GeoFeaturePropertiesProto$FeatureProperties mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                // A zero tag means the input is used up, so the message is returned as read so
                // far.
                case 0: {
                    return this;
                }
                default: {
                    // Other tags are stored by the base class so that writeTo can emit them again;
                    // a false result ends parsing of this message.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
                // Tag 8 is field 1 as a varint. An out-of-range value is skipped and leaves the
                // earlier presentation in place.
                case 8: {
                    final int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3: {
                            this.presentation = value;
                            continue;
                        }
                        default: {
                            continue;
                        }
                    }
                }
                // Tag 16 is field 2, and only values 0 to 5 replace content.
                case 16: {
                    final int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5: {
                            this.content = value;
                            continue;
                        }
                        default: {
                            continue;
                        }
                    }
                }
                // Tag 24 is field 3, and only values 0 to 2 replace functionality.
                case 24: {
                    final int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2: {
                            this.functionality = value;
                            continue;
                        }
                        default: {
                            continue;
                        }
                    }
                }
                // Tag 32 is one field-4 entry. The library counts how many consecutive tag-32
                // entries follow so that one array can hold the whole run.
                case 32: {
                    // Unpacked repeated field: keep only known enum values.
                    final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
                    // The array is sized for the whole run. Rejected values leave trailing slots
                    // unused, and validCount tracks how many slots are filled.
                    final int[] values = new int[arrayLength];
                    int validCount = 0;
                    for (int i = 0; i < arrayLength; ++i) {
                        // The readTag at the top of the outer loop already consumed the first
                        // entry's tag, so each later entry's tag must be consumed here before its
                        // value.
                        if (i != 0) {
                            input.readTag();
                        }
                        final int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5: {
                                values[validCount++] = value;
                                continue;
                            }
                            default: {
                                continue;
                            }
                        }
                    }
                    // Example: the run 1, 9, 2 gives arrayLength 3, values [1, 2, 0] and
                    // validCount 2, so only 1 and 2 are appended. A run containing only rejected
                    // values leaves the list unchanged.
                    if (validCount != 0) {
                        final int offset = (this.otherContent == null) ? 0 : this.otherContent.length;
                        // When the list was empty and every entry was kept, the read array is
                        // adopted as it is, with no copy.
                        if (offset == 0 && validCount == values.length) {
                            this.otherContent = values;
                            continue;
                        }
                        // Otherwise a new array holds the old entries followed by the kept ones,
                        // which preserves order across several runs.
                        final int[] newOtherContent = new int[offset + validCount];
                        if (offset != 0) {
                            System.arraycopy(this.otherContent, 0, newOtherContent, 0, offset);
                        }
                        System.arraycopy(values, 0, newOtherContent, offset, validCount);
                        this.otherContent = newOtherContent;
                        continue;
                    }
                    else {
                        continue;
                    }
                }
                // Tag 34 is field 4 in length-delimited form: a byte count followed by packed
                // varints. It is accepted alongside the unpacked form.
                case 34: {
                    // Packed repeated field: count known values first, then rewind and read them.
                    final int length = input.readRawVarint32();
                    // pushLimit confines reads to this block so that getBytesUntilLimit reaches
                    // zero at its end. It returns the outer limit, which popLimit restores later.
                    final int limit = input.pushLimit(length);
                    // This is the start of the packed values, saved so the second pass can reread
                    // them.
                    final int position = input.getPosition();
                    int validCount = 0;
                    while (input.getBytesUntilLimit() > 0) {
                        final int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5: {
                                ++validCount;
                                continue;
                            }
                            default: {
                                continue;
                            }
                        }
                    }
                    // Example: a block holding 1, 7, 3 counts 2 known values, so the new array is
                    // the old length plus 2 and receives 1 and 3. The 7 is skipped in both passes.
                    if (validCount != 0) {
                        // Both passes apply the same 0 to 5 filter, so index ends exactly at the
                        // new array's length.
                        input.rewindToPosition(position);
                        final int offset = (this.otherContent == null) ? 0 : this.otherContent.length;
                        final int[] newOtherContent = new int[offset + validCount];
                        if (offset != 0) {
                            System.arraycopy(this.otherContent, 0, newOtherContent, 0, offset);
                        }
                        int index = offset;
                        while (input.getBytesUntilLimit() > 0) {
                            final int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5: {
                                    newOtherContent[index++] = value;
                                    continue;
                                }
                                default: {
                                    continue;
                                }
                            }
                        }
                        this.otherContent = newOtherContent;
                    }
                    // This runs on both branches. When nothing was kept, the first pass has
                    // already consumed the block, so parsing simply continues after it.
                    input.popLimit(limit);
                    continue;
                }
            }
        }
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        // Scalars are written in field order and only when set; a value of 0 counts as set.
        if (this.presentation != 0x80000000) {
            output.writeInt32(1, this.presentation);
        }
        if (this.content != 0x80000000) {
            output.writeInt32(2, this.content);
        }
        if (this.functionality != 0x80000000) {
            output.writeInt32(3, this.functionality);
        }
        // Each entry gets its own field-4 tag, so a list read in packed form is written back
        // unpacked.
        if (this.otherContent != null && this.otherContent.length > 0) {
            for (int i = 0; i < this.otherContent.length; ++i) {
                output.writeInt32(4, this.otherContent[i]);
            }
        }
        // The unknown fields kept by the base class follow the known fields.
        super.writeTo(output);
    }
}
