/*
 * Signs content with HMAC-SHA1 and Base64-encodes the MAC without line breaks. It then URL-encodes
 * the result so '+', '/' and '=' survive in a query, and returns an empty string on any failure.
 */
package com.dalvatra.boom.crypto;

import android.util.Base64;

import com.dalvatra.lib.log.ILogger;

import java.net.URLEncoder;

public class UrlSigner implements Signer {
    @Override
    public String sign(String content,String key) {
        try {
            byte[] digest = HmacSigner.sign(content, key);
            String base64 = Base64.encodeToString(digest, Base64.NO_WRAP);
            return URLEncoder.encode(base64, "utf-8");
        } catch (Exception e) {
            ILogger.getLogger("BOOM").warn("sign error", e);
            return "";
        }
    }
}
