/** No field of it is read in this app: unknown fields are kept and written back. */
package clearcut.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Routing$SemanticTypeClearFieldsSpec extends ExtendableMessageNano<Routing$SemanticTypeClearFieldsSpec> {
    public Routing$SemanticTypeClearFieldsSpec() {
        this.cachedSize = -1;
    }

    @Override
    public Routing$SemanticTypeClearFieldsSpec mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !super.storeUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
