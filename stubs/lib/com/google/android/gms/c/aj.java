// Stands in for the obfuscated protobuf-nano message supertype (MessageNano); an interface here,
// because ad, its only implementation, extends javanano's ExtendableMessageNano.
package com.google.android.gms.c;

import java.io.IOException;

public interface aj {
    /** Merges the fields read from input into this message. */
    aj b(ab input) throws IOException;

    /** Writes this message's fields to output. */
    void a(ac output) throws IOException;
}
