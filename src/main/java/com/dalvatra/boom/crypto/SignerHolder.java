/*
 * Keeps one eagerly created Signer for the whole process: getInstance and instance return the same
 * holder, and getSigner and signer return the same UrlSigner.
 */
package com.dalvatra.boom.crypto;

/**
 * Holds the signer for request headers and order bodies: the HMAC-SHA1 UrlSigner.
 */
public class SignerHolder {
    private static final SignerHolder INSTANCE = new SignerHolder();
    private final Signer signer = new UrlSigner();

    private SignerHolder() {
    }

    public static SignerHolder getInstance() {
        return INSTANCE;
    }

    public static SignerHolder instance() {
        return INSTANCE;
    }

    public Signer getSigner() {
        return signer;
    }

    public Signer signer() {
        return signer;
    }
}
