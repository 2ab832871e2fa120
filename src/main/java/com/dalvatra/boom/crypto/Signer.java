/*
 * Contract for producing a string signature of content under a key.
 */
package com.dalvatra.boom.crypto;

public interface Signer {
    String sign(String content,String key);
}
