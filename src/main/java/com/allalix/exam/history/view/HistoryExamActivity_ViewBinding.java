/*
 * Binds the views of a history exam screen to fields of HistoryExamActivity and clears them again.
 * The constructor looks up eleven views by resource id under a source view and assigns each one,
 * cast to its expected type, to a field of the target. unbind sets the same fields back to null
 * and drops its own reference to the target, so the activity's views can be released once the
 * screen goes away.
 */
package com.allalix.exam.history.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allalix.button.YxButton;
import com.allalix.exam.R;
import com.allalix.ui.MarqueeTextView;

public class HistoryExamActivity_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind; null here means the bindings were already cleared.
   */
  private HistoryExamActivity target;

  @UiThread
  public HistoryExamActivity_ViewBinding(HistoryExamActivity target) {
    // Uses the window's decor view as the lookup root, so the ids are searched across the
    // activity's whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryExamActivity_ViewBinding(HistoryExamActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here with the quoted
    // field name in the message, rather than leaving the field null.
    target.mHitstoryExamRv = Utils.findRequiredViewAsType(source, R.id.hitstoryExamRv, "field 'mHitstoryExamRv'", RecyclerView.class);
    target.llMemberMarquee = Utils.findRequiredViewAsType(source, R.id.ll_member_marquee, "field 'llMemberMarquee'", LinearLayout.class);
    target.tvMemberMarquee = Utils.findRequiredViewAsType(source, R.id.tv_member_marquee, "field 'tvMemberMarquee'", MarqueeTextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mOpenPushRl = Utils.findRequiredViewAsType(source, R.id.open_push_rl, "field 'mOpenPushRl'", RelativeLayout.class);
    target.mGoOpenPushBtn = Utils.findRequiredViewAsType(source, R.id.go_open_push_btn, "field 'mGoOpenPushBtn'", YxButton.class);
    target.mOpenPushCancleTv = Utils.findRequiredViewAsType(source, R.id.open_push_cancle_tv, "field 'mOpenPushCancleTv'", TextView.class);
    target.mLlNoBindStudent = Utils.findRequiredViewAsType(source, R.id.ll_no_bind_student, "field 'mLlNoBindStudent'", LinearLayout.class);
    target.mBtnBindStudent = Utils.findRequiredViewAsType(source, R.id.btn_bind_student, "field 'mBtnBindStudent'", YxButton.class);
    target.mTvBindHelp = Utils.findRequiredViewAsType(source, R.id.tv_bind_help, "field 'mTvBindHelp'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryExamActivity target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHitstoryExamRv = null;
    target.llMemberMarquee = null;
    target.tvMemberMarquee = null;
    target.mRefreshLayout = null;
    target.mOpenPushRl = null;
    target.mGoOpenPushBtn = null;
    target.mOpenPushCancleTv = null;
    target.mLlNoBindStudent = null;
    target.mBtnBindStudent = null;
    target.mTvBindHelp = null;
    target.ivClose = null;
  }
}
