// Stand-in for the moor customer-service layout hook (com.m7.imkfsdk.CreateLayout): a complaint
// hook that also gives the extra layout shown in the chat screen.
package com.m7.imkfsdk;

import android.content.Context;
import android.widget.FrameLayout;

public interface CreateLayout extends ComplaintListener {

    FrameLayout createLayout(Context context);
}
