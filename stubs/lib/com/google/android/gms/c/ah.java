// Stands in for the obfuscated protobuf-nano internal helpers (InternalNano), handing on to
// com.google.protobuf.nano:protobuf-javanano.
package com.google.android.gms.c;

import com.google.protobuf.nano.InternalNano;

public final class ah {
    /** Lock for the lazily built shared empty arrays. */
    public static final Object a = InternalNano.LAZY_INIT_LOCK;

    private ah() {
    }

    public static boolean a(int[] field1, int[] field2) {
        return InternalNano.equals(field1, field2);
    }

    public static boolean a(Object[] field1, Object[] field2) {
        return InternalNano.equals(field1, field2);
    }

    public static int a(int[] field) {
        return InternalNano.hashCode(field);
    }

    public static int a(Object[] field) {
        return InternalNano.hashCode(field);
    }
}
