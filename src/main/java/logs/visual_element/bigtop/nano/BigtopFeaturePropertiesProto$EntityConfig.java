/*
 * A protobuf-nano message with two optional integer fields, id and parentId, each limited on parse
 * to 0 through 7, the range of the BigtopFeaturePropertiesProto$Entity codes. Integer.MIN_VALUE
 * means unset: the constructor starts both fields there, and computeSerializedSize and writeTo
 * skip any field still holding it, which keeps the two methods in step. mergeFrom reads fields 1
 * and 2 as varints and passes other tags to the superclass, and the parseFrom helpers create a
 * fresh instance and merge into it.
 */
package logs.visual_element.bigtop.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class BigtopFeaturePropertiesProto$EntityConfig extends ExtendableMessageNano<BigtopFeaturePropertiesProto$EntityConfig> {
    private static volatile BigtopFeaturePropertiesProto$EntityConfig[] _emptyArray;
    public int id;
    public int parentId;

    /**
     * Creates the shared empty array on first use, under the library's lock, checking twice so
     * that only one array is ever stored.
     */
    public static BigtopFeaturePropertiesProto$EntityConfig[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new BigtopFeaturePropertiesProto$EntityConfig[0];
                }
            }
        }
        return _emptyArray;
    }

    public BigtopFeaturePropertiesProto$EntityConfig() {
        // Because MIN_VALUE marks a field as unset, a field set to that number is treated as unset
        // and left out when written.
        this.id = Integer.MIN_VALUE;
        this.parentId = Integer.MIN_VALUE;
        // -1 means no serialized size has been cached yet.
        this.cachedSize = -1;
    }

    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int idValue = this.id;
        if (idValue != Integer.MIN_VALUE) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, idValue);
        }
        int parentIdValue = this.parentId;
        // A parentId of 3 adds 2 bytes, one tag byte and one varint byte; an unset parentId adds
        // nothing.
        return parentIdValue != Integer.MIN_VALUE ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(2, parentIdValue) : computeSerializedSize;
    }

    public BigtopFeaturePropertiesProto$EntityConfig mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag != 0) {
                // Tag 8 is field 1 as a varint and tag 16 is field 2.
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
                            this.id = readInt32;
                            break;
                        // Numbers outside 0 through 7 are dropped and the field keeps its previous
                        // value. On a fresh instance that value is MIN_VALUE, so an out-of-range
                        // id parses as unset.
                        default:
                    }
                } else if (readTag == 16) {
                    int parentValue = codedInputByteBufferNano.readInt32();
                    switch (parentValue) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            this.parentId = parentValue;
                            break;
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
     * Writes id and then parentId, each only when set, followed by the superclass's unknown fields
     * and extensions.
     */
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        int idValue = this.id;
        if (idValue != Integer.MIN_VALUE) {
            codedOutputByteBufferNano.writeInt32(1, idValue);
        }
        int parentIdValue = this.parentId;
        if (parentIdValue != Integer.MIN_VALUE) {
            codedOutputByteBufferNano.writeInt32(2, parentIdValue);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static BigtopFeaturePropertiesProto$EntityConfig parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new BigtopFeaturePropertiesProto$EntityConfig().mergeFrom(codedInputByteBufferNano);
    }

    public static BigtopFeaturePropertiesProto$EntityConfig parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return (BigtopFeaturePropertiesProto$EntityConfig) MessageNano.mergeFrom(new BigtopFeaturePropertiesProto$EntityConfig(), bytes);
    }
}
