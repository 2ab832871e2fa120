// Stand-in for the QQ wallet SDK, which no package registry serves: called members only.
package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

/**
 * Result of a payment: the serial number of the order it was for; paid in QQ's wallet, never by
 * WeChat inside QQ.
 */
public class PayResponse extends BaseResponse {
    public String serialNumber;

    public boolean isPayByWeChat() {
        return false;
    }
}
