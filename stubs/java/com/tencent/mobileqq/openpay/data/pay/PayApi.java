// Stand-in for the QQ wallet SDK, which no package registry serves: called members only.
package com.tencent.mobileqq.openpay.data.pay;

/**
 * A payment request for QQ's wallet, built from the order the game server created.
 */
public class PayApi {
    public String appId;
    public String nonce;
    public long timeStamp;
    public String tokenId;
    public String pubAcc;
    public String pubAccHint;
    public String bargainorId;
    public String sig;
    public String sigType;
    public String callbackScheme;
    public String serialNumber;

    /**
     * Every field QQ needs is present (the public account ones may be empty).
     */
    public boolean checkParams() {
        String[] required = {appId, nonce, tokenId, bargainorId, sig, sigType, callbackScheme, serialNumber};
        for (String value : required) {
            if (value == null || value.length() == 0) {
                return false;
            }
        }
        return timeStamp > 0;
    }
}
