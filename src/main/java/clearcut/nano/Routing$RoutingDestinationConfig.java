/*
 * Configures one routing destination as a protobuf nano message. It holds a name and client type,
 * three int condition fields, two LogSamplingConfig messages and three nested destination
 * messages, and it also declares a Boolean extension for field options. computeSerializedSize and
 * writeTo visit fields 1 to 10 in the same order with the same presence tests, so the computed
 * size matches the bytes written. mergeFrom reads fields in any order and merges repeated nested
 * messages into existing instances. The conditions use Integer.MIN_VALUE as their unset marker,
 * while strings and messages use null.
 */
package clearcut.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;
import com.google.protobuf.nano.DescriptorProtos$FieldOptions;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.MessageNano;

public final class Routing$RoutingDestinationConfig extends ExtendableMessageNano<Routing$RoutingDestinationConfig> {
    /**
     * Boolean extension on field options, read and written under the long tag given here; nothing
     * in this class reads or sets it.
     */
    public static final Extension<DescriptorProtos$FieldOptions, Boolean> notOverridablePerEventCode = Extension.createPrimitiveTyped(8, Boolean.class, 685461664L);
    /**
     * Created eagerly when the class loads, so emptyArray returns it without the locking the
     * sibling message classes use.
     */
    private static final Routing$RoutingDestinationConfig[] EMPTY_ARRAY = new Routing$RoutingDestinationConfig[0];
    public String clientType;
    public Routing$FootprintsRoutingDestination footprints;
    public Routing$LogSamplingConfig manualSampling;
    public String name;
    public Routing$Pubsub2RoutingDestination pubsub2;
    public Routing$LogSamplingConfig sampling;
    public Routing$SawmillRoutingDestination sawmill;
    public int whenGaiaIdIs;
    public int whenWebHistoryIs;
    public int whenZwiebackIdIs;

    public static Routing$RoutingDestinationConfig[] emptyArray() {
        return EMPTY_ARRAY;
    }

    @Override
    protected int computeSerializedSize() {
        // Example: a five-character ASCII name adds 1 + 1 + 5 = 7 bytes, whenWebHistoryIs=1 adds
        // 2, and a sampling message whose own size is 5 adds 1 + 1 + 5 = 7 (tag, length varint,
        // body), for 16 plus any unknown fields.
        int computeSerializedSize = super.computeSerializedSize();
        String name = this.name;
        if (name != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, name);
        }
        // Integer.MIN_VALUE means unset; 0 is the valid ANY state, so it cannot serve as the
        // marker.
        int whenWebHistoryIs = this.whenWebHistoryIs;
        if (whenWebHistoryIs != Integer.MIN_VALUE) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, whenWebHistoryIs);
        }
        Routing$LogSamplingConfig sampling = this.sampling;
        if (sampling != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(3, sampling);
        }
        Routing$SawmillRoutingDestination sawmill = this.sawmill;
        if (sawmill != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(4, sawmill);
        }
        Routing$FootprintsRoutingDestination footprints = this.footprints;
        if (footprints != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(5, footprints);
        }
        Routing$LogSamplingConfig manualSampling = this.manualSampling;
        if (manualSampling != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(6, manualSampling);
        }
        String clientType = this.clientType;
        if (clientType != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(7, clientType);
        }
        Routing$Pubsub2RoutingDestination pubsub2 = this.pubsub2;
        if (pubsub2 != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(8, pubsub2);
        }
        int whenGaiaIdIs = this.whenGaiaIdIs;
        if (whenGaiaIdIs != Integer.MIN_VALUE) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(9, whenGaiaIdIs);
        }
        int whenZwiebackIdIs = this.whenZwiebackIdIs;
        // Field 10 is last in both size and write order, so returning here keeps the two methods
        // aligned.
        return whenZwiebackIdIs != Integer.MIN_VALUE ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(10, whenZwiebackIdIs) : computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.ExtendableMessageNano
    public Routing$RoutingDestinationConfig mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws java.io.IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            // Each tag is the field number times eight plus the wire type: 2 for strings and
            // nested messages, and 0 for the three int32 conditions (16, 72, 80).
            switch (readTag) {
                case 0:
                    return this;
                case 10:
                    this.name = codedInputByteBufferNano.readString();
                    continue;
                case 16: {
                    int value = codedInputByteBufferNano.readInt32();
                    // Only condition codes 0 to 2 are stored. Other numbers are consumed and
                    // dropped without going to the unknown-field store, so the earlier value stays
                    // and nothing of the rejected number is written back.
                    if (value == 0 || value == 1 || value == 2) {
                        this.whenWebHistoryIs = value;
                    }
                    continue;
                }
                case 26:
                    // Reusing an existing instance means a repeated field 3 merges into the
                    // earlier sampling message instead of replacing it; the other nested fields
                    // below follow the same rule.
                    Routing$LogSamplingConfig sampling = this.sampling;
                    if (sampling == null) {
                        sampling = new Routing$LogSamplingConfig();
                        this.sampling = sampling;
                    }
                    codedInputByteBufferNano.readMessage(sampling);
                    continue;
                case 34:
                    Routing$SawmillRoutingDestination sawmill = this.sawmill;
                    if (sawmill == null) {
                        sawmill = new Routing$SawmillRoutingDestination();
                        this.sawmill = sawmill;
                    }
                    codedInputByteBufferNano.readMessage(sawmill);
                    continue;
                case 42:
                    Routing$FootprintsRoutingDestination footprints = this.footprints;
                    if (footprints == null) {
                        footprints = new Routing$FootprintsRoutingDestination();
                        this.footprints = footprints;
                    }
                    codedInputByteBufferNano.readMessage(footprints);
                    continue;
                case 50:
                    // manualSampling is a separate LogSamplingConfig under field 6, so it never
                    // shares an instance with sampling.
                    Routing$LogSamplingConfig manualSampling = this.manualSampling;
                    if (manualSampling == null) {
                        manualSampling = new Routing$LogSamplingConfig();
                        this.manualSampling = manualSampling;
                    }
                    codedInputByteBufferNano.readMessage(manualSampling);
                    continue;
                case 58:
                    this.clientType = codedInputByteBufferNano.readString();
                    continue;
                case 66:
                    Routing$Pubsub2RoutingDestination pubsub2 = this.pubsub2;
                    if (pubsub2 == null) {
                        pubsub2 = new Routing$Pubsub2RoutingDestination();
                        this.pubsub2 = pubsub2;
                    }
                    codedInputByteBufferNano.readMessage(pubsub2);
                    continue;
                // Tag 72 is field 9; the same 0 to 2 filter applies to whenGaiaIdIs.
                case 72: {
                    int value = codedInputByteBufferNano.readInt32();
                    if (value == 0 || value == 1 || value == 2) {
                        this.whenGaiaIdIs = value;
                    }
                    continue;
                }
                // Tag 80 is field 10; the same 0 to 2 filter applies to whenZwiebackIdIs.
                case 80: {
                    int value = codedInputByteBufferNano.readInt32();
                    if (value == 0 || value == 1 || value == 2) {
                        this.whenZwiebackIdIs = value;
                    }
                    continue;
                }
                default:
                    // Unrecognised tags are kept by the superclass; a false return ends parsing
                    // with the fields read so far.
                    if (!super.storeUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                    continue;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws java.io.IOException {
        String name = this.name;
        if (name != null) {
            codedOutputByteBufferNano.writeString(1, name);
        }
        int whenWebHistoryIs = this.whenWebHistoryIs;
        if (whenWebHistoryIs != Integer.MIN_VALUE) {
            codedOutputByteBufferNano.writeInt32(2, whenWebHistoryIs);
        }
        Routing$LogSamplingConfig sampling = this.sampling;
        if (sampling != null) {
            codedOutputByteBufferNano.writeMessage(3, sampling);
        }
        Routing$SawmillRoutingDestination sawmill = this.sawmill;
        if (sawmill != null) {
            codedOutputByteBufferNano.writeMessage(4, sawmill);
        }
        Routing$FootprintsRoutingDestination footprints = this.footprints;
        if (footprints != null) {
            codedOutputByteBufferNano.writeMessage(5, footprints);
        }
        Routing$LogSamplingConfig manualSampling = this.manualSampling;
        if (manualSampling != null) {
            codedOutputByteBufferNano.writeMessage(6, manualSampling);
        }
        String clientType = this.clientType;
        if (clientType != null) {
            codedOutputByteBufferNano.writeString(7, clientType);
        }
        Routing$Pubsub2RoutingDestination pubsub2 = this.pubsub2;
        if (pubsub2 != null) {
            codedOutputByteBufferNano.writeMessage(8, pubsub2);
        }
        int whenGaiaIdIs = this.whenGaiaIdIs;
        if (whenGaiaIdIs != Integer.MIN_VALUE) {
            codedOutputByteBufferNano.writeInt32(9, whenGaiaIdIs);
        }
        int whenZwiebackIdIs = this.whenZwiebackIdIs;
        if (whenZwiebackIdIs != Integer.MIN_VALUE) {
            codedOutputByteBufferNano.writeInt32(10, whenZwiebackIdIs);
        }
        // Unknown fields are appended after field 10, matching their count in
        // computeSerializedSize.
        super.writeTo(codedOutputByteBufferNano);
    }

    /**
     * The nested message fields start null by Java default; the three conditions start unset, and
     * cachedSize -1 marks the size as not yet computed.
     */
    public Routing$RoutingDestinationConfig() {
        this.name = null;
        this.whenWebHistoryIs = Integer.MIN_VALUE;
        this.whenGaiaIdIs = Integer.MIN_VALUE;
        this.whenZwiebackIdIs = Integer.MIN_VALUE;
        this.clientType = null;
        this.cachedSize = -1;
    }

    public static Routing$RoutingDestinationConfig parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws java.io.IOException {
        return new Routing$RoutingDestinationConfig().mergeFrom(codedInputByteBufferNano);
    }

    public static Routing$RoutingDestinationConfig parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Malformed bytes raise InvalidProtocolBufferNanoException instead of returning a message.
        return (Routing$RoutingDestinationConfig) MessageNano.mergeFrom(new Routing$RoutingDestinationConfig(), data);
    }
}
