/*
 * Hashes strings to a fixed-length hexadecimal form.
 */
package com.renretix.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * String helpers.
 */
public final class StringHelper {

    private StringHelper() {
    }

    /**
     * One-way: the SHA-256 digest of the UTF-8 text, as lower-case hex. Null stays null.
     */
    public static String encrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x pads each byte and prints it unsigned, so -1 becomes "ff" and 5 becomes
                // "05"; the 32 digest bytes give 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 is a standard algorithm that every Java platform must provide, so this only
            // rethrows the checked exception as an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
