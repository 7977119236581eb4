/** No field of it is read in this app: unknown fields are kept and written back. */
package clearcut.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Routing$LogEventRoutingConfig extends ExtendableMessageNano<Routing$LogEventRoutingConfig> {
    public Routing$LogEventRoutingConfig() {
        this.cachedSize = -1;
    }

    @Override
    public Routing$LogEventRoutingConfig mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !super.storeUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
