/*
 * Carries three optional flags as a protobuf nano message and moves them to and from the wire. A
 * null flag is absent: the size and write paths both leave it out, and parsing fills in only the
 * flags whose tags appear. Unknown fields are kept by the base class, so a parse followed by a
 * write round-trips them.
 */
package clearcut.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Routing$SawmillRoutingDestination$IncludeOptions$ExternalTimestamp extends ExtendableMessageNano<Routing$SawmillRoutingDestination$IncludeOptions$ExternalTimestamp> {

    /**
     * Lazily created shared empty array, guarded by the library's init lock.
     */
    private static volatile Routing$SawmillRoutingDestination$IncludeOptions$ExternalTimestamp[] _emptyArray;
    public Boolean timeMs;
    public Boolean uptimeMs;
    public Boolean source;

    public Routing$SawmillRoutingDestination$IncludeOptions$ExternalTimestamp() {

        this.timeMs = null;
        this.uptimeMs = null;
        this.source = null;
        // A cachedSize of -1 tells the base class the size has not been computed yet.
        this.cachedSize = -1;
    }

    public static Routing$SawmillRoutingDestination$IncludeOptions$ExternalTimestamp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Routing$SawmillRoutingDestination$IncludeOptions$ExternalTimestamp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static Routing$SawmillRoutingDestination$IncludeOptions$ExternalTimestamp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Routing$SawmillRoutingDestination$IncludeOptions$ExternalTimestamp().mergeFrom(input);
    }

    public static Routing$SawmillRoutingDestination$IncludeOptions$ExternalTimestamp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (Routing$SawmillRoutingDestination$IncludeOptions$ExternalTimestamp) MessageNano.mergeFrom(new Routing$SawmillRoutingDestination$IncludeOptions$ExternalTimestamp(), data);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.timeMs != null) {
            // A bool field with a number below 16 always takes two bytes: one for the tag and one
            // for the value.
            size += CodedOutputByteBufferNano.computeBoolSize(1, this.timeMs.booleanValue());
        }
        if (this.uptimeMs != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, this.uptimeMs.booleanValue());
        }
        // With all three flags set, the result is 6 bytes plus whatever super counted for unknown
        // fields.
        return this.source != null ? size + CodedOutputByteBufferNano.computeBoolSize(3, this.source.booleanValue()) : size;
    }

    public Routing$SawmillRoutingDestination$IncludeOptions$ExternalTimestamp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag of 0 means the input is exhausted. Tags 8, 16 and 24 encode fields 1, 2 and 3
            // with varint wire type (field << 3 | 0).
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                // Boolean.valueOf reuses the two cached Boolean instances. A repeated field simply
                // overwrites the earlier value.
                this.timeMs = Boolean.valueOf(input.readBool());
            } else if (tag == 16) {
                this.uptimeMs = Boolean.valueOf(input.readBool());
            } else if (tag == 24) {
                this.source = Boolean.valueOf(input.readBool());
            } else if (!storeUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.timeMs != null) {
            output.writeBool(1, this.timeMs.booleanValue());
        }
        if (this.uptimeMs != null) {
            output.writeBool(2, this.uptimeMs.booleanValue());
        }
        if (this.source != null) {
            output.writeBool(3, this.source.booleanValue());
        }
        // Preserved unknown fields are appended here, after fields 1 to 3.
        super.writeTo(output);
    }
}
