// Stands in for the obfuscated protobuf-nano parse exception (InvalidProtocolBufferNanoException).
package com.google.android.gms.c;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

public class ai extends InvalidProtocolBufferNanoException {
    public ai(String message) {
        super(message);
    }
}
