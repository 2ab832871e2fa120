/*
 * Computes a raw 20-byte HMAC-SHA1 of content's UTF-8 bytes, keyed by key's UTF-8 bytes, and
 * builds a fresh Mac on every call.
 */
package com.dalvatra.boom.crypto;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSigner {

    private static final String CHARSET = "UTF-8";

    private static final String ALGORITHM = "HmacSHA1";

    public static byte[] sign(String content, String key) throws Exception {
        // An empty key makes SecretKeySpec throw IllegalArgumentException, which reaches the
        // caller.
        byte[] keyBytes = key.getBytes(CHARSET);
        SecretKeySpec secret = new SecretKeySpec(keyBytes, ALGORITHM);
        Mac mac = Mac.getInstance(ALGORITHM);
        mac.init(secret);
        byte[] contentBytes = content.getBytes(CHARSET);
        return mac.doFinal(contentBytes);
    }

}
