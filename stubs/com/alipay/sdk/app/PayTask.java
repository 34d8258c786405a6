// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk, not served by any registry; billing): never
// pays. payV2 answers "6001" (user cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String UNPAID = "6001";

    /**
     * Ignores the activity the library shows its payment page on.
     */
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", UNPAID);
        result.put("result", "");
        result.put("memo", "支付未进行（替身）");
        return result;
    }
}
