/*
 * Binds the views of BaseCourseIntroductionActivity. The constructor looks up each required view
 * by id under a root view and assigns it to the matching field of the activity. The one-argument
 * constructor uses the activity window's decor view as that root. unbind clears every field again,
 * and a binding can be unbound only once, because a second call throws IllegalStateException.
 */
package com.allalix.live.gensee.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.button.YxButton;
import com.allalix.live.gensee.R;
import com.allalix.yxdnaui.YxTitleBar1a;

public class BaseCourseIntroductionActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, which sets it to null. That null is how unbind detects a repeated call.
   */
  private BaseCourseIntroductionActivity target;

  @UiThread
  public BaseCourseIntroductionActivity_ViewBinding(BaseCourseIntroductionActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseCourseIntroductionActivity_ViewBinding(BaseCourseIntroductionActivity target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is not of the given class. The quoted
    // field name appears in that error message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", YxTitleBar1a.class);
    target.mTvSignUp = Utils.findRequiredViewAsType(source, R.id.tv_sign_up, "field 'mTvSignUp'", TextView.class);
    target.mTvStudentCount = Utils.findRequiredViewAsType(source, R.id.tv_student_count, "field 'mTvStudentCount'", TextView.class);
    target.mLlSignUp = Utils.findRequiredViewAsType(source, R.id.ll_sign_up, "field 'mLlSignUp'", LinearLayout.class);
    target.mTvBecomeMember = Utils.findRequiredViewAsType(source, R.id.tv_become_member, "field 'mTvBecomeMember'", TextView.class);
    target.mTvBecomeMemberTip = Utils.findRequiredViewAsType(source, R.id.tv_become_member_tip, "field 'mTvBecomeMemberTip'", TextView.class);
    target.mLlMember = Utils.findRequiredViewAsType(source, R.id.ll_member, "field 'mLlMember'", LinearLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_pay_bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    target.mLlPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'mLlPrice'", LinearLayout.class);
    target.mTvShiedSignUp = Utils.findRequiredViewAsType(source, R.id.tv_shied_sign_up, "field 'mTvShiedSignUp'", YxButton.class);
    target.mTvShiedCustomService = Utils.findRequiredViewAsType(source, R.id.tv_shied_custom_service, "field 'mTvShiedCustomService'", TextView.class);
    target.mTvCustomService = Utils.findRequiredViewAsType(source, R.id.tv_custom_service, "field 'mTvCustomService'", TextView.class);
    target.mRlShiedBottomLayout = Utils.findRequiredViewAsType(source, R.id.rl_shied_bottom_layout, "field 'mRlShiedBottomLayout'", RelativeLayout.class);
    target.mTvMoney0 = Utils.findRequiredViewAsType(source, R.id.tv_money0, "field 'mTvMoney0'", TextView.class);
    target.mTvMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_money1, "field 'mTvMoney1'", TextView.class);
    target.mTvLiveDeadline = Utils.findRequiredViewAsType(source, R.id.tv_live_deadline, "field 'mTvLiveDeadline'", TextView.class);
    target.shiedCustomServiceLl = Utils.findRequiredViewAsType(source, R.id.ll_shied_custom_service, "field 'shiedCustomServiceLl'", LinearLayout.class);
    target.customServiceLl = Utils.findRequiredViewAsType(source, R.id.ll_custom_service, "field 'customServiceLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseCourseIntroductionActivity target = this.target;
    // Rejects a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so that the activity holds no references to views from the unbound
    // layout.
    target.mTitle = null;
    target.mTvSignUp = null;
    target.mTvStudentCount = null;
    target.mLlSignUp = null;
    target.mTvBecomeMember = null;
    target.mTvBecomeMemberTip = null;
    target.mLlMember = null;
    target.mBottomLayout = null;
    target.mLlPrice = null;
    target.mTvShiedSignUp = null;
    target.mTvShiedCustomService = null;
    target.mTvCustomService = null;
    target.mRlShiedBottomLayout = null;
    target.mTvMoney0 = null;
    target.mTvMoney1 = null;
    target.mTvLiveDeadline = null;
    target.shiedCustomServiceLl = null;
    target.customServiceLl = null;
  }
}
