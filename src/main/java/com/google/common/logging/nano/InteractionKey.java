/*
 * Holds a nano protobuf message that carries two optional submessages, a GWSInteractionKeyInfo in
 * field 1 and a GMMInteractionKeyInfo in field 2, and converts it to and from the wire format.
 * parseFrom builds an empty instance and runs mergeFrom, which passes each submessage's bytes to
 * that submessage's own mergeFrom. computeSerializedSize and writeTo likewise call into the nested
 * messages' sizing and writing. Both fields may be set at once, and a null field is left out.
 */
package com.google.common.logging.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class InteractionKey extends ExtendableMessageNano<InteractionKey> {
    /**
     * Created once on first call under the library's lazy-init lock.
     */
    private static volatile InteractionKey[] _emptyArray;
    public GmmInteractionKeyInfo$GMMInteractionKeyInfo gmm;
    public GwsInteractionKeyInfo$GWSInteractionKeyInfo gws;

    /**
     * Both submessage fields start null, so a fresh instance writes only its unknown data.
     */
    public InteractionKey() {
        this.cachedSize = -1;
    }

    public static InteractionKey[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new InteractionKey[0];
                }
            }
        }
        return _emptyArray;
    }

    public static InteractionKey parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new InteractionKey().mergeFrom(input);
    }

    public static InteractionKey parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return (InteractionKey) MessageNano.mergeFrom(new InteractionKey(), data);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.gws != null) {
            // A message field costs a tag byte, a varint length and the nested message's own size;
            // for example, an empty gws costs 2 bytes.
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.gws);
        }
        if (this.gmm != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(2, this.gmm);
        }
        return size;
    }

    @Override
    public InteractionKey mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tag 10 is field 1 and tag 18 is field 2, both length-delimited. Reusing an
                // existing submessage makes repeated occurrences merge.
                if (tag == 10) {
                    if (this.gws == null) {
                        this.gws = new GwsInteractionKeyInfo$GWSInteractionKeyInfo();
                    }
                    input.readMessage(this.gws);
                } else if (tag == 18) {
                    if (this.gmm == null) {
                        this.gmm = new GmmInteractionKeyInfo$GMMInteractionKeyInfo();
                    }
                    input.readMessage(this.gmm);
                } else if (!super.storeUnknownField(input, tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Field 1 is written before field 2, matching the order used in sizing.
        if (this.gws != null) {
            output.writeMessage(1, this.gws);
        }
        if (this.gmm != null) {
            output.writeMessage(2, this.gmm);
        }
        super.writeTo(output);
    }
}
