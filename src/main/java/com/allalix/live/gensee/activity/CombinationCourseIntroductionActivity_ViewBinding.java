/*
 * Binds the activity's eight annotated view fields from a root view and clears them again on
 * unbind, on top of the base binding class that handles the inherited fields. The single-argument
 * constructor uses the window's decor view as that root.
 */
package com.allalix.live.gensee.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.allalix.live.gensee.R;

public class CombinationCourseIntroductionActivity_ViewBinding extends BaseCourseIntroductionActivity_ViewBinding {
  private CombinationCourseIntroductionActivity target;

  @UiThread
  public CombinationCourseIntroductionActivity_ViewBinding(
      CombinationCourseIntroductionActivity target) {
    // Uses the whole window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CombinationCourseIntroductionActivity_ViewBinding(
      CombinationCourseIntroductionActivity target, View source) {
    // The base class binds the inherited fields before this class binds its own.
    super(target, source);

    this.target = target;

    // Each lookup throws when the id is missing under source or the view has another type; the
    // field text is used in that error.
    target.mLlTipRedpacket = Utils.findRequiredViewAsType(source, R.id.ll_tip_redpacket, "field 'mLlTipRedpacket'", LinearLayout.class);
    target.mTvTipRedpacket = Utils.findRequiredViewAsType(source, R.id.tv_tip_redpacket, "field 'mTvTipRedpacket'", TextView.class);
    target.mTvReceive = Utils.findRequiredViewAsType(source, R.id.tv_receive, "field 'mTvReceive'", TextView.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.mTvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'mTvCourseName'", TextView.class);
    target.mScorllView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScorllView'", NestedScrollView.class);
    target.mIvCourseIntroImg = Utils.findRequiredViewAsType(source, R.id.iv_course_intro_img, "field 'mIvCourseIntroImg'", ImageView.class);
    target.mLlTopContainer = Utils.findRequiredViewAsType(source, R.id.ll_top_container, "field 'mLlTopContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CombinationCourseIntroductionActivity target = this.target;
    // A second unbind throws instead of clearing twice, because target is set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlTipRedpacket = null;
    target.mTvTipRedpacket = null;
    target.mTvReceive = null;
    target.mLlContainer = null;
    target.mTvCourseName = null;
    target.mScorllView = null;
    target.mIvCourseIntroImg = null;
    target.mLlTopContainer = null;

    // The base bindings are cleared only after this class has nulled its own fields.
    super.unbind();
  }
}
