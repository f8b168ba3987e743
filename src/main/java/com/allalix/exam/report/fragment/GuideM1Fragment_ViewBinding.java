/*
 * Binds GuideM1Fragment's greeting text view and guide container from the inflated layout, and
 * releases them on unbind.
 */
package com.allalix.exam.report.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.exam.R;

public class GuideM1Fragment_ViewBinding implements Unbinder {
    private GuideM1Fragment target;

    @UiThread
    public GuideM1Fragment_ViewBinding(GuideM1Fragment target, View source) {
        this.target = target;

        // Throws if either id is missing or holds another view type, so the layout must provide
        // both.
        target.mStudentTv = Utils.findRequiredViewAsType(source, R.id.studentTv, "field 'mStudentTv'", TextView.class);
        target.mGuideLy = Utils.findRequiredViewAsType(source, R.id.guideLy, "field 'mGuideLy'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideM1Fragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Because target is cleared here first, unbinding a second time throws.
        this.target = null;

        target.mStudentTv = null;
        target.mGuideLy = null;
    }
}
