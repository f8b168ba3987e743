/*
 * Wires the two QQ-row widgets of CourseOutlineAdapter.QQViewHolder to views found in its item
 * layout, and later detaches them; the constructor must run before unbind, and unbind can succeed
 * only once.
 */
package com.allalix.live.gensee.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.live.gensee.R;

public class CourseOutlineAdapter$QQViewHolder_ViewBinding implements Unbinder {
    private CourseOutlineAdapter.QQViewHolder target;

    @UiThread
    public CourseOutlineAdapter$QQViewHolder_ViewBinding(CourseOutlineAdapter.QQViewHolder target,
                                                         View source) {
        this.target = target;

        // Each lookup fails with the quoted field name if the id is missing or the view has
        // another type, so the layout and the holder must agree on both.
        target.tvQQGroup = Utils.findRequiredViewAsType(source, R.id.tv_QQ_Group, "field 'tvQQGroup'", TextView.class);
        target.mOneKeyJoinBtn = Utils.findRequiredViewAsType(source, R.id.one_key_join_btn, "field 'mOneKeyJoinBtn'",
                Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CourseOutlineAdapter.QQViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvQQGroup = null;
        target.mOneKeyJoinBtn = null;
    }
}
