// Stands in for the obfuscated protobuf-nano output writer (CodedOutputByteBufferNano) that c.java
// writes and sizes with; each call hands on to com.google.protobuf.nano:protobuf-javanano.
package com.google.android.gms.c;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class ac {
    final CodedOutputByteBufferNano nano;

    ac(CodedOutputByteBufferNano nano) {
        this.nano = nano;
    }

    public void a(int field, MessageNano value) throws IOException {
        nano.writeMessage(field, value);
    }

    public void a(int field, String value) throws IOException {
        nano.writeString(field, value);
    }

    public void a(int field, long value) throws IOException {
        nano.writeInt64(field, value);
    }

    public void a(int field, int value) throws IOException {
        nano.writeInt32(field, value);
    }

    public void a(int field, boolean value) throws IOException {
        nano.writeBool(field, value);
    }

    public void a(int field, float value) throws IOException {
        nano.writeFloat(field, value);
    }

    /** Size of a message field, tag and length included. */
    public static int c(int field, MessageNano value) {
        return CodedOutputByteBufferNano.computeMessageSize(field, value);
    }

    public static int b(int field, String value) {
        return CodedOutputByteBufferNano.computeStringSize(field, value);
    }

    public static int b(int field, long value) {
        return CodedOutputByteBufferNano.computeInt64Size(field, value);
    }

    public static int b(int field, int value) {
        return CodedOutputByteBufferNano.computeInt32Size(field, value);
    }

    public static int b(int field, boolean value) {
        return CodedOutputByteBufferNano.computeBoolSize(field, value);
    }

    public static int b(int field, float value) {
        return CodedOutputByteBufferNano.computeFloatSize(field, value);
    }

    /** Size of a string without its tag. */
    public static int b(String value) {
        return CodedOutputByteBufferNano.computeStringSizeNoTag(value);
    }

    /** Size of an int32 without its tag. */
    public static int b(int value) {
        return CodedOutputByteBufferNano.computeInt32SizeNoTag(value);
    }
}
