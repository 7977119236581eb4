/*
 * Wraps a single optional flag as a protobuf nano message with field number 1. When the flag is
 * null, nothing is written for it and its size contribution is 0. Parsing sets the flag only when
 * tag 8 arrives, and it hands every other tag to the base class to keep as an unknown field.
 */
package clearcut.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Routing$SawmillRoutingDestination$IncludeOptions$NetworkConnectionInfo extends ExtendableMessageNano<Routing$SawmillRoutingDestination$IncludeOptions$NetworkConnectionInfo> {

    private static volatile Routing$SawmillRoutingDestination$IncludeOptions$NetworkConnectionInfo[] _emptyArray;
    public Boolean networkType;

    public Routing$SawmillRoutingDestination$IncludeOptions$NetworkConnectionInfo() {

        this.networkType = null;
        // -1 means the serialized size has not been cached yet.
        this.cachedSize = -1;
    }

    /**
     * Returns one shared zero-length array, built on first call under a double-checked lock.
     */
    public static Routing$SawmillRoutingDestination$IncludeOptions$NetworkConnectionInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Routing$SawmillRoutingDestination$IncludeOptions$NetworkConnectionInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static Routing$SawmillRoutingDestination$IncludeOptions$NetworkConnectionInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Routing$SawmillRoutingDestination$IncludeOptions$NetworkConnectionInfo().mergeFrom(input);
    }

    public static Routing$SawmillRoutingDestination$IncludeOptions$NetworkConnectionInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (Routing$SawmillRoutingDestination$IncludeOptions$NetworkConnectionInfo) MessageNano.mergeFrom(new Routing$SawmillRoutingDestination$IncludeOptions$NetworkConnectionInfo(), data);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // If the flag is set, the size grows by 2 bytes (one tag byte and one value byte). For
        // example, a message with only networkType set and no unknown fields measures 2.
        return this.networkType != null ? size + CodedOutputByteBufferNano.computeBoolSize(1, this.networkType.booleanValue()) : size;
    }

    public Routing$SawmillRoutingDestination$IncludeOptions$NetworkConnectionInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 with varint wire type.
            if (tag == 8) {
                this.networkType = Boolean.valueOf(input.readBool());
            } else if (!storeUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.networkType != null) {
            output.writeBool(1, this.networkType.booleanValue());
        }
        // Unknown fields are written last, after field 1.
        super.writeTo(output);
    }
}
