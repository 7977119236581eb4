/*
 * Holds a nano protobuf message of eight optional fields: four booleans, two date submessages, a
 * status submessage, a UI state submessage and an enum-like integer. It converts this message to
 * and from the wire format. Booleans and submessages use null for absent, while cardinalDirection,
 * a primitive int, uses Integer.MIN_VALUE. mergeFrom walks the tags, creating a submessage the
 * first time it appears and merging into it on repeats. computeSerializedSize and writeTo visit
 * the same fields in field-number order and skip absent ones, so the two must be changed together.
 */
package com.google.common.logging.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import logs.visual_element.nano.Util$Date;

public final class GwsInteractionKeyInfo$GWSInteractionKeyInfo extends ExtendableMessageNano<GwsInteractionKeyInfo$GWSInteractionKeyInfo> {
    /**
     * Created once on first call under the library's lazy-init lock.
     */
    private static volatile GwsInteractionKeyInfo$GWSInteractionKeyInfo[] _emptyArray;
    /**
     * Integer.MIN_VALUE marks not set; parsing only ever stores 0 through 4.
     */
    public int cardinalDirection;
    public Boolean context;
    public Util$Date dateDeprecated;
    public Util$Date dateIntroduced;
    public GwsInteractionKeyInfo$SignedInUserStatus signedIn;
    public Boolean signedOut;
    public RequestContext$UIState uiState;
    public Boolean userActions;

    public GwsInteractionKeyInfo$GWSInteractionKeyInfo() {
        this.userActions = null;
        this.dateIntroduced = null;
        this.dateDeprecated = null;
        this.context = null;
        // The sentinel keeps field 5 out of the output until a value is assigned; an assigned 0 is
        // still written, as 2 bytes.
        this.cardinalDirection = Integer.MIN_VALUE;
        this.signedIn = null;
        this.signedOut = null;
        this.uiState = null;
        this.cachedSize = -1;
    }

    public static GwsInteractionKeyInfo$GWSInteractionKeyInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GwsInteractionKeyInfo$GWSInteractionKeyInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GwsInteractionKeyInfo$GWSInteractionKeyInfo parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new GwsInteractionKeyInfo$GWSInteractionKeyInfo().mergeFrom(input);
    }

    public static GwsInteractionKeyInfo$GWSInteractionKeyInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return (GwsInteractionKeyInfo$GWSInteractionKeyInfo) MessageNano.mergeFrom(new GwsInteractionKeyInfo$GWSInteractionKeyInfo(), data);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.userActions != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(1, this.userActions.booleanValue());
        }
        if (this.dateIntroduced != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.dateIntroduced);
        }
        if (this.dateDeprecated != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.dateDeprecated);
        }
        if (this.context != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, this.context.booleanValue());
        }
        // Compares against the sentinel rather than zero, so 0 still counts as present.
        if (this.cardinalDirection != Integer.MIN_VALUE) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.cardinalDirection);
        }
        if (this.signedIn != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.signedIn);
        }
        if (this.signedOut != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(7, this.signedOut.booleanValue());
        }
        if (this.uiState != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(8, this.uiState);
        }
        return size;
    }

    @Override
    public GwsInteractionKeyInfo$GWSInteractionKeyInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 means the end of the input, so parsing stops.
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.userActions = Boolean.valueOf(input.readBool());
            } else if (tag == 18) {
                if (this.dateIntroduced == null) {
                    this.dateIntroduced = new Util$Date();
                }
                input.readMessage(this.dateIntroduced);
            } else if (tag == 26) {
                if (this.dateDeprecated == null) {
                    this.dateDeprecated = new Util$Date();
                }
                input.readMessage(this.dateDeprecated);
            } else if (tag == 32) {
                this.context = Boolean.valueOf(input.readBool());
            } else if (tag == 40) {
                // The value is read even when it is rejected, so the input still advances past it.
                int value = input.readInt32();
                switch (value) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        // Only 0 to 4 are kept. Reading 3 stores 3, while reading 7 or -1 falls to
                        // the default branch and leaves the previous value in place, which is
                        // Integer.MIN_VALUE if nothing was stored before.
                        this.cardinalDirection = value;
                        break;
                    default:
                        break;
                }
            } else if (tag == 50) {
                if (this.signedIn == null) {
                    this.signedIn = new GwsInteractionKeyInfo$SignedInUserStatus();
                }
                input.readMessage(this.signedIn);
            } else if (tag == 56) {
                this.signedOut = Boolean.valueOf(input.readBool());
            } else if (tag == 66) {
                if (this.uiState == null) {
                    this.uiState = new RequestContext$UIState();
                }
                input.readMessage(this.uiState);
            } else if (!super.storeUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.userActions != null) {
            output.writeBool(1, this.userActions.booleanValue());
        }
        if (this.dateIntroduced != null) {
            output.writeMessage(2, this.dateIntroduced);
        }
        if (this.dateDeprecated != null) {
            output.writeMessage(3, this.dateDeprecated);
        }
        if (this.context != null) {
            output.writeBool(4, this.context.booleanValue());
        }
        if (this.cardinalDirection != Integer.MIN_VALUE) {
            // int32 is written as a varint, so values 0 to 4 take one byte after the tag.
            output.writeInt32(5, this.cardinalDirection);
        }
        if (this.signedIn != null) {
            output.writeMessage(6, this.signedIn);
        }
        if (this.signedOut != null) {
            output.writeBool(7, this.signedOut.booleanValue());
        }
        if (this.uiState != null) {
            output.writeMessage(8, this.uiState);
        }
        // The base class writes unknown fields and extensions after the known ones.
        super.writeTo(output);
    }
}
