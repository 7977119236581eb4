/*
 * Holds four optional on/off flags as a protobuf nano message and turns them into wire bytes and
 * back. Each flag is a nullable Boolean, and null means absent, so computeSerializedSize and
 * writeTo skip it and only a matching tag in mergeFrom sets it. The size computed here has to
 * match the bytes writeTo emits, because the base class caches it in cachedSize and a parent
 * message uses it as this message's length prefix. Any unrecognised field that mergeFrom reads is
 * kept by the base class and written back after the known ones.
 */
package clearcut.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Routing$SawmillRoutingDestination$IncludeOptions$DeviceStatus extends ExtendableMessageNano<Routing$SawmillRoutingDestination$IncludeOptions$DeviceStatus> {

    /**
     * Shared zero-length array, built once by emptyArray. It is volatile so that the
     * double-checked lazy init safely publishes it to other threads.
     */
    private static volatile Routing$SawmillRoutingDestination$IncludeOptions$DeviceStatus[] _emptyArray;
    public Boolean isUnmetered;
    public Boolean isCharging;
    public Boolean autoTimeStatus;
    public Boolean isGooglerDevice;

    public Routing$SawmillRoutingDestination$IncludeOptions$DeviceStatus() {

        this.isUnmetered = null;
        this.isCharging = null;
        this.autoTimeStatus = null;
        this.isGooglerDevice = null;
        // -1 marks the serialized size as not yet computed, so the base class computes it on first
        // use.
        this.cachedSize = -1;
    }

    public static Routing$SawmillRoutingDestination$IncludeOptions$DeviceStatus[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Routing$SawmillRoutingDestination$IncludeOptions$DeviceStatus[0];
                }
            }
        }
        return _emptyArray;
    }

    public static Routing$SawmillRoutingDestination$IncludeOptions$DeviceStatus parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Routing$SawmillRoutingDestination$IncludeOptions$DeviceStatus().mergeFrom(input);
    }

    public static Routing$SawmillRoutingDestination$IncludeOptions$DeviceStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (Routing$SawmillRoutingDestination$IncludeOptions$DeviceStatus) MessageNano.mergeFrom(new Routing$SawmillRoutingDestination$IncludeOptions$DeviceStatus(), data);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.isUnmetered != null) {
            // Each set flag costs one tag byte plus one value byte for field numbers up to 15, so
            // all four flags set add 8 bytes to the unknown-field size taken from super.
            size += CodedOutputByteBufferNano.computeBoolSize(1, this.isUnmetered.booleanValue());
        }
        if (this.isCharging != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, this.isCharging.booleanValue());
        }
        if (this.autoTimeStatus != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, this.autoTimeStatus.booleanValue());
        }
        return this.isGooglerDevice != null ? size + CodedOutputByteBufferNano.computeBoolSize(4, this.isGooglerDevice.booleanValue()) : size;
    }

    public Routing$SawmillRoutingDestination$IncludeOptions$DeviceStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 at end of input. Each tag is the field number shifted left by 3
            // plus wire type 0 for varint, so tags 8, 16, 24 and 32 are fields 1 to 4.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                // If a tag repeats, the later value overwrites the earlier one, so the last
                // occurrence wins.
                this.isUnmetered = Boolean.valueOf(input.readBool());
            } else if (tag == 16) {
                this.isCharging = Boolean.valueOf(input.readBool());
            } else if (tag == 24) {
                this.autoTimeStatus = Boolean.valueOf(input.readBool());
            } else if (tag == 32) {
                this.isGooglerDevice = Boolean.valueOf(input.readBool());
            } else if (!storeUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.isUnmetered != null) {
            output.writeBool(1, this.isUnmetered.booleanValue());
        }
        if (this.isCharging != null) {
            output.writeBool(2, this.isCharging.booleanValue());
        }
        if (this.autoTimeStatus != null) {
            output.writeBool(3, this.autoTimeStatus.booleanValue());
        }
        if (this.isGooglerDevice != null) {
            output.writeBool(4, this.isGooglerDevice.booleanValue());
        }
        // Unknown fields kept by mergeFrom are written after the known fields, which go out in
        // ascending field order.
        super.writeTo(output);
    }
}
