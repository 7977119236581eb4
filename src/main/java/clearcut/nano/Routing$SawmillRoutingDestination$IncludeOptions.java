/*
 * Groups the include settings as a protobuf nano message: fields 1, 2, 6 and 8 are nested
 * messages, and fields 3, 4, 5 and 7 are nullable Boolean flags. A field that is null is absent
 * and is skipped by both computeSerializedSize and writeTo. During parsing, mergeFrom creates each
 * nested message only when its tag first appears and merges later occurrences into that same
 * instance. Because a nested message is written with a length prefix taken from its cached size,
 * the size pass must reflect the current nested contents before writeTo runs. The base class keeps
 * unknown fields and writes them after the known ones.
 */
package clearcut.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Routing$SawmillRoutingDestination$IncludeOptions extends ExtendableMessageNano<Routing$SawmillRoutingDestination$IncludeOptions> {

    /**
     * Shared zero-length array, created lazily under the library's init lock.
     */
    private static volatile Routing$SawmillRoutingDestination$IncludeOptions[] _emptyArray;
    public Routing$SawmillRoutingDestination$IncludeOptions$DeviceStatus deviceStatus;
    public Routing$SawmillRoutingDestination$IncludeOptions$ExternalTimestamp externalTimestamp;
    public Boolean bootCount;
    public Boolean timezoneOffsetSeconds;
    public Boolean clientElapsedRealtimeMillis;
    public Routing$SawmillRoutingDestination$IncludeOptions$Chimera chimera;
    public Boolean dusi;
    public Routing$SawmillRoutingDestination$IncludeOptions$NetworkConnectionInfo networkConnectionInfo;

    public Routing$SawmillRoutingDestination$IncludeOptions() {

        this.deviceStatus = null;
        this.externalTimestamp = null;
        this.bootCount = null;
        this.timezoneOffsetSeconds = null;
        this.clientElapsedRealtimeMillis = null;
        this.chimera = null;
        this.dusi = null;
        this.networkConnectionInfo = null;
        // A cachedSize of -1 marks the size as uncomputed, so the first getSerializedSize call
        // computes it.
        this.cachedSize = -1;
    }

    public static Routing$SawmillRoutingDestination$IncludeOptions[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Routing$SawmillRoutingDestination$IncludeOptions[0];
                }
            }
        }
        return _emptyArray;
    }

    public static Routing$SawmillRoutingDestination$IncludeOptions parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Routing$SawmillRoutingDestination$IncludeOptions().mergeFrom(input);
    }

    public static Routing$SawmillRoutingDestination$IncludeOptions parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (Routing$SawmillRoutingDestination$IncludeOptions) MessageNano.mergeFrom(new Routing$SawmillRoutingDestination$IncludeOptions(), data);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.deviceStatus != null) {
            // computeMessageSize counts the tag, the length varint and the nested size. For
            // example, a deviceStatus with only isCharging set has a nested size of 2, so here it
            // adds 1 + 1 + 2 = 4 bytes.
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.deviceStatus);
        }
        if (this.externalTimestamp != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.externalTimestamp);
        }
        if (this.bootCount != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, this.bootCount.booleanValue());
        }
        if (this.timezoneOffsetSeconds != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, this.timezoneOffsetSeconds.booleanValue());
        }
        if (this.clientElapsedRealtimeMillis != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, this.clientElapsedRealtimeMillis.booleanValue());
        }
        if (this.chimera != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.chimera);
        }
        if (this.dusi != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(7, this.dusi.booleanValue());
        }
        // An empty but non-null nested message still adds 2 bytes (one tag byte and a zero length
        // byte), so leave the field null to omit it.
        return this.networkConnectionInfo != null ? size + CodedOutputByteBufferNano.computeMessageSize(8, this.networkConnectionInfo) : size;
    }

    public Routing$SawmillRoutingDestination$IncludeOptions mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with wire type 2 (length-delimited), which is how nested messages
            // arrive.
            if (tag == 10) {
                // The instance is created only the first time the tag appears. A repeated tag then
                // merges into the existing instance instead of replacing it.
                if (this.deviceStatus == null) {
                    this.deviceStatus = new Routing$SawmillRoutingDestination$IncludeOptions$DeviceStatus();
                }
                input.readMessage(this.deviceStatus);
            } else if (tag == 18) {
                if (this.externalTimestamp == null) {
                    this.externalTimestamp = new Routing$SawmillRoutingDestination$IncludeOptions$ExternalTimestamp();
                }
                input.readMessage(this.externalTimestamp);
            } else if (tag == 24) {
                // The flag tags 24, 32, 40 and 56 are fields 3, 4, 5 and 7 with varint wire type.
                // For these, a repeated tag overwrites the earlier value.
                this.bootCount = Boolean.valueOf(input.readBool());
            } else if (tag == 32) {
                this.timezoneOffsetSeconds = Boolean.valueOf(input.readBool());
            } else if (tag == 40) {
                this.clientElapsedRealtimeMillis = Boolean.valueOf(input.readBool());
            } else if (tag == 50) {
                if (this.chimera == null) {
                    this.chimera = new Routing$SawmillRoutingDestination$IncludeOptions$Chimera();
                }
                input.readMessage(this.chimera);
            } else if (tag == 56) {
                this.dusi = Boolean.valueOf(input.readBool());
            } else if (tag == 66) {
                if (this.networkConnectionInfo == null) {
                    this.networkConnectionInfo = new Routing$SawmillRoutingDestination$IncludeOptions$NetworkConnectionInfo();
                }
                input.readMessage(this.networkConnectionInfo);
            } else if (!storeUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.deviceStatus != null) {
            // writeMessage writes the tag, then the nested message's cached size as a length, then
            // its bytes, so the cached size must be current.
            output.writeMessage(1, this.deviceStatus);
        }
        if (this.externalTimestamp != null) {
            output.writeMessage(2, this.externalTimestamp);
        }
        if (this.bootCount != null) {
            output.writeBool(3, this.bootCount.booleanValue());
        }
        if (this.timezoneOffsetSeconds != null) {
            output.writeBool(4, this.timezoneOffsetSeconds.booleanValue());
        }
        if (this.clientElapsedRealtimeMillis != null) {
            output.writeBool(5, this.clientElapsedRealtimeMillis.booleanValue());
        }
        if (this.chimera != null) {
            output.writeMessage(6, this.chimera);
        }
        if (this.dusi != null) {
            output.writeBool(7, this.dusi.booleanValue());
        }
        if (this.networkConnectionInfo != null) {
            output.writeMessage(8, this.networkConnectionInfo);
        }
        // Unknown fields come last, after fields 1 to 8 in ascending order.
        super.writeTo(output);
    }
}
