/*
 * Protobuf nano message holding a repeated list of SawzallMessageSet$MessageSet$Item entries, each
 * encoded as group field 1. mergeFrom appends each run of consecutive groups to the item array
 * with a single resize. computeSerializedSize and writeTo walk the same array and skip null slots,
 * so the size they report matches the bytes written. Tags other than the group start are kept by
 * the ExtendableMessageNano base and written after the items.
 */
package nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class SawzallMessageSet$MessageSet extends ExtendableMessageNano<SawzallMessageSet$MessageSet> {
    private static volatile SawzallMessageSet$MessageSet[] _emptyArray;
    /**
     * Starts as the shared empty array rather than null, so an untouched message has no items; the
     * loops still tolerate null.
     */
    public SawzallMessageSet$MessageSet$Item[] item = SawzallMessageSet$MessageSet$Item.emptyArray();

    public static SawzallMessageSet$MessageSet[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SawzallMessageSet$MessageSet[0];
                }
            }
        }
        return _emptyArray;
    }

    public static SawzallMessageSet$MessageSet parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new SawzallMessageSet$MessageSet().mergeFrom(input);
    }

    public static SawzallMessageSet$MessageSet parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return (SawzallMessageSet$MessageSet) MessageNano.mergeFrom(new SawzallMessageSet$MessageSet(), data);
    }

    public SawzallMessageSet$MessageSet() {
        this.cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        SawzallMessageSet$MessageSet$Item[] items = this.item;
        // A null or empty array adds nothing.
        if (items != null && items.length > 0) {
            int i = 0;
            while (true) {
                SawzallMessageSet$MessageSet$Item[] currentItems = this.item;
                if (i >= currentItems.length) {
                    break;
                }
                SawzallMessageSet$MessageSet$Item entry = currentItems[i];
                if (entry != null) {
                    // computeGroupSize counts the start tag, the item's own size and the end tag;
                    // null slots are skipped, as in writeTo.
                    computeSerializedSize += CodedOutputByteBufferNano.computeGroupSize(1, entry);
                }
                i++;
            }
        }
        return computeSerializedSize;
    }

    @Override
    public SawzallMessageSet$MessageSet mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int readTag = input.readTag();
            if (readTag == 0) {
                return this;
            }
            // Tag 11 is field 1 with start-group wire type (1 << 3 | 3).
            if (readTag != 11) {
                if (!super.storeUnknownField(input, readTag)) {
                    return this;
                }
            } else {
                // Counts this group plus every directly following tag-11 group, then rewinds the
                // input, so the array grows once per run.
                int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 11);
                SawzallMessageSet$MessageSet$Item[] items = this.item;
                int length = items == null ? 0 : items.length;
                // New groups are appended after any items already present, so merging twice
                // accumulates. Example: 2 existing items and a run of 3 groups give length 5, and
                // slots 2 to 4 are filled here.
                SawzallMessageSet$MessageSet$Item[] newItems = new SawzallMessageSet$MessageSet$Item[repeatedFieldArrayLength + length];
                if (length != 0) {
                    System.arraycopy(this.item, 0, newItems, 0, length);
                }
                // Read all but the last group, consuming the tag that follows each
                while (length < newItems.length - 1) {
                    newItems[length] = new SawzallMessageSet$MessageSet$Item();
                    input.readGroup(newItems[length], 1);
                    input.readTag();
                    length++;
                }
                // The last group of the run is read without consuming the next tag, which the
                // outer readTag then handles.
                newItems[length] = new SawzallMessageSet$MessageSet$Item();
                input.readGroup(newItems[length], 1);
                // The array is replaced only after every group in the run has been read.
                this.item = newItems;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        SawzallMessageSet$MessageSet$Item[] items = this.item;
        if (items != null && items.length > 0) {
            int i = 0;
            while (true) {
                SawzallMessageSet$MessageSet$Item[] currentItems = this.item;
                if (i >= currentItems.length) {
                    break;
                }
                SawzallMessageSet$MessageSet$Item entry = currentItems[i];
                if (entry != null) {
                    // writeGroup emits start tag 11, the item's fields and end tag 12.
                    output.writeGroup(1, entry);
                }
                i++;
            }
        }
        // Unknown fields follow the items.
        super.writeTo(output);
    }
}
