/*
 * Binds the class-cross screen's views to fields of a ClassCrossActivity and wires two click
 * handlers, then undoes all of it on unbind. The constructor looks up every view under one root.
 * It stores the views on the activity and keeps its own references to the two clickable views.
 * unbind() must be called at most once: it nulls the activity's fields and detaches both
 * listeners.
 */
package com.allalix.exam.classCross;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allalix.exam.R;
import com.allalix.yxdnaui.YxTitleBar1a;

public class ClassCrossActivity_ViewBinding implements Unbinder {
    private ClassCrossActivity target;

    private View viewMoreButton;
    private View crossButton;

    @UiThread
    public ClassCrossActivity_ViewBinding(ClassCrossActivity target) {
        // The whole window's decor view is the search root, so every bound id must exist somewhere
        // in the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassCrossActivity_ViewBinding(final ClassCrossActivity target, View source) {
        this.target = target;

        // Each lookup is a required one, so a missing or wrongly typed view makes binding fail
        // here and not later at first use. The quoted string only names the field in that failure
        // message.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", YxTitleBar1a.class);
        target.mIvMember = Utils.findRequiredViewAsType(source, R.id.iv_member, "field 'mIvMember'", ImageView.class);
        target.mTvExamTime = Utils.findRequiredViewAsType(source, R.id.tv_exam_time, "field 'mTvExamTime'", TextView.class);
        target.mTvMineScore = Utils.findRequiredViewAsType(source, R.id.tv_mine_score, "field 'mTvMineScore'", TextView.class);
        target.mTvClassRank = Utils.findRequiredViewAsType(source, R.id.tv_class_rank, "field 'mTvClassRank'", TextView.class);
        target.mTvClassRankType = Utils.findRequiredViewAsType(source, R.id.tv_class_rank_type, "field 'mTvClassRankType'", TextView.class);
        target.mRecordLy = Utils.findRequiredViewAsType(source, R.id.ll_chuanyue_record, "field 'mRecordLy'", LinearLayout.class);
        View viewMore = Utils.findRequiredView(source, R.id.tv_usage_tip_more, "field 'mViewMore' and method 'startMemberCenter'");
        target.mViewMore = viewMore;
        // A private copy is kept so unbind() can still remove the listener after the activity's
        // field has been nulled.
        viewMoreButton = viewMore;
        // The debouncing listener drops rapid repeat taps, so startMemberCenter is not started
        // twice by a double tap.
        viewMore.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startMemberCenter();
            }
        });
        View crossView = Utils.findRequiredView(source, R.id.iv_chuanyue, "method 'crossClass'");
        crossButton = crossView;
        crossView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.crossClass();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassCrossActivity target = this.target;
        // Clearing target first turns a second unbind() into this exception, not a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mIvMember = null;
        target.mTvExamTime = null;
        target.mTvMineScore = null;
        target.mTvClassRank = null;
        target.mTvClassRankType = null;
        target.mRecordLy = null;
        target.mViewMore = null;

        // Detaching the listeners stops the views from keeping the anonymous listeners alive, and
        // with them the activity they call into.
        viewMoreButton.setOnClickListener(null);
        viewMoreButton = null;
        crossButton.setOnClickListener(null);
        crossButton = null;
    }
}
