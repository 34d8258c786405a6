// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk, not served by any registry; billing): never
// pays. payV2 answers "6001" (user cancelled) unless a test sets another status.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String UNPAID = "6001";

    private static volatile String testResultStatus;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = testResultStatus != null ? testResultStatus : UNPAID;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", UNPAID.equals(status) ? "支付未进行（替身）" : "");
        return result;
    }

    /**
     * Test only: the status later payV2 calls answer; null restores "6001".
     */
    static void setResultStatusForTest(String resultStatus) {
        testResultStatus = resultStatus;
    }
}
