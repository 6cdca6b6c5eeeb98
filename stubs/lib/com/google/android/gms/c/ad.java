// Stands in for the obfuscated protobuf-nano extendable message base (ExtendableMessageNano), handing
// on to com.google.protobuf.nano:protobuf-javanano.
package com.google.android.gms.c;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public abstract class ad<M extends ad<M>> extends ExtendableMessageNano<M> implements aj {
    /** Size of the unknown fields; subclasses add their own. */
    protected int b() {
        return super.computeSerializedSize();
    }

    /** Writes the unknown fields; subclasses write their own first. */
    public void a(ac output) throws IOException {
        super.writeTo(output.nano);
    }

    /** Keeps an unknown field; false when the tag ends a group. */
    protected final boolean a(ab input, int tag) throws IOException {
        return storeUnknownField(input.nano, tag);
    }

    protected final boolean a(M other) {
        if (unknownFieldData == null || unknownFieldData.isEmpty()) {
            return other.unknownFieldData == null || other.unknownFieldData.isEmpty();
        }
        return unknownFieldData.equals(other.unknownFieldData);
    }

    protected final int d() {
        return unknownFieldData == null || unknownFieldData.isEmpty() ? 0 : unknownFieldData.hashCode();
    }

    @Override
    protected final int computeSerializedSize() {
        return b();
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
