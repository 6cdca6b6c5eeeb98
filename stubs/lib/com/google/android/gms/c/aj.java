// Stands in for the obfuscated protobuf-nano message supertype (MessageNano); an interface here,
// because ad, its only implementation, extends javanano's ExtendableMessageNano.
package com.google.android.gms.c;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public interface aj {
    /** Merges the fields read from input into this message. */
    aj b(ab input) throws IOException;

    /** Writes this message's fields to output. */
    void a(ac output) throws IOException;

    /** Parses the whole of data into msg and returns it. */
    static <T extends aj> T a(T msg, byte[] data) throws ai {
        try {
            MessageNano.mergeFrom((MessageNano) msg, data);
            return msg;
        } catch (InvalidProtocolBufferNanoException e) {
            ai wrapped = new ai(e.getMessage());
            wrapped.initCause(e);
            throw wrapped;
        }
    }
}
