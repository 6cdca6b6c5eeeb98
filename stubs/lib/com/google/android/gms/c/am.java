// Stands in for the obfuscated protobuf-nano wire-format helpers (WireFormatNano), handing on to
// com.google.protobuf.nano:protobuf-javanano.
package com.google.android.gms.c;

import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class am {
    private am() {
    }

    /** Counts the entries of a repeated field from the current one on, the input left in place. */
    public static int a(ab input, int tag) throws IOException {
        return WireFormatNano.getRepeatedFieldArrayLength(input.nano, tag);
    }
}
