/*
 * A protobuf-nano message carrying one optional entity code as field 1, using the
 * BigtopFeaturePropertiesProto$Entity numbering. Integer.MIN_VALUE marks the field as unset: the
 * constructor starts there, and computeSerializedSize and writeTo leave the field out while it
 * holds that value. mergeFrom accepts only codes 0 through 7, keeps unrecognised tags through the
 * superclass and stops at the end of input.
 */
package logs.visual_element.bigtop.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class BigtopFeaturePropertiesProto$FeatureProperties extends ExtendableMessageNano<BigtopFeaturePropertiesProto$FeatureProperties> {
    private static volatile BigtopFeaturePropertiesProto$FeatureProperties[] _emptyArray;
    public int entity;

    /**
     * Creates the shared empty array once under the library's lock and then returns the same
     * instance.
     */
    public static BigtopFeaturePropertiesProto$FeatureProperties[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new BigtopFeaturePropertiesProto$FeatureProperties[0];
                }
            }
        }
        return _emptyArray;
    }

    public BigtopFeaturePropertiesProto$FeatureProperties() {
        // MIN_VALUE means no entity has been set, so this number can never be written out as an
        // entity value.
        this.entity = Integer.MIN_VALUE;
        // -1 tells the base class that the size still has to be computed.
        this.cachedSize = -1;
    }

    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int entityValue = this.entity;
        // An entity of 7 adds 2 bytes, a tag byte and a varint byte; an unset entity adds nothing
        // beyond the superclass's count.
        return entityValue != Integer.MIN_VALUE ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(1, entityValue) : computeSerializedSize;
    }

    public BigtopFeaturePropertiesProto$FeatureProperties mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag != 0) {
                if (readTag == 8) {
                    int readInt32 = codedInputByteBufferNano.readInt32();
                    switch (readInt32) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            this.entity = readInt32;
                            break;
                        // Other numbers are discarded, and entity keeps whatever it held before.
                        default:
                    }
                } else if (!super.storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    /**
     * Writes entity only when it is set, and then the superclass's unknown fields and extensions.
     */
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        int entityValue = this.entity;
        if (entityValue != Integer.MIN_VALUE) {
            codedOutputByteBufferNano.writeInt32(1, entityValue);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static BigtopFeaturePropertiesProto$FeatureProperties parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new BigtopFeaturePropertiesProto$FeatureProperties().mergeFrom(codedInputByteBufferNano);
    }

    /**
     * Decodes a complete byte array into a new instance.
     */
    public static BigtopFeaturePropertiesProto$FeatureProperties parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return (BigtopFeaturePropertiesProto$FeatureProperties) MessageNano.mergeFrom(new BigtopFeaturePropertiesProto$FeatureProperties(), bytes);
    }
}
