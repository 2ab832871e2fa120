/*
 * Reads the two entries once at construction: a null map or a missing status gives "", so
 * comparing with "9000" needs no null check, while a missing order id stays null.
 */
package com.bradaria.sdkplay.data;

import java.util.Map;

/**
 * Alipay's payV2 result map: "resultStatus" ("9000" paid, "6001" canceled) and the order id that
 * PayActivity adds under "outtradeno".
 */
public class PayResult {
    private final String resultStatus;
    private final String outOrder;

    public PayResult(Map<String, String> result) {
        resultStatus = result == null || result.get("resultStatus") == null ? "" : result.get("resultStatus");
        outOrder = result == null ? null : result.get("outtradeno");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getOutOrder() {
        return outOrder;
    }
}
