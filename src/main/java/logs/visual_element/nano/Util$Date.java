/*
 * A protobuf nano message that carries an optional year, month and day as boxed Integers, where
 * null means unset. Each set field is sized and written as an int32 under field numbers 1, 2 and
 * 3. mergeFrom fills the fields from tags 8, 16 and 24 with no range check and stores all other
 * tags in the extendable base.
 */
package logs.visual_element.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class Util$Date extends ExtendableMessageNano<Util$Date> {
    private static volatile Util$Date[] _emptyArray;
    /**
     * The fields are boxed so that null can mark absence. There is no sentinel value, so every
     * int, zero included, can be serialized.
     */
    public Integer day;
    public Integer month;
    public Integer year;

    public static Util$Date[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Util$Date[0];
                }
            }
        }
        return _emptyArray;
    }

    {
        year = null;
        month = null;
        day = null;
        cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Only fields that are set are counted, so this must stay in step with writeTo.
        if (year != null) {
            // The null check guards the auto-unboxing of year, which would otherwise throw
            // NullPointerException. Example: year = 300 takes 1 tag byte plus 2 varint bytes, 3 in
            // total.
            size += CodedOutputByteBufferNano.computeInt32Size(1, year);
        }
        if (month != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, month);
        }
        if (day != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, day);
        }
        return size;
    }

    @Override
    public Util$Date mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while(true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // Any int is accepted, so a month of 13 or a negative day is stored exactly as
                    // read. A repeated tag overwrites the earlier value.
                    year = input.readInt32();
                    // break leaves the switch, and the while loop then reads the next tag, the
                    // same effect as continue.
                    break;
                case 16:
                    month = input.readInt32();
                    break;
                case 24:
                    day = input.readInt32();
                    break;
                default:
                    if (super.storeUnknownField(input, tag)) {
                        continue;
                    } else {
                        return this;
                    }
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (year != null) {
            output.writeInt32(1, year);
        }
        if (month != null) {
            output.writeInt32(2, month);
        }
        if (day != null) {
            output.writeInt32(3, day);
        }
        super.writeTo(output);
    }

    public static Util$Date parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return ((Util$Date) MessageNano.mergeFrom(new Util$Date(), data));
    }

    /**
     * Reads into a new instance until tag 0 or a tag the base declines.
     */
    public static Util$Date parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new Util$Date().mergeFrom(input);
    }
}
