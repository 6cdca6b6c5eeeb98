// Stands in for the obfuscated protobuf-nano extendable message base (ExtendableMessageNano), handing
// on to com.google.protobuf.nano:protobuf-javanano. The unknown fields and the cached size are r and
// s, the names c.java's clear methods reset: javanano's cached size is read from s, and its
// unknownFieldData is set from r whenever unknown fields are sized, written, read, compared or hashed.
// Extensions set through the runtime's setExtension land in unknownFieldData; where that is no longer
// the array last handed to javanano, setExtension made it, and r takes it first.
package com.google.android.gms.c;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.FieldArray;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public abstract class ad<M extends ad<M>> extends ExtendableMessageNano<M> implements aj {
    protected FieldArray r;
    protected int s = -1;
    /** The array last handed to javanano as its unknownFieldData. */
    private FieldArray handed;

    /** Takes into r what setExtension made, then hands r to javanano. */
    private FieldArray fields() {
        if (unknownFieldData != handed) {
            r = unknownFieldData;
        }
        return unknownFieldData = handed = r;
    }

    /** Size of the unknown fields; subclasses add their own. */
    protected int b() {
        fields();
        return super.computeSerializedSize();
    }

    /** Writes the unknown fields; subclasses write their own first. */
    public void a(ac output) throws IOException {
        fields();
        super.writeTo(output.nano);
    }

    /** Keeps an unknown field; false when the tag ends a group. */
    protected final boolean a(ab input, int tag) throws IOException {
        fields();
        boolean kept = storeUnknownField(input.nano, tag);
        fields();
        return kept;
    }

    protected final boolean a(M other) {
        FieldArray mine = fields();
        FieldArray theirs = ((ad<?>) other).fields();
        if (mine == null || mine.isEmpty()) {
            return theirs == null || theirs.isEmpty();
        }
        return mine.equals(theirs);
    }

    protected final int d() {
        FieldArray mine = fields();
        return mine == null || mine.isEmpty() ? 0 : mine.hashCode();
    }

    @Override
    protected final int computeSerializedSize() {
        return b();
    }

    @Override
    public int getCachedSize() {
        if (s < 0) {
            getSerializedSize();
        }
        return s;
    }

    @Override
    public int getSerializedSize() {
        s = computeSerializedSize();
        return s;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        a(new ac(output));
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        b(new ab(input));
        return this;
    }
}
