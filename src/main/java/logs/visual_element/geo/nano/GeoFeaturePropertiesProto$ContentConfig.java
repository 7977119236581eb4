/*
 * Holds two optional integers, id and parentId, and converts them to and from the protocol buffer
 * wire format. mergeFrom reads tags until the input ends and keeps a value only if it lies in 0 to
 * 5, the same range as the content codes. writeTo and computeSerializedSize must agree on which
 * fields are present, because the library sizes a buffer from one and fills it with the other. A
 * field left at the unset marker is neither sized nor written. Tags this class does not handle are
 * kept by the base class and written after the known fields.
 */
package logs.visual_element.geo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class GeoFeaturePropertiesProto$ContentConfig extends ExtendableMessageNano<GeoFeaturePropertiesProto$ContentConfig> {
    /**
     * The shared zero-length array is created lazily, once, under the library's lock. The field is
     * volatile so that the first check, made without the lock, sees a fully built array.
     */
    private static volatile GeoFeaturePropertiesProto$ContentConfig[] _emptyArray;

    // 0x80000000 (Integer.MIN_VALUE) marks an unset field.
    public int id = 0x80000000;
    public int parentId = 0x80000000;

    public static GeoFeaturePropertiesProto$ContentConfig[] emptyArray() {
        if (GeoFeaturePropertiesProto$ContentConfig._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (GeoFeaturePropertiesProto$ContentConfig._emptyArray == null) {
                    GeoFeaturePropertiesProto$ContentConfig._emptyArray = new GeoFeaturePropertiesProto$ContentConfig[0];
                }
            }
        }
        return GeoFeaturePropertiesProto$ContentConfig._emptyArray;
    }

    public GeoFeaturePropertiesProto$ContentConfig() {
        super();
        // -1 marks the serialized size as not yet computed, so the next size request runs
        // computeSerializedSize.
        this.cachedSize = -1;
    }

    public static GeoFeaturePropertiesProto$ContentConfig parseFrom(final CodedInputByteBufferNano input) throws IOException {
        return new GeoFeaturePropertiesProto$ContentConfig().mergeFrom(input);
    }

    public static GeoFeaturePropertiesProto$ContentConfig parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
        // Fills a fresh instance from the whole array; malformed bytes raise
        // InvalidProtocolBufferNanoException instead of returning a partial message.
        return MessageNano.mergeFrom(new GeoFeaturePropertiesProto$ContentConfig(), data);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the size of the unknown fields and extensions held by the base class.
        int size = super.computeSerializedSize();
        // Each field costs its tag plus its varint. For example, id 3 takes 2 bytes: one for the
        // field-1 tag and one for the value. An id of 0 is still counted, since only the marker
        // means absent.
        if (this.id != 0x80000000) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.id);
        }
        if (this.parentId != 0x80000000) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.parentId);
        }
        return size;
    }

    @Override
    public GeoFeaturePropertiesProto$ContentConfig mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                // A zero tag means the input is used up, so the message is returned with whatever
                // was read so far.
                case 0: {
                    return this;
                }
                default: {
                    // The base class stores unknown tags so that writeTo can emit them again; a
                    // false result ends parsing of this message.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
                // Tag 8 is field 1 as a varint. Values outside 0 to 5 are dropped without error,
                // so a 9 on the wire leaves id at its earlier value.
                case 8: {
                    final int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5: {
                            this.id = value;
                            continue;
                        }
                        default: {
                            continue;
                        }
                    }
                }
                // Tag 16 is field 2 and gets the same range filter as id. A later occurrence
                // overwrites an earlier one.
                case 16: {
                    final int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5: {
                            this.parentId = value;
                            continue;
                        }
                        default: {
                            continue;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if (this.id != 0x80000000) {
            output.writeInt32(1, this.id);
        }
        if (this.parentId != 0x80000000) {
            output.writeInt32(2, this.parentId);
        }
        // The base class writes the unknown fields it kept during parsing after the known ones.
        super.writeTo(output);
    }
}
