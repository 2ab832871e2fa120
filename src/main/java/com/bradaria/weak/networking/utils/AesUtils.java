/*
 * Encrypts UTF-8 text with AES in ECB mode with PKCS5 padding under the fixed KEY, writing the
 * bytes as lower-case hex; decrypt parses that hex back and reverses the steps.
 */
package com.bradaria.weak.networking.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB of UTF-8 text as hex, the same form and key as the sdkplay SDK's AesUtils.
 */
public final class AesUtils {

    private static final byte[] KEY = "YOUR_AES_KEY_16B".getBytes();

    public static String encrypt(String src) throws Exception {
        byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(src.getBytes("utf-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : out) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    public static String decrypt(String hex) throws Exception {
        // Each pair of hex digits becomes one byte, so an odd length ignores the last digit. The
        // cipher text is whole 16-byte blocks: 3 bytes of text encrypt to 16 bytes, or 32 hex
        // digits.
        byte[] in = new byte[hex.length() / 2];
        for (int i = 0; i < in.length; i++) {
            in[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(in), "utf-8");
    }

    private static Cipher cipher(int mode) throws Exception {
        // A new Cipher on every call keeps no state between calls or threads; a wrong key or
        // damaged input makes doFinal throw.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"));
        return cipher;
    }
}
