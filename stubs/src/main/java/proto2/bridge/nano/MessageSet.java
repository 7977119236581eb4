/** Stand-in for proto2's bridge MessageSet (not served): an extension container that keeps its items as unknown fields. */
package proto2.bridge.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class MessageSet extends ExtendableMessageNano<MessageSet> {
    public MessageSet() {
        this.cachedSize = -1;
    }

    @Override
    public MessageSet mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !super.storeUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
