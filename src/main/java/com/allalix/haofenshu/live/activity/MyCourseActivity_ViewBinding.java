/*
 * Binds MyCourseActivity's views and tab clicks for ButterKnife.bind(this). The constructor finds
 * the title bar, both tab labels and the fragment container in the source view, stores them in the
 * activity's fields, and routes clicks on both tabs to the activity's onClick through debouncing
 * listeners. unbind clears the fields, removes the listeners and drops the target, so a second
 * call throws IllegalStateException.
 */
package com.allalix.haofenshu.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allalix.haofenshu.R;
import com.allalix.ui.YxTitleBar;

public class MyCourseActivity_ViewBinding<T extends MyCourseActivity> implements Unbinder {
    protected T target;

    /**
     * Kept apart from the target's fields so unbind can still remove their listeners after those
     * fields are set to null.
     */
    private View waitingView;
    private View endView;

    @UiThread
    public MyCourseActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", YxTitleBar.class);
        View view;
        // findRequiredView throws with this description if the id is absent from the layout; the
        // text names both the field and the click method bound to this view.
        view = Utils.findRequiredView(source, R.id.tv_waiting_course_click, "field 'mTvWaitingCourseClick' and method 'onClick'");
        target.mTvWaitingCourseClick = Utils.castView(view, R.id.tv_waiting_course_click, "field 'mTvWaitingCourseClick'", TextView.class);
        waitingView = view;
        // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a
        // quick double tap on a tab reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_course_click, "field 'mTvEndCourseClick' and method 'onClick'");
        target.mTvEndCourseClick = Utils.castView(view, R.id.tv_end_course_click, "field 'mTvEndCourseClick'", TextView.class);
        endView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The container is stored but has no listener, so unbind only nulls its field.
        target.mFragmentContent = Utils.findRequiredViewAsType(source, R.id.fragment_content, "field 'mFragmentContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run; calling it again is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.mTvWaitingCourseClick = null;
        target.mTvEndCourseClick = null;
        target.mFragmentContent = null;

        // Listeners are removed before the references are dropped so the views no longer call into
        // the activity.
        waitingView.setOnClickListener(null);
        waitingView = null;
        endView.setOnClickListener(null);
        endView = null;

        this.target = null;
    }
}
