/*
 * Fills the seven views that VideoIntroduceFragment uses from a source view, looking each up by id
 * and checking its type, and sets them back to null on unbind. A lookup throws when its id is
 * absent from the source view or holds a different view type, and the message names the field. The
 * target reference is cleared before the fields, so a second unbind throws instead of clearing
 * them again.
 */
package com.allalix.live.gensee.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.live.gensee.R;

/**
 * 录播课介绍界面
 */

public class VideoIntroduceFragment_ViewBinding implements Unbinder {
  @UiThread
  public VideoIntroduceFragment_ViewBinding(VideoIntroduceFragment target, View source) {
    this.target = target;

    target.mTvCourseHighlight = Utils.findRequiredViewAsType(source, R.id.tv_course_highlight, "field 'mTvCourseHighlight'", TextView.class);
    target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mTvIntroduce'", TextView.class);
    // The scroll view bound here is the one the fragment returns from getScrollableView.
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollview'", ScrollView.class);
    target.mIvTeacherAvatar = Utils.findRequiredViewAsType(source, R.id.iv_teacher_avatar, "field 'mIvTeacherAvatar'", ImageView.class);
    target.mTvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'mTvTeacherName'", TextView.class);
    // The certificate-number view is bound even when the fragment later hides it.
    target.mTvTeacherNum = Utils.findRequiredViewAsType(source, R.id.tv_teaching_num, "field 'mTvTeacherNum'", TextView.class);
    target.mTvTeacherSelfIntro = Utils.findRequiredViewAsType(source, R.id.tv_teacher_self_intro, "field 'mTvTeacherSelfIntro'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoIntroduceFragment target = this.target;
    // Guards against unbinding twice, which would otherwise null the fields of a target that may
    // already be bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCourseHighlight = null;
    target.mTvIntroduce = null;
    target.mScrollview = null;
    target.mIvTeacherAvatar = null;
    target.mTvTeacherName = null;
    target.mTvTeacherNum = null;
    target.mTvTeacherSelfIntro = null;
  }

  private VideoIntroduceFragment target;
}
