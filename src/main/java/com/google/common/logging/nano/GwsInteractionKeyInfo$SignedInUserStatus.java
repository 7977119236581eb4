/*
 * Holds a nano protobuf message that defines no fields of its own. mergeFrom passes every tag to
 * the base class's unknown-field store, and stops at the end of the input or when that store
 * returns false, so any content parsed is kept only as unknown data. Sizing and writing are not
 * overridden here and come from ExtendableMessageNano.
 */
package com.google.common.logging.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class GwsInteractionKeyInfo$SignedInUserStatus extends ExtendableMessageNano<GwsInteractionKeyInfo$SignedInUserStatus> {
    /**
     * Lazily created shared empty array, built once under the library lock.
     */
    private static volatile GwsInteractionKeyInfo$SignedInUserStatus[] _emptyArray;

    public GwsInteractionKeyInfo$SignedInUserStatus() {
        // -1 shows that the serialized size has not been computed yet.
        this.cachedSize = -1;
    }

    public static GwsInteractionKeyInfo$SignedInUserStatus[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GwsInteractionKeyInfo$SignedInUserStatus[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GwsInteractionKeyInfo$SignedInUserStatus parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new GwsInteractionKeyInfo$SignedInUserStatus().mergeFrom(input);
    }

    public static GwsInteractionKeyInfo$SignedInUserStatus parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return (GwsInteractionKeyInfo$SignedInUserStatus) MessageNano.mergeFrom(new GwsInteractionKeyInfo$SignedInUserStatus(), data);
    }

    @Override
    public GwsInteractionKeyInfo$SignedInUserStatus mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 marks the end of the input; a false from storeUnknownField also stops the
            // loop.
            if (tag == 0 || !super.storeUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
