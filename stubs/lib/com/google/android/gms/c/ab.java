// Stands in for the obfuscated protobuf-nano input reader (CodedInputByteBufferNano) that c.java
// parses with; each call hands on to com.google.protobuf.nano:protobuf-javanano.
package com.google.android.gms.c;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class ab {
    final CodedInputByteBufferNano nano;

    ab(CodedInputByteBufferNano nano) {
        this.nano = nano;
    }

    /** Reads the next tag, 0 at the end of the input or limit. */
    public int a() throws IOException {
        return nano.readTag();
    }

    /** Reads a length-delimited message into msg. */
    public void a(aj msg) throws IOException {
        nano.readMessage((MessageNano) msg);
    }

    public float c() throws IOException {
        return nano.readFloat();
    }

    public long d() throws IOException {
        return nano.readInt64();
    }

    public int e() throws IOException {
        return nano.readInt32();
    }

    public boolean f() throws IOException {
        return nano.readBool();
    }

    public String g() throws IOException {
        return nano.readString();
    }

    public int h() throws IOException {
        return nano.readRawVarint32();
    }

    /** Pushes a limit byteLimit bytes ahead; returns the old limit. */
    public int c(int byteLimit) throws IOException {
        return nano.pushLimit(byteLimit);
    }

    public void d(int oldLimit) {
        nano.popLimit(oldLimit);
    }

    public void e(int position) {
        nano.rewindToPosition(position);
    }

    public int l() {
        return nano.getBytesUntilLimit();
    }

    public int n() {
        return nano.getPosition();
    }
}
