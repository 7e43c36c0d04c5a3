/*
 * Billing stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask), which no registry here
 * serves. The real SDK hands the signed order to Alipay's payment server, which no machine here
 * may reach, so this stand-in never pays: every call answers resultStatus "6001" (the user
 * cancelled) with a memo. Only the member that pay.PayUtils calls is provided. resultStatus is
 * changed by tests alone, which stand in for a paying user.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * Answers unpaid: {"resultStatus": "6001", "memo": ..., "result": ""}.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
