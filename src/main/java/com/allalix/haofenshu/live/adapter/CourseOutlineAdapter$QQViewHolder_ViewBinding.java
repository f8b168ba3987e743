/*
 * Binds the group label and join button of CourseOutlineAdapter.QQViewHolder, whose constructor
 * calls ButterKnife.bind(this, itemView). A missing view throws during that bind. No click
 * listener is set here; the adapter attaches the join button's listener each time it binds the
 * row. unbind nulls both fields and the target, so a second call throws IllegalStateException.
 */
package com.allalix.haofenshu.live.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.haofenshu.R;

public class CourseOutlineAdapter$QQViewHolder_ViewBinding<T extends CourseOutlineAdapter.QQViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public CourseOutlineAdapter$QQViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvQQGroup = Utils.findRequiredViewAsType(source, R.id.tv_QQ_Group, "field 'tvQQGroup'", TextView.class);
        target.mOneKeyJoinBtn = Utils.findRequiredViewAsType(source, R.id.one_key_join_btn, "field 'mOneKeyJoinBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvQQGroup = null;
        target.mOneKeyJoinBtn = null;

        this.target = null;
    }
}
