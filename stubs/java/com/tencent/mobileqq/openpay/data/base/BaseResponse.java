// Stand-in for the QQ wallet SDK, which no package registry serves: called members only.
package com.tencent.mobileqq.openpay.data.base;

/**
 * Result QQ sends back: retCode 0 is success.
 */
public class BaseResponse {
    public int retCode = -1;
    public String retMsg;

    public boolean isSuccess() {
        return retCode == 0;
    }
}
