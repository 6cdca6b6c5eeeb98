// Stands in for the obfuscated tag-manager message holder whose nested a_2 c.java uses as a field
// type and as the extendee of extension 101 (c.h.a). c.java reads none of its fields, so a_2 keeps
// every field it reads as an unknown field and writes them back unchanged.
package com.google.android.gms.c;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public interface d {
    final class a_2 extends ad<a_2> {
        private static final a_2[] EMPTY = new a_2[0];

        /** The shared empty array. */
        public static a_2[] a() {
            return EMPTY;
        }

        public a_2 a(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
            } while (tag != 0 && storeUnknownField(input, tag));
            return this;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return a(input);
        }

        @Override
        public boolean equals(Object o) {
            return o == this || (o instanceof a_2 && a((a_2) o));
        }

        @Override
        public int hashCode() {
            return 527 + d();
        }
    }
}
