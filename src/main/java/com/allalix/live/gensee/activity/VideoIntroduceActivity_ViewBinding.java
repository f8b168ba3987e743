/*
 * Binds the views the video introduction activity uses into that activity's fields, then clears
 * those fields again on unbind. Each assignment looks up an id under a root view and casts the
 * result to the field's type, so the layout must contain every id with a matching view class. The
 * one-argument constructor searches the activity's whole window, while the two-argument form
 * searches only the given root. After unbind the binding holds no activity, and a second unbind
 * throws.
 */
package com.allalix.live.gensee.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.button.YxButton;
import com.allalix.hfs.view.MixtureTextView;
import com.allalix.live.gensee.R;
import com.allalix.ui.scrolllayout.ScrollableLayout;
import com.allalix.yxdnaui.TabLayout;
import com.allalix.yxdnaui.YxTitleBar1a;

public class VideoIntroduceActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private VideoIntroduceActivity target;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set when
   * this runs, or the lookups below find nothing.
   */
  @UiThread
  public VideoIntroduceActivity_ViewBinding(VideoIntroduceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Performs every lookup in one pass; the first missing id or wrong view type throws there, and
   * the fields after it stay unassigned.
   */
  @UiThread
  public VideoIntroduceActivity_ViewBinding(VideoIntroduceActivity target, View source) {
    this.target = target;

    // The quoted field name only serves the error message that the lookup raises when the id is
    // missing or the view has the wrong type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", YxTitleBar1a.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mTvVideoIntroGrade = Utils.findRequiredViewAsType(source, R.id.tv_video_intro_grade, "field 'mTvVideoIntroGrade'", TextView.class);
    target.mTvVideoIntroSubject = Utils.findRequiredViewAsType(source, R.id.tv_video_intro_subject, "field 'mTvVideoIntroSubject'", TextView.class);
    target.mMtvCourseName = Utils.findRequiredViewAsType(source, R.id.mtv_course_name, "field 'mMtvCourseName'", MixtureTextView.class);
    target.mTvVideoTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_video_teacher_name, "field 'mTvVideoTeacherName'", TextView.class);
    target.mLlHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'mLlHead'", LinearLayout.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mScrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollableLayout, "field 'mScrollableLayout'", ScrollableLayout.class);
    // This view is cast to the custom YxButton class, so the layout must declare that exact class
    // (or a subclass) under this id, not a plain button.
    target.mTvShiedSignUp = Utils.findRequiredViewAsType(source, R.id.tv_shied_sign_up, "field 'mTvShiedSignUp'", YxButton.class);
    target.mLlTipRedpacket = Utils.findRequiredViewAsType(source, R.id.ll_tip_redpacket, "field 'mLlTipRedpacket'", LinearLayout.class);
    target.mTvTipRedpacket = Utils.findRequiredViewAsType(source, R.id.tv_tip_redpacket, "field 'mTvTipRedpacket'", TextView.class);
    target.mTvReceive = Utils.findRequiredViewAsType(source, R.id.tv_receive, "field 'mTvReceive'", TextView.class);
    target.mIvRedpacketClose = Utils.findRequiredViewAsType(source, R.id.iv_redpacket_close, "field 'mIvRedpacketClose'", ImageView.class);
    target.mRvRedpacket = Utils.findRequiredViewAsType(source, R.id.rv_redpacket, "field 'mRvRedpacket'", RecyclerView.class);
    target.mLlMember = Utils.findRequiredViewAsType(source, R.id.ll_member, "field 'mLlMember'", LinearLayout.class);
    target.mTvBecomeMember = Utils.findRequiredViewAsType(source, R.id.tv_become_member, "field 'mTvBecomeMember'", TextView.class);
    target.mTvBecomeMemberTip = Utils.findRequiredViewAsType(source, R.id.tv_become_member_tip, "field 'mTvBecomeMemberTip'", TextView.class);
    // The field name and the id differ here: mBottomLayout is bound to ll_pay_bottom_layout, so
    // renaming the id in the layout means editing this line.
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_pay_bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    target.mRlShiedBottomLayout = Utils.findRequiredViewAsType(source, R.id.rl_shied_bottom_layout, "field 'mRlShiedBottomLayout'", RelativeLayout.class);
    target.mTvShiedCustomService = Utils.findRequiredViewAsType(source, R.id.tv_shied_custom_service, "field 'mTvShiedCustomService'", TextView.class);
    target.mTvCustomService = Utils.findRequiredViewAsType(source, R.id.tv_custom_service, "field 'mTvCustomService'", TextView.class);
    target.mLlSignUp = Utils.findRequiredViewAsType(source, R.id.ll_sign_up, "field 'mLlSignUp'", LinearLayout.class);
    target.mTvMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_money1, "field 'mTvMoney1'", TextView.class);
    target.mTvMoney0 = Utils.findRequiredViewAsType(source, R.id.tv_money0, "field 'mTvMoney0'", TextView.class);
    target.mTvLiveDeadline = Utils.findRequiredViewAsType(source, R.id.tv_live_deadline, "field 'mTvLiveDeadline'", TextView.class);
    target.mTvSignUp = Utils.findRequiredViewAsType(source, R.id.tv_sign_up, "field 'mTvSignUp'", TextView.class);
    // These two fields lack the m prefix; the quoted names must still match the activity's real
    // field names for the error messages to point at the right field.
    target.shiedCustomServiceLl = Utils.findRequiredViewAsType(source, R.id.ll_shied_custom_service, "field 'shiedCustomServiceLl'", LinearLayout.class);
    target.customServiceLl = Utils.findRequiredViewAsType(source, R.id.ll_custom_service, "field 'customServiceLl'", LinearLayout.class);
  }

  /**
   * Releases the view references so the activity can be collected without its views being held
   * here.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the reference before the field is cleared, so the fields below can still be reached
    // through the local.
    VideoIntroduceActivity target = this.target;
    // A second call finds target already null and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the binding's own reference first marks it as used, even if clearing a field below
    // were to fail.
    this.target = null;

    // Every field assigned in the constructor is cleared here; a field added to one list must be
    // added to the other.
    target.mTitle = null;
    target.mIvCover = null;
    target.mTvVideoIntroGrade = null;
    target.mTvVideoIntroSubject = null;
    target.mMtvCourseName = null;
    target.mTvVideoTeacherName = null;
    target.mLlHead = null;
    target.mTabs = null;
    target.mViewpager = null;
    target.mScrollableLayout = null;
    target.mTvShiedSignUp = null;
    target.mLlTipRedpacket = null;
    target.mTvTipRedpacket = null;
    target.mTvReceive = null;
    target.mIvRedpacketClose = null;
    target.mRvRedpacket = null;
    target.mLlMember = null;
    target.mTvBecomeMember = null;
    target.mTvBecomeMemberTip = null;
    target.mBottomLayout = null;
    target.mRlShiedBottomLayout = null;
    target.mTvShiedCustomService = null;
    target.mTvCustomService = null;
    target.mLlSignUp = null;
    target.mTvMoney1 = null;
    target.mTvMoney0 = null;
    target.mTvLiveDeadline = null;
    target.mTvSignUp = null;
    target.shiedCustomServiceLl = null;
    target.customServiceLl = null;
  }
}
