// Stand-in for the QQ wallet SDK, which no package registry serves: called members only.
package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

/**
 * Receives the result that QQ sends back to the app.
 */
public interface IOpenApiListener {

    void onOpenResponse(BaseResponse response);
}
