// Stand-in for the QQ wallet SDK, which no package registry serves: called members only.
package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

/**
 * QQ wallet as on a phone without QQ: not installed, so no payment starts. Only a test's own calls
 * change that: setQQInstalled(true) lets a payment start, and its result (the intent QQ sends back
 * to "qwallet" + appId) is unpaid unless setPaid(true).
 */
public class OpenApiFactory {
    private static boolean installed;
    private static boolean paid;

    public static void setQQInstalled(boolean isInstalled) {
        installed = isInstalled;
    }

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static IOpenApi getInstance(Context context, String appId) {
        return new IOpenApi() {
            private String serialNumber;

            @Override
            public boolean isMobileQQInstalled() {
                return installed;
            }

            @Override
            public boolean isMobileQQSupportApi(String api) {
                return installed && "pay".equals(api);
            }

            @Override
            public boolean execApi(PayApi api) {
                if (!installed || !api.checkParams()) {
                    return false;
                }
                // No QQ screen opens, unlike the SDK, which hands the payment to QQ; only the
                // serial number is kept.
                serialNumber = api.serialNumber;
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IOpenApiListener listener) {
                // The intent's data goes unread, while the SDK takes QQ's result from it.
                if (intent == null || intent.getScheme() == null || !intent.getScheme().startsWith("qwallet")
                        || serialNumber == null) {
                    return false;
                }
                PayResponse response = new PayResponse();
                response.serialNumber = serialNumber;
                response.retCode = paid ? 0 : -1;
                response.retMsg = paid ? "" : "用户取消";
                serialNumber = null;
                listener.onOpenResponse(response);
                return true;
            }
        };
    }
}
