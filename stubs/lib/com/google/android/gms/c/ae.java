// Stands in for the obfuscated protobuf-nano extension descriptor (Extension), handing on to
// com.google.protobuf.nano:protobuf-javanano.
package com.google.android.gms.c;

import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.MessageNano;

public final class ae<M extends ad<M>, T> {
    public final Extension<M, T> extension;

    private ae(Extension<M, T> extension) {
        this.extension = extension;
    }

    /** A message-typed extension of M with the given field type and tag. */
    public static <M extends ad<M>, T extends MessageNano> ae<M, T> a(int type, Class<T> clazz, long tag) {
        return new ae<M, T>(Extension.<M, T>createMessageTyped(type, clazz, tag));
    }
}
