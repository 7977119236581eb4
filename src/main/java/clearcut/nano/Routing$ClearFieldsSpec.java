/*
 * Holds a protobuf nano message with two optional fields: a nested semantic-type spec as field 1
 * and a boxed Boolean `androidId` as field 2, where null means the field is absent. `parseFrom`
 * builds a fresh instance and hands it to `mergeFrom`. `computeSerializedSize` and `writeTo` visit
 * field 1, then field 2, then the unknown fields kept by the superclass, so the computed size
 * matches the bytes written.
 */
package clearcut.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class Routing$ClearFieldsSpec extends ExtendableMessageNano<Routing$ClearFieldsSpec> {
  /**
   * Shared zero-length array, built lazily with double-checked locking on the library lock;
   * volatile so other threads see the published array.
   */
  private static volatile Routing$ClearFieldsSpec[] _emptyArray;
  public Boolean androidId = null;
  public Routing$SemanticTypeClearFieldsSpec semanticType;

  public Routing$ClearFieldsSpec() {
    // -1 marks the serialized size as not yet computed.
    this.cachedSize = -1;
  }

  public static Routing$ClearFieldsSpec[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new Routing$ClearFieldsSpec[0];
        }
      }
    }
    return _emptyArray;
  }

  public static Routing$ClearFieldsSpec parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    return new Routing$ClearFieldsSpec().mergeFrom(input);
  }

  public static Routing$ClearFieldsSpec parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    return (Routing$ClearFieldsSpec) MessageNano.mergeFrom(new Routing$ClearFieldsSpec(), data);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.semanticType != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.semanticType);
    }
    if (this.androidId != null) {
      // A bool field costs one tag byte plus one value byte here, so a set `androidId` adds 2
      // bytes.
      return size + CodedOutputByteBufferNano.computeBoolSize(2, this.androidId.booleanValue());
    }
    return size;
  }

  @Override
  public Routing$ClearFieldsSpec mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      if (tag != 0) {
        // Tag 10 is field 1 with wire type 2 (1<<3|2); tag 16 is field 2 as a varint (2<<3|0).
        if (tag != 10) {
          if (tag != 16) {
            // Unrecognized fields are kept for re-serialization; a false return ends parsing.
            if (!super.storeUnknownField(input, tag)) {
              break;
            }
          } else {
            this.androidId = Boolean.valueOf(input.readBool());
          }
        } else {
          // An existing nested message is reused, so repeated occurrences of field 1 merge into
          // one object.
          if (this.semanticType == null) {
            this.semanticType = new Routing$SemanticTypeClearFieldsSpec();
          }
          input.readMessage(this.semanticType);
        }
      } else {
        break;
      }
    }
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.semanticType != null) {
      output.writeMessage(1, this.semanticType);
    }
    if (this.androidId != null) {
      output.writeBool(2, this.androidId.booleanValue());
    }
    super.writeTo(output);
  }
}
