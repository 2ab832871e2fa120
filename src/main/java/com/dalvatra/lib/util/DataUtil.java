/*
 * Static helpers for hex encoding, SHA-256 hashing and UTF-8 decoding; getHashed builds on toHex.
 */
package com.dalvatra.lib.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Byte and text helpers.
 */
public class DataUtil {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * Two hex digits per byte, upper or lower case.
     */
    public static String toHex(byte[] bytes, boolean upperCase) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Shifting a negative byte sign-extends it, so the & 0xf is needed: 0xff gives -1
            // after >> 4, which masks to 15, i.e. 'f'. For example, byte 0x3c gives "3c".
            chars[2 * i] = HEX[(bytes[i] >> 4) & 0xf];
            chars[2 * i + 1] = HEX[bytes[i] & 0xf];
        }
        String hex = new String(chars);
        return upperCase ? hex.toUpperCase() : hex;
    }

    /**
     * SHA-256 of the UTF-8 text, as lower-case hex.
     */
    public static String getHashed(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)), false);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this line is not expected to be
            // reached; it is wrapped as unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static String byteToString(byte[] bytes) {
        // Invalid UTF-8 sequences become replacement characters instead of throwing.
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
