/*
 * Binds the thirteen widgets of CourseSetListAdapter.ViewHolder to views looked up by id in one
 * item view, and releases them in unbind. The holder's constructor calls ButterKnife.bind, so
 * every field is set before onBindViewHolder reads it. unbind clears the same fields and refuses a
 * second call.
 */
package com.allalix.live.gensee.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.hfs.view.MixtureTextView;
import com.allalix.live.gensee.R;

public class CourseSetListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private CourseSetListAdapter.ViewHolder target;

    @UiThread
    public CourseSetListAdapter$ViewHolder_ViewBinding(CourseSetListAdapter.ViewHolder target,
                                                       View source) {
        this.target = target;

        // Each lookup throws with the quoted field name when the id is absent or the view is not
        // of the given class, so renaming or retyping a view in the layout fails here at holder
        // creation rather than later in onBindViewHolder.
        target.mGradeTv = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mGradeTv'", TextView.class);
        target.mSubjectTv = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'mSubjectTv'", TextView.class);
        // mtv_course_name must be a MixtureTextView in the layout, not a plain TextView.
        target.mCourseNameTv = Utils.findRequiredViewAsType(source, R.id.mtv_course_name, "field 'mCourseNameTv'",
                MixtureTextView.class);
        target.mAlreadyBuyIv = Utils.findRequiredViewAsType(source, R.id.iv_already_buy, "field 'mAlreadyBuyIv'",
                ImageView.class);
        target.mDateTv = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDateTv'", TextView.class);
        target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarIv'", ImageView.class);
        target.mTeacherNameTv = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'mTeacherNameTv'",
                TextView.class);
        target.mOffShopTv = Utils.findRequiredViewAsType(source, R.id.tv_off_shop_time, "field 'mOffShopTv'",
                TextView.class);
        target.mNumBuy = Utils.findRequiredViewAsType(source, R.id.tv_num_student_buy, "field 'mNumBuy'", TextView
                .class);
        target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceTv'", TextView.class);
        target.mCurrentPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field " +
                "'mCurrentPriceTv'", TextView.class);
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_live_item_course_set, "field " +
                "'mLinearLayout'", LinearLayout.class);
        target.mLlCurrentPrice = Utils.findRequiredViewAsType(source, R.id.ll_current_price, "field " +
                "'mLlCurrentPrice'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CourseSetListAdapter.ViewHolder target = this.target;
        // this.target is read and nulled before any field is touched, so a second unbind throws
        // instead of clearing a holder that was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the holder outlive its item views without keeping them
        // alive.
        target.mGradeTv = null;
        target.mSubjectTv = null;
        target.mCourseNameTv = null;
        target.mAlreadyBuyIv = null;
        target.mDateTv = null;
        target.mAvatarIv = null;
        target.mTeacherNameTv = null;
        target.mOffShopTv = null;
        target.mNumBuy = null;
        target.mPriceTv = null;
        target.mCurrentPriceTv = null;
        target.mLinearLayout = null;
        target.mLlCurrentPrice = null;
    }
}
