/*
 * A protobuf nano message with one Entity-coded integer, entity, as field 1, plus unknown fields
 * kept by the extendable base class. Parsing loops over tags, stores entity only when it reads 0
 * or 1, and passes every other tag to the base class. Serialization and size calculation both
 * leave out entity while it equals Integer.MIN_VALUE. emptyArray hands out a single shared
 * zero-length array, built under double-checked locking.
 */
package logs.visual_element.dasher_userhub.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class DasherUserhubFeaturePropertiesProto$FeatureProperties extends
        ExtendableMessageNano<DasherUserhubFeaturePropertiesProto$FeatureProperties> {

    /**
     * This field is created lazily inside the lock on first use; volatile lets other threads see
     * the assigned array.
     */
    private static volatile DasherUserhubFeaturePropertiesProto$FeatureProperties[] _emptyArray;

    /**
     * Integer.MIN_VALUE means unset: an unset entity adds no bytes and is not written.
     */
    public int entity = Integer.MIN_VALUE;

    public DasherUserhubFeaturePropertiesProto$FeatureProperties() {
        // The value -1 marks the cached size as not yet computed.
        cachedSize = -1;
    }

    public static DasherUserhubFeaturePropertiesProto$FeatureProperties[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DasherUserhubFeaturePropertiesProto$FeatureProperties[0];
                }
            }
        }
        return _emptyArray;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (entity != Integer.MIN_VALUE) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, entity);
        }
        return size;
    }

    @Override
    public DasherUserhubFeaturePropertiesProto$FeatureProperties mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            // Tag 8 is field 1 with the varint wire type, and tag 0 signals the end of input,
            // which ends the loop.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unrecognized tags are stored for re-encoding; a false result stops parsing
                    // and returns what was read so far.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    int value = input.readInt32();
                    // Unknown Entity values are skipped.
                    switch (value) {
                        case 0:
                        case 1:
                            // A value such as 2 is read and discarded, so entity keeps whatever it
                            // held before.
                            entity = value;
                            break;
                    }
                    break;
                }
            }
        }
    }

    public static DasherUserhubFeaturePropertiesProto$FeatureProperties parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new DasherUserhubFeaturePropertiesProto$FeatureProperties().mergeFrom(input);
    }

    public static DasherUserhubFeaturePropertiesProto$FeatureProperties parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
        // The whole array is read into a new instance; malformed bytes surface as
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(
                new DasherUserhubFeaturePropertiesProto$FeatureProperties(), data);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (entity != Integer.MIN_VALUE) {
            output.writeInt32(1, entity);
        }
        // Retained unknown fields are appended after entity.
        super.writeTo(output);
    }
}
