/*
 * Holds a protobuf nano message whose only field is the repeated `to` list of routing destination
 * messages, field number 1. `parseFrom` creates an instance and runs `mergeFrom`, which appends
 * each run of consecutive field-1 entries to the existing array instead of replacing it. Size
 * computation and writing both skip null array entries, so the two stay in step. Unknown fields
 * are kept by the superclass and written after `to`.
 */
package clearcut.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Routing$EventCodeRoutingConfig extends ExtendableMessageNano<Routing$EventCodeRoutingConfig> {
  private static volatile Routing$EventCodeRoutingConfig[] _emptyArray;
  public Routing$RoutingDestinationConfig[] to;

  public Routing$EventCodeRoutingConfig() {
    // Starting from the shared empty array lets callers read `to.length` without a null check
    // after construction.
    this.to = Routing$RoutingDestinationConfig.emptyArray();
    this.cachedSize = -1;
  }

  public static Routing$EventCodeRoutingConfig[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new Routing$EventCodeRoutingConfig[0];
        }
      }
    }
    return _emptyArray;
  }

  public static Routing$EventCodeRoutingConfig parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    return new Routing$EventCodeRoutingConfig().mergeFrom(input);
  }

  public static Routing$EventCodeRoutingConfig parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    return (Routing$EventCodeRoutingConfig) MessageNano.mergeFrom(new Routing$EventCodeRoutingConfig(), data);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.to != null && this.to.length > 0) {
      for (int i = 0; i < this.to.length; i++) {
        Routing$RoutingDestinationConfig element = this.to[i];
        // Null entries are skipped here as in `writeTo`, so the computed size matches the bytes
        // actually written.
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    return size;
  }

  @Override
  public Routing$EventCodeRoutingConfig mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      if (tag != 0) {
        if (tag != 10) {
          if (!super.storeUnknownField(input, tag)) {
            break;
          }
        } else {
          // Counts how many consecutive tag-10 entries start at the current position, then
          // rewinds; three back-to-back destinations give 3.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = this.to == null ? 0 : this.to.length;
          // Earlier entries are copied first, so an array holding 2 that meets a run of 3 becomes
          // length 5 with indices 2 to 4 filled.
          Routing$RoutingDestinationConfig[] newArray = new Routing$RoutingDestinationConfig[(i + arrayLength)];
          if (i != 0) {
            System.arraycopy(this.to, 0, newArray, 0, i);
          }
          // Each element but the last is followed by a tag already known to be 10, which is
          // consumed here; the last is read after the loop so its following tag is left for the
          // outer `readTag`.
          while (i < newArray.length - 1) {
            newArray[i] = new Routing$RoutingDestinationConfig();
            input.readMessage(newArray[i]);
            input.readTag();
            i++;
          }
          newArray[i] = new Routing$RoutingDestinationConfig();
          input.readMessage(newArray[i]);
          this.to = newArray;
        }
      } else {
        break;
      }
    }
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // Each non-null element is written as its own field-1 record, not packed.
    if (this.to != null && this.to.length > 0) {
      for (int i = 0; i < this.to.length; i++) {
        Routing$RoutingDestinationConfig element = this.to[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    super.writeTo(output);
  }
}
