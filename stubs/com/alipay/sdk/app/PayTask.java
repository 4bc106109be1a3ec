// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (not served here): no payment is made, every order answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile String resultStatus = "4000";

    public PayTask(Activity activity) {
    }

    /**
     * Answers like the SDK: resultStatus, result and memo; "4000" (order not paid) unless a test
     * set another status.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        String status = resultStatus;
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "9000".equals(status) ? "" : "支付宝支付不可用");
        return result;
    }

    /** For tests only: the status later payments answer with, e.g. "9000" for paid. */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }
}
