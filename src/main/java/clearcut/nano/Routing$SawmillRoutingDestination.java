/*
 * A protocol buffer nano message for a routing destination, holding three strings, a Boolean flag,
 * an enum-like int and two nested messages. mergeFrom reads tagged fields from a coded stream into
 * these fields. writeTo emits every set field in ascending field-number order.
 * computeSerializedSize must count exactly the fields writeTo writes. A null reference, or
 * Integer.MIN_VALUE for preferTmpIds, marks a field as unset and keeps it out of both the output
 * and the size. Unknown tags are kept by the extendable base class and written after the known
 * fields.
 */
package clearcut.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class Routing$SawmillRoutingDestination extends ExtendableMessageNano<Routing$SawmillRoutingDestination> {
    /**
     * A shared zero-length array, created lazily. The volatile field and double-checked lock let
     * only one instance be published to all threads.
     */
    private static volatile Routing$SawmillRoutingDestination[] _emptyArray;
    public Routing$ClearFieldsSpec clearFields;
    public Routing$SawmillRoutingDestination$IncludeOptions includeFields;
    public String logSource = null;
    public String logType = null;
    public Boolean personalOrphanedPrivacyApproved = null;
    public String translatorClass = null;
    /**
     * Integer.MIN_VALUE is the unset sentinel. mergeFrom only ever stores 0 or 1 here.
     */
    public int preferTmpIds = Integer.MIN_VALUE;

    public Routing$SawmillRoutingDestination() {
        // A cachedSize of -1 means the serialized size has not been computed yet.
        this.cachedSize = -1;
    }

    public static Routing$SawmillRoutingDestination[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Routing$SawmillRoutingDestination[0];
                }
            }
        }
        return _emptyArray;
    }

    public Routing$SawmillRoutingDestination mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            // readTag returns 0 at the end of input, which takes the else branch and ends the
            // loop.
            int tag = input.readTag();
            if (tag != 0) {
                MessageNano value;
                // A tag is the field number shifted left by 3, ORed with the wire type. 10 is
                // field 1 with wire type 2 (length-delimited); likewise 18 is field 2 and 34 is
                // field 4.
                if (tag == 10) {
                    this.logSource = input.readString();
                } else if (tag == 18) {
                    this.logType = input.readString();
                } else if (tag == 24) {
                    // Tag 24 is field 3 with wire type 0 (varint).
                    this.personalOrphanedPrivacyApproved = Boolean.valueOf(input.readBool());
                } else if (tag == 34) {
                    this.translatorClass = input.readString();
                } else if (tag != 42) {
                    int value2;
                    if (tag != 56) {
                        // Tag 130 is field 16 with wire type 2, since 16 << 3 = 128 and 128 + 2 =
                        // 130.
                        if (tag != 130) {
                            // When storeUnknownField returns false, parsing stops and the fields
                            // read so far are returned.
                            if (!super.storeUnknownField(input, tag)) {
                                break;
                            }
                        } else {
                            // An existing nested message is reused, so a repeated occurrence of
                            // field 16 merges into it instead of replacing it.
                            if (this.includeFields == null) {
                                this.includeFields = new Routing$SawmillRoutingDestination$IncludeOptions();
                            }
                            value = this.includeFields;
                            input.readMessage(value);
                        }
                    } else {
                        // Tag 56 is field 7 as a varint. A value such as 2 is consumed but leaves
                        // preferTmpIds unchanged, still MIN_VALUE if it was never set.
                        value2 = input.readInt32();
                        // Only known enum values are accepted
                        if (value2 == 0 || value2 == 1) {
                            this.preferTmpIds = value2;
                        }
                    }
                } else {
                    // Tag 42 is field 5. Merging into an existing instance follows the same rule
                    // as field 16.
                    if (this.clearFields == null) {
                        this.clearFields = new Routing$ClearFieldsSpec();
                    }
                    value = this.clearFields;
                    input.readMessage(value);
                }
            } else {
                break;
            }
        }
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        String str = this.logSource;
        if (str != null) {
            output.writeString(1, str);
        }
        str = this.logType;
        if (str != null) {
            output.writeString(2, str);
        }
        Boolean bool = this.personalOrphanedPrivacyApproved;
        if (bool != null) {
            output.writeBool(3, bool.booleanValue());
        }
        str = this.translatorClass;
        if (str != null) {
            output.writeString(4, str);
        }
        Object obj = this.clearFields;
        if (obj != null) {
            output.writeMessage(5, (MessageNano) obj);
        }
        int i = this.preferTmpIds;
        // This sentinel check must match the one in computeSerializedSize, or the cached size will
        // disagree with the bytes written.
        if (i != Integer.MIN_VALUE) {
            output.writeInt32(7, i);
        }
        obj = this.includeFields;
        if (obj != null) {
            output.writeMessage(16, (MessageNano) obj);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        // The base size covers the unknown fields stored during mergeFrom.
        int size = super.computeSerializedSize();
        String str = this.logSource;
        if (str != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, str);
        }
        str = this.logType;
        if (str != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, str);
        }
        Boolean bool = this.personalOrphanedPrivacyApproved;
        if (bool != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, bool.booleanValue());
        }
        str = this.translatorClass;
        if (str != null) {
            size += CodedOutputByteBufferNano.computeStringSize(4, str);
        }
        Object obj = this.clearFields;
        if (obj != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, (MessageNano) obj);
        }
        int i = this.preferTmpIds;
        if (i != Integer.MIN_VALUE) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, i);
        }
        obj = this.includeFields;
        // computeMessageSize counts the tag, the length prefix and the body. Field 16's tag of 130
        // needs two varint bytes.
        return obj != null ? size + CodedOutputByteBufferNano.computeMessageSize(16, (MessageNano) obj) : size;
    }

    public static Routing$SawmillRoutingDestination parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Parses into a fresh instance. Malformed bytes raise InvalidProtocolBufferNanoException.
        return (Routing$SawmillRoutingDestination) MessageNano.mergeFrom(new Routing$SawmillRoutingDestination(), data);
    }

    public static Routing$SawmillRoutingDestination parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new Routing$SawmillRoutingDestination().mergeFrom(input);
    }
}
