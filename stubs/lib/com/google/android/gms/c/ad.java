// Stands in for the obfuscated protobuf-nano extendable message base (ExtendableMessageNano), handing
// on to com.google.protobuf.nano:protobuf-javanano. c.java's messages size and write themselves through
// b() and a(ac), over the ac writer, and compare and hash their unknown fields through a(M) and d(),
// helpers that javanano 3.1.0 does not have.
package com.google.android.gms.c;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import java.io.IOException;

public abstract class ad<M extends ad<M>> extends ExtendableMessageNano<M> {
    /** computeSerializedSize: the size of the unknown fields; subclasses add their own. */
    protected int b() {
        return super.computeSerializedSize();
    }

    /** writeTo: writes the unknown fields; subclasses write their own first. */
    public void a(ac output) throws IOException {
        super.writeTo(output.nano);
    }

    /** unknownFieldDataEquals: whether this message and other hold the same unknown fields. */
    protected final boolean a(M other) {
        if (unknownFieldData == null || unknownFieldData.isEmpty()) {
            return other.unknownFieldData == null || other.unknownFieldData.isEmpty();
        }
        return unknownFieldData.equals(other.unknownFieldData);
    }

    /** unknownFieldDataHashCode: the hash of the unknown fields, 0 when there are none. */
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
}
