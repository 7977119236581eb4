/*
 * Holds a protocol-buffer message with eight fields and converts it to and from the wire format
 * through the nano runtime. Two enum-like ints use Integer.MIN_VALUE to mean unset, three Integers
 * and two nested messages use null, and a repeated int field uses an empty array. writeTo emits
 * each present field in field-number order and then hands extensions and kept unknown fields to
 * the superclass, and computeSerializedSize must count exactly the bytes writeTo produces.
 * mergeFrom reads tags until input ends, accepting only codes 0 to 36 for the two action fields
 * and 0 to 4 for field 2, and drops any other value.
 */
package com.google.common.logging.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class RequestContext$GWSRequestContext extends ExtendableMessageNano<RequestContext$GWSRequestContext> {
    /**
     * Shared zero-length array returned by emptyArray; volatile so that a thread seeing it
     * non-null also sees the fully constructed array.
     */
    private static volatile RequestContext$GWSRequestContext[] _emptyArray;
    /**
     * Field 2; Integer.MIN_VALUE means unset, and mergeFrom only stores 0 to 4.
     */
    public int cardinalDirection;
    /**
     * Field 6; null means absent, and any int read from the wire is kept.
     */
    public Integer interactionContext;
    /**
     * Field 5, written unpacked; mergeFrom appends to it from both packed and unpacked input,
     * keeping only codes 0 to 36.
     */
    public int[] otherUserActions;
    /**
     * Field 8; null means absent, and a repeated occurrence on the wire merges into the existing
     * instance.
     */
    public Eventid$ClientEventIdMessage parentEventId;
    /**
     * Field 1; Integer.MIN_VALUE means unset, and mergeFrom only stores codes 0 to 36.
     */
    public int primaryUserAction;
    /**
     * Field 7; null means absent, and it is merged in place like parentEventId.
     */
    public RequestContext$UIState uiState;
    /**
     * Field 3; null means absent, set by this initializer rather than by the constructor.
     */
    public Integer typeId = null;
    /**
     * Field 4; null means absent, set by this initializer rather than by the constructor.
     */
    public Integer veIndex = null;

    /**
     * Lazily creates one shared empty array under the runtime's lazy-init lock, checking for null
     * both before and after taking the lock so only the first callers synchronise and a single
     * instance is stored.
     */
    public static RequestContext$GWSRequestContext[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RequestContext$GWSRequestContext[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Parses a message from a stream positioned at its first tag; reading stops at end of input or
     * at a tag the superclass refuses to store.
     */
    public static RequestContext$GWSRequestContext parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new RequestContext$GWSRequestContext().mergeFrom(codedInputByteBufferNano);
    }

    /**
     * Fills a fresh instance from the entire array via MessageNano.mergeFrom, which throws an
     * IOException when the bytes are not a well-formed message.
     */
    public static RequestContext$GWSRequestContext parseFrom(byte[] bytes) throws IOException {
        RequestContext$GWSRequestContext context = new RequestContext$GWSRequestContext();
        MessageNano.mergeFrom(context, bytes);
        return context;
    }

    /**
     * Sets every field to its absent marker; cachedSize -1 tells the runtime that the serialized
     * size has not been computed yet.
     */
    public RequestContext$GWSRequestContext() {
        this.primaryUserAction = Integer.MIN_VALUE;
        this.otherUserActions = WireFormatNano.EMPTY_INT_ARRAY;
        this.cardinalDirection = Integer.MIN_VALUE;
        this.interactionContext = null;
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws java.io.IOException {
        // Each scalar is copied to a local and skipped when it holds its absent marker, so an
        // unset field produces no bytes.
        int primaryUserAction = this.primaryUserAction;
        if (primaryUserAction != Integer.MIN_VALUE) {
            codedOutputByteBufferNano.writeInt32(1, primaryUserAction);
        }
        int cardinalDirection = this.cardinalDirection;
        if (cardinalDirection != Integer.MIN_VALUE) {
            codedOutputByteBufferNano.writeInt32(2, cardinalDirection);
        }
        Integer typeId = this.typeId;
        if (typeId != null) {
            codedOutputByteBufferNano.writeInt32(3, typeId.intValue());
        }
        Integer veIndex = this.veIndex;
        if (veIndex != null) {
            codedOutputByteBufferNano.writeInt32(4, veIndex.intValue());
        }
        int[] otherUserActions = this.otherUserActions;
        // Each element is written with its own field-5 tag (unpacked), so {3, 7} produces two
        // tag/value pairs rather than one length-prefixed block.
        if (otherUserActions != null && otherUserActions.length > 0) {
            int index = 0;
            while (true) {
                int[] actions = this.otherUserActions;
                if (index >= actions.length) {
                    break;
                }
                codedOutputByteBufferNano.writeInt32(5, actions[index]);
                index++;
            }
        }
        Integer interactionContext = this.interactionContext;
        if (interactionContext != null) {
            codedOutputByteBufferNano.writeInt32(6, interactionContext.intValue());
        }
        RequestContext$UIState uiState = this.uiState;
        if (uiState != null) {
            // Nested messages are written length-prefixed, so the nested object's serialized size
            // is needed for the prefix.
            codedOutputByteBufferNano.writeMessage(7, uiState);
        }
        Eventid$ClientEventIdMessage parentEventId = this.parentEventId;
        if (parentEventId != null) {
            codedOutputByteBufferNano.writeMessage(8, parentEventId);
        }
        // Extensions and unknown fields kept from parsing come last, after all known fields.
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    protected final int computeSerializedSize() {
        // Starts from the superclass size of extensions and unknown fields, then adds the same
        // present fields that writeTo writes, with the same field numbers, so the two stay in
        // step.
        int computeSerializedSize = super.computeSerializedSize();
        int primaryUserAction = this.primaryUserAction;
        if (primaryUserAction != Integer.MIN_VALUE) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, primaryUserAction);
        }
        int cardinalDirection = this.cardinalDirection;
        if (cardinalDirection != Integer.MIN_VALUE) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, cardinalDirection);
        }
        Integer typeId = this.typeId;
        if (typeId != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, typeId.intValue());
        }
        Integer veIndex = this.veIndex;
        if (veIndex != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, veIndex.intValue());
        }
        int[] otherUserActions = this.otherUserActions;
        if (otherUserActions != null && otherUserActions.length > 0) {
            // Worked example: for {3, 200} the loop gives 1 + 2 = 3 value bytes, and adding one
            // tag byte per element makes 5.
            int dataSize = 0;
            int index = 0;
            int[] actions;
            while (true) {
                actions = this.otherUserActions;
                if (index >= actions.length) {
                    break;
                }
                // Value bytes only; the tags are added after the loop.
                dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(actions[index]);
                index++;
            }
            // One tag byte per unpacked element of field 5.
            computeSerializedSize = computeSerializedSize + dataSize + (actions.length * 1);
        }
        Integer interactionContext = this.interactionContext;
        if (interactionContext != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(6, interactionContext.intValue());
        }
        RequestContext$UIState uiState = this.uiState;
        if (uiState != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(7, uiState);
        }
        Eventid$ClientEventIdMessage parentEventId = this.parentEventId;
        // The last field is added in the return expression; a null parentEventId contributes
        // nothing.
        return parentEventId != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(8, parentEventId) : computeSerializedSize;
    }

    @Override
    public final RequestContext$GWSRequestContext mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        // Each tag is the field number shifted left three bits plus the wire type, so 8 is field 1
        // as a varint, 42 is field 5 length-delimited, and 0 means the input is exhausted.
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            // Field 1: a value outside 0 to 36 is read and discarded, leaving the previous
            // primaryUserAction in place rather than saving the value as an unknown field.
            if (readTag == 8) {
                int readInt32 = codedInputByteBufferNano.readInt32();
                switch (readInt32) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                    case 27:
                    case 28:
                    case 29:
                    case 30:
                    case 31:
                    case 32:
                    case 33:
                    case 34:
                    case 35:
                    case 36:
                        this.primaryUserAction = readInt32;
                        break;
                }
            } else if (readTag == 16) {
                // Field 2 accepts only 0 to 4; other values are consumed and ignored.
                int direction = codedInputByteBufferNano.readInt32();
                switch (direction) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        this.cardinalDirection = direction;
                        break;
                }
            } else if (readTag == 24) {
                // Fields 3 and 4 store any int, replacing an earlier value when a tag repeats.
                this.typeId = Integer.valueOf(codedInputByteBufferNano.readInt32());
            } else if (readTag == 32) {
                this.veIndex = Integer.valueOf(codedInputByteBufferNano.readInt32());
            } else if (readTag != 40) {
                if (readTag == 42) {
                    // Packed form: count the known values first, then rewind and copy them.
                    int pushLimit = codedInputByteBufferNano.pushLimit(codedInputByteBufferNano.readRawVarint32());
                    // The pushed limit confines reading to the packed block's byte length; the
                    // start position is saved so the buffer can rewind after the counting pass.
                    int position = codedInputByteBufferNano.getPosition();
                    int count = 0;
                    // The first pass only counts accepted codes, so the new array can be sized
                    // exactly.
                    while (codedInputByteBufferNano.getBytesUntilLimit() > 0) {
                        switch (codedInputByteBufferNano.readInt32()) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                            case 17:
                            case 18:
                            case 19:
                            case 20:
                            case 21:
                            case 22:
                            case 23:
                            case 24:
                            case 25:
                            case 26:
                            case 27:
                            case 28:
                            case 29:
                            case 30:
                            case 31:
                            case 32:
                            case 33:
                            case 34:
                            case 35:
                            case 36:
                                count++;
                                break;
                        }
                    }
                    // With no accepted codes the array stays untouched, and the block has already
                    // been read to its limit.
                    if (count != 0) {
                        codedInputByteBufferNano.rewindToPosition(position);
                        int[] existing = this.otherUserActions;
                        // Example: existing {4} and a packed block holding 2, 99, 5 give count 2
                        // and a merged array {4, 2, 5}; 99 is skipped in both passes.
                        int length = existing == null ? 0 : existing.length;
                        int newLength = count + length;
                        int[] merged = new int[newLength];
                        if (length != 0) {
                            System.arraycopy(existing, 0, merged, 0, length);
                        }
                        while (codedInputByteBufferNano.getBytesUntilLimit() > 0) {
                            int value = codedInputByteBufferNano.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 13:
                                case 14:
                                case 15:
                                case 16:
                                case 17:
                                case 18:
                                case 19:
                                case 20:
                                case 21:
                                case 22:
                                case 23:
                                case 24:
                                case 25:
                                case 26:
                                case 27:
                                case 28:
                                case 29:
                                case 30:
                                case 31:
                                case 32:
                                case 33:
                                case 34:
                                case 35:
                                case 36:
                                    // length now serves as the write index, starting just after
                                    // the copied old elements.
                                    merged[length] = value;
                                    length++;
                                    break;
                            }
                        }
                        this.otherUserActions = merged;
                    }
                    // Restores the enclosing limit returned by pushLimit, so later tags are read
                    // from the outer message.
                    codedInputByteBufferNano.popLimit(pushLimit);
                } else if (readTag != 48) {
                    if (readTag == 58) {
                        // An existing uiState is merged into rather than replaced, so repeated
                        // field-7 occurrences combine.
                        RequestContext$UIState uiState = this.uiState;
                        if (uiState == null) {
                            this.uiState = new RequestContext$UIState();
                        }
                        codedInputByteBufferNano.readMessage(this.uiState);
                    } else if (readTag != 66) {
                        // Any other tag goes to the superclass; a false return ends parsing and
                        // returns the message as read so far.
                        if (!super.storeUnknownField(codedInputByteBufferNano, readTag)) {
                            return this;
                        }
                    } else {
                        if (this.parentEventId == null) {
                            this.parentEventId = new Eventid$ClientEventIdMessage();
                        }
                        codedInputByteBufferNano.readMessage(this.parentEventId);
                    }
                } else {
                    // Field 6 (tag 48) keeps any int value.
                    this.interactionContext = Integer.valueOf(codedInputByteBufferNano.readInt32());
                }
            } else {
                // Unpacked field 5: the runtime reports how many consecutive tag-40 entries
                // follow, counting the one just read, so the buffer is sized for all of them.
                int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 40);
                int[] values = new int[repeatedFieldArrayLength];
                int count = 0;
                for (int index = 0; index < repeatedFieldArrayLength; index++) {
                    // The first tag was already consumed by the outer loop, so only later elements
                    // need their tag read here.
                    if (index != 0) {
                        codedInputByteBufferNano.readTag();
                    }
                    int value = codedInputByteBufferNano.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                        case 26:
                        case 27:
                        case 28:
                        case 29:
                        case 30:
                        case 31:
                        case 32:
                        case 33:
                        case 34:
                        case 35:
                        case 36:
                            // count falls behind index when codes outside 0 to 36 are dropped,
                            // leaving unused slots at the end of values.
                            values[count] = value;
                            count++;
                            break;
                    }
                }
                if (count != 0) {
                    int[] existing = this.otherUserActions;
                    int existingLength = existing == null ? 0 : existing.length;
                    // The read array is adopted directly only when nothing precedes it and no slot
                    // went unused; otherwise an array of exactly existingLength + count elements
                    // is built, so trailing unused slots never reach the field.
                    if (existingLength == 0 && count == values.length) {
                        this.otherUserActions = values;
                    } else {
                        int[] merged = new int[existingLength + count];
                        if (existingLength != 0) {
                            System.arraycopy(existing, 0, merged, 0, existingLength);
                        }
                        System.arraycopy(values, 0, merged, existingLength, count);
                        this.otherUserActions = merged;
                    }
                }
            }
        }
    }
}
