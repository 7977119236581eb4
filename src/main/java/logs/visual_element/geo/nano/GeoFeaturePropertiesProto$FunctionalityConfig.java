/*
 * Holds two optional integers, id and parentId, and converts them to and from the protocol buffer
 * wire format. mergeFrom keeps a value only if it lies in 0 to 2, the range of the functionality
 * codes, and discards anything else without error. writeTo and computeSerializedSize must agree on
 * which fields are present, since the library sizes a buffer from one and fills it with the other.
 * A field left at the unset marker is neither counted nor written. Unrecognised tags survive a
 * parse-and-write round trip through the base class.
 */
package logs.visual_element.geo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class GeoFeaturePropertiesProto$FunctionalityConfig extends ExtendableMessageNano<GeoFeaturePropertiesProto$FunctionalityConfig> {
    /**
     * The shared zero-length array is built lazily under the library's lock. The field is volatile
     * so that the unlocked first check never sees a half-built value.
     */
    private static volatile GeoFeaturePropertiesProto$FunctionalityConfig[] _emptyArray;

    // 0x80000000 (Integer.MIN_VALUE) marks an unset field.
    public int id = 0x80000000;
    public int parentId = 0x80000000;

    public static GeoFeaturePropertiesProto$FunctionalityConfig[] emptyArray() {
        if (GeoFeaturePropertiesProto$FunctionalityConfig._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (GeoFeaturePropertiesProto$FunctionalityConfig._emptyArray == null) {
                    GeoFeaturePropertiesProto$FunctionalityConfig._emptyArray = new GeoFeaturePropertiesProto$FunctionalityConfig[0];
                }
            }
        }
        return GeoFeaturePropertiesProto$FunctionalityConfig._emptyArray;
    }

    public GeoFeaturePropertiesProto$FunctionalityConfig() {
        super();
        // -1 tells the library that the serialized size still has to be computed.
        this.cachedSize = -1;
    }

    public static GeoFeaturePropertiesProto$FunctionalityConfig parseFrom(final CodedInputByteBufferNano input) throws IOException {
        return new GeoFeaturePropertiesProto$FunctionalityConfig().mergeFrom(input);
    }

    public static GeoFeaturePropertiesProto$FunctionalityConfig parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
        // Parses the entire array into a new instance; bad input raises
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new GeoFeaturePropertiesProto$FunctionalityConfig(), data);
    }

    @Override
    protected int computeSerializedSize() {
        // Begins with the bytes needed for unknown fields and extensions stored by the base class.
        int size = super.computeSerializedSize();
        // Each present field costs a tag byte plus its varint. For example, id 2 and parentId 0
        // together take 4 bytes, because 0 is a real value and not the marker.
        if (this.id != 0x80000000) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.id);
        }
        if (this.parentId != 0x80000000) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.parentId);
        }
        return size;
    }

    @Override
    public GeoFeaturePropertiesProto$FunctionalityConfig mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                // Tag 0 signals the end of input, so the message is returned as read so far.
                case 0: {
                    return this;
                }
                default: {
                    // Unknown tags are stored by the base class for later writing; a false result
                    // stops parsing this message.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
                // Tag 8 is field 1 as a varint. A value such as 3, outside 0 to 2, is ignored and
                // id keeps its previous value.
                case 8: {
                    final int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2: {
                            this.id = value;
                            continue;
                        }
                        default: {
                            continue;
                        }
                    }
                }
                // Tag 16 is field 2, filtered like id, and a repeat of the tag overwrites the
                // earlier value.
                case 16: {
                    final int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2: {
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
        // The unknown fields collected while parsing are appended after the known fields.
        super.writeTo(output);
    }
}
