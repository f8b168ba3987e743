// Stand-in for the moor customer-service complaint hook (com.m7.imkfsdk.ComplaintListener).
package com.m7.imkfsdk;

import android.content.Context;

public interface ComplaintListener {

    void complaint(Context context);
}
