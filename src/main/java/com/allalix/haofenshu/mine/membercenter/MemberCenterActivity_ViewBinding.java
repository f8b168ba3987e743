/*
 * Fills MemberCenterActivity's view fields from a layout and clears them again. The one-argument
 * constructor searches the window's decor view, so it only works after the activity's content view
 * is set. The two-argument constructor searches whatever view it is given. Each lookup goes
 * through findRequiredViewAsType, which throws when the id is absent or the view is not of the
 * stated class. unbind nulls every field so the activity drops its view references, and it may run
 * only once per binding.
 */
package com.allalix.haofenshu.mine.membercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.allalix.ui.FlipperMarqueeView;
import com.allalix.ui.ObservableScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.haofenshu.R;

/**
 * Binds the @BindView fields of a MemberCenterActivity (the binding ButterKnife's processor makes;
 * written by hand, as the build runs no annotation processor for ButterKnife).
 */
public class MemberCenterActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields were filled; unbind sets it to null, which marks this binding as
     * used up.
     */
    private MemberCenterActivity target;

    @UiThread
    public MemberCenterActivity_ViewBinding(MemberCenterActivity target) {
        // Delegates with the decor view as the root, so every id below is searched across the
        // whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberCenterActivity_ViewBinding(MemberCenterActivity target, View source) {
        this.target = target;

        // The third argument only names the field in the exception message, e.g. a layout without
        // iv_back fails naming field 'mBackIv' instead of leaving the field null.
        target.mBackIv = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBackIv'", ImageView.class);
        target.mPayInfoTextView = Utils.findRequiredViewAsType(source, R.id.tv_member_pay_info, "field 'mPayInfoTextView'", TextView.class);
        target.mBottomRl = Utils.findRequiredViewAsType(source, R.id.rl_member_center_bottom, "field 'mBottomRl'", RelativeLayout.class);
        target.mBottomTv = Utils.findRequiredViewAsType(source, R.id.tv_member_center_bottom, "field 'mBottomTv'", TextView.class);
        target.mMineMemberStateIv = Utils.findRequiredViewAsType(source, R.id.iv_mine_member_state, "field 'mMineMemberStateIv'", ImageView.class);
        target.mTopContainerRl = Utils.findRequiredViewAsType(source, R.id.rl_top_container, "field 'mTopContainerRl'", RelativeLayout.class);
        target.mLookIntroduceTv = Utils.findRequiredViewAsType(source, R.id.tv_look_introduce, "field 'mLookIntroduceTv'", TextView.class);
        target.mMemberRechargeBtnTv = Utils.findRequiredViewAsType(source, R.id.tv_member_recharge_btn, "field 'mMemberRechargeBtnTv'", TextView.class);
        target.mMoneyIv = Utils.findRequiredViewAsType(source, R.id.iv_money, "field 'mMoneyIv'", ImageView.class);
        target.mPrivilegeListIv = Utils.findRequiredViewAsType(source, R.id.iv_privilege_list, "field 'mPrivilegeListIv'", ImageView.class);
        target.mVipIv = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mVipIv'", ImageView.class);
        target.mMemberTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_member_time, "field 'mMemberTimeTv'", TextView.class);
        target.mMemberVipTv = Utils.findRequiredViewAsType(source, R.id.tv_member_vip, "field 'mMemberVipTv'", TextView.class);
        target.mUserHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_member_center_user_head, "field 'mUserHeadIv'", ImageView.class);
        // ObservableScrollView and FlipperMarqueeView are app classes; the views at
        // sl_member_center and marquee must be of these types or the type check throws.
        target.mObservableScrollView = Utils.findRequiredViewAsType(source, R.id.sl_member_center, "field 'mObservableScrollView'", ObservableScrollView.class);
        target.mFlipperMarqueeView = Utils.findRequiredViewAsType(source, R.id.marquee, "field 'mFlipperMarqueeView'", FlipperMarqueeView.class);
        target.mIsVipLl = Utils.findRequiredViewAsType(source, R.id.is_vip_ll, "field 'mIsVipLl'", LinearLayout.class);
        target.mNotVipLl = Utils.findRequiredViewAsType(source, R.id.not_vip_ll, "field 'mNotVipLl'", LinearLayout.class);
        target.mNotVipTv = Utils.findRequiredViewAsType(source, R.id.tv_not_vip, "field 'mNotVipTv'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
        target.mNotVipViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mNotVipViewPager'", ViewPager.class);
        target.mRedTextView = Utils.findRequiredViewAsType(source, R.id.tv_red_member_info, "field 'mRedTextView'", TextView.class);
        // ivRaise is typed as plain View, so any view class at that id passes the check.
        target.ivRaise = Utils.findRequiredViewAsType(source, R.id.ivRaise, "field 'ivRaise'", View.class);
        target.mAllReviewTv = Utils.findRequiredViewAsType(source, R.id.tv_all_review, "field 'mAllReviewTv'", TextView.class);
        target.mAverageTv = Utils.findRequiredViewAsType(source, R.id.tv_average, "field 'mAverageTv'", TextView.class);
    }

    /**
     * CallSuper requires any subclass that overrides unbind to call this version, or the fields
     * below stay set.
     */
    @Override
    @CallSuper
    public void unbind() {
        MemberCenterActivity target = this.target;
        // A second call finds the target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding stops referring to the activity; the local
        // copy is used for the nulling below.
        this.target = null;

        // Every field set in the constructor is nulled here. A field added to one list must be
        // added to the other, or its view stays referenced after unbind.
        target.mBackIv = null;
        target.mPayInfoTextView = null;
        target.mBottomRl = null;
        target.mBottomTv = null;
        target.mMineMemberStateIv = null;
        target.mTopContainerRl = null;
        target.mLookIntroduceTv = null;
        target.mMemberRechargeBtnTv = null;
        target.mMoneyIv = null;
        target.mPrivilegeListIv = null;
        target.mVipIv = null;
        target.mMemberTimeTv = null;
        target.mMemberVipTv = null;
        target.mUserHeadIv = null;
        target.mObservableScrollView = null;
        target.mFlipperMarqueeView = null;
        target.mIsVipLl = null;
        target.mNotVipLl = null;
        target.mNotVipTv = null;
        target.mTabLayout = null;
        target.mNotVipViewPager = null;
        target.mRedTextView = null;
        target.ivRaise = null;
        target.mAllReviewTv = null;
        target.mAverageTv = null;
    }
}
