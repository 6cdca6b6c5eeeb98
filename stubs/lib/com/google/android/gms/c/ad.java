// Stands in for the obfuscated protobuf-nano extendable message base (ExtendableMessageNano), handing
// on to com.google.protobuf.nano:protobuf-javanano. The unknown fields and the cached size are r and
// s, the names c.java's clear methods reset: javanano's unknownFieldData is set from r whenever the
// runtime reads or stores unknown fields, and its cached size is read from s.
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

    /** Size of the unknown fields; subclasses add their own. */
    protected int b() {
        unknownFieldData = r;
        return super.computeSerializedSize();
    }

    /** Writes the unknown fields; subclasses write their own first. */
    public void a(ac output) throws IOException {
        unknownFieldData = r;
        super.writeTo(output.nano);
    }

    /** Keeps an unknown field; false when the tag ends a group. */
    protected final boolean a(ab input, int tag) throws IOException {
        unknownFieldData = r;
        boolean kept = storeUnknownField(input.nano, tag);
        r = unknownFieldData;
        return kept;
    }

    protected final boolean a(M other) {
        if (r == null || r.isEmpty()) {
            return other.r == null || other.r.isEmpty();
        }
        return r.equals(other.r);
    }

    protected final int d() {
        return r == null || r.isEmpty() ? 0 : r.hashCode();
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
