// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask). No payment app is reached and nothing is
// paid: pay() always answers with result status 4000 (payment failed) in Alipay's result-string form.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    static final String UNPAID_RESULT = "resultStatus={4000};memo={payment is not available in this build};result={}";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return UNPAID_RESULT;
    }
}
