/** Stand-in for descriptor.proto's options message (not served for nano): an extension container that keeps its fields as unknown fields. */
package com.google.protobuf.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class DescriptorProtos$FieldOptions extends ExtendableMessageNano<DescriptorProtos$FieldOptions> {
    public DescriptorProtos$FieldOptions() {
        this.cachedSize = -1;
    }

    @Override
    public DescriptorProtos$FieldOptions mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !super.storeUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
