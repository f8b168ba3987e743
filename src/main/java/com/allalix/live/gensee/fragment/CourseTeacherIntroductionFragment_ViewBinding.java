/*
 * Binds nine view fields of a CourseTeacherIntroductionFragment to views found by id under a
 * source view, and clears them again through Butter Knife's Unbinder contract. The constructor
 * needs the layout to already hold every id and runs on the UI thread. unbind may run only once,
 * because a second call finds target null and throws.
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

public class CourseTeacherIntroductionFragment_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; null afterwards marks the bindings as cleared.
     */
    private CourseTeacherIntroductionFragment target;

    @UiThread
    public CourseTeacherIntroductionFragment_ViewBinding(CourseTeacherIntroductionFragment target, View source) {
        this.target = target;

        target.mIvTeacherAvatar = Utils.findRequiredViewAsType(source, R.id.iv_teacher_avatar, "field 'mIvTeacherAvatar'", ImageView.class);
        target.mTvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'mTvTeacherName'", TextView.class);
        target.mTvTeachingTime = Utils.findRequiredViewAsType(source, R.id.tv_teacher_time, "field 'mTvTeachingTime'", TextView.class);
        target.mTvTeachingNum = Utils.findRequiredViewAsType(source, R.id.tv_teaching_num, "field 'mTvTeachingNum'", TextView.class);
        target.mTvTeachingNumTime = Utils.findRequiredViewAsType(source, R.id.tv_teaching_num_time, "field 'mTvTeachingNumTime'", TextView.class);
        target.mTvGradeSubject = Utils.findRequiredViewAsType(source, R.id.tv_grade_subject, "field 'mTvGradeSubject'", TextView.class);
        target.mTvTeachingExp = Utils.findRequiredViewAsType(source, R.id.tv_teaching_exp, "field 'mTvTeachingExp'", TextView.class);
        target.mTvTeacherSelfIntro = Utils.findRequiredViewAsType(source, R.id.tv_teacher_self_intro, "field 'mTvTeacherSelfIntro'", TextView.class);
        target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollview'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local and nulled before the fields, so the fragment reference is dropped
        // first and any repeat call reaches the IllegalStateException.
        CourseTeacherIntroductionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field lets the fragment release its destroyed view hierarchy.
        target.mIvTeacherAvatar = null;
        target.mTvTeacherName = null;
        target.mTvTeachingTime = null;
        target.mTvTeachingNum = null;
        target.mTvTeachingNumTime = null;
        target.mTvGradeSubject = null;
        target.mTvTeachingExp = null;
        target.mTvTeacherSelfIntro = null;
        target.mScrollview = null;
    }
}
