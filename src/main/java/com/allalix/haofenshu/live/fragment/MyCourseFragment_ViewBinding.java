/*
 * Assigns MyCourseFragment's two bound view fields from an inflated layout and clears them again.
 * The constructor does the lookups, and unbind drops both views and the target reference.
 */
package com.allalix.haofenshu.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.haofenshu.R;

public class MyCourseFragment_ViewBinding<T extends MyCourseFragment> implements Unbinder {

    protected T target;

    @UiThread
    public MyCourseFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The lookup throws if the id is missing or the view has another type; the quoted field
        // name appears in that error.
        target.mRvMyCourses = Utils.findRequiredViewAsType(source, R.id.rv_my_courses, "field 'mRvMyCourses'", RecyclerView.class);
        target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", LinearLayout.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRvMyCourses = null;
        target.mEmpty = null;
        this.target = null;
    }
}
