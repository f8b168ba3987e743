/*
 * Resolves the order screen's views of a LiveOrderBaseActivity into its fields and clears them
 * again on unbind. Binding can start from the activity alone, searching its window's decor view,
 * or from any given root view; both routes end in the same lookups. The fields cover the title
 * bar, course details, price and promotion texts, the payment rows with their check boxes, count
 * texts, the confirm button, the card list, the agreement row, and the inventory, minute, second
 * and millisecond texts. Every field assigned in the constructor is nulled in unbind, and a lookup
 * that finds no matching view fails at once.
 */
package com.allalix.live.gensee.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.button.YxButton;
import com.allalix.live.gensee.R;
import com.allalix.ui.YxTextView;
import com.allalix.yxdnaui.YxTitleBar1b;

public class LiveOrderBaseActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it becomes null after unbind, which makes a repeated unbind throw.
     */
    private LiveOrderBaseActivity target;

    @UiThread
    public LiveOrderBaseActivity_ViewBinding(LiveOrderBaseActivity target) {
        // Searching from the decor view covers the whole window, so this form finds the views only
        // once the activity's content view is in place.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Because the root is a parameter, the same lookups can run against any view tree that
     * contains these ids, not only the activity window.
     */
    @UiThread
    public LiveOrderBaseActivity_ViewBinding(LiveOrderBaseActivity target, View source) {
        // target is stored before the lookups, and each lookup assigns straight into the
        // activity's field.
        this.target = target;

        // Custom widget types such as YxTitleBar1b, YxTextView and YxButton are checked just like
        // platform ones: a view with the right id but another class makes the lookup fail with the
        // quoted field name.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", YxTitleBar1b.class);
        target.mCourseTitleTv = Utils.findRequiredViewAsType(source, R.id.course_title_tv, "field 'mCourseTitleTv'", TextView.class);
        target.mCourseDateTv = Utils.findRequiredViewAsType(source, R.id.course_date_tv, "field 'mCourseDateTv'", YxTextView.class);
        target.mCourseWeekTv = Utils.findRequiredViewAsType(source, R.id.course_week_tv, "field 'mCourseWeekTv'", YxTextView.class);
        target.mCourseTimeTv = Utils.findRequiredViewAsType(source, R.id.course_time_tv, "field 'mCourseTimeTv'", YxTextView.class);
        target.mCourseGradeTv = Utils.findRequiredViewAsType(source, R.id.course_grade_tv, "field 'mCourseGradeTv'", YxTextView.class);
        target.mCourseCountTv = Utils.findRequiredViewAsType(source, R.id.course_count_tv, "field 'mCourseCountTv'", YxTextView.class);
        target.mTimell = Utils.findRequiredViewAsType(source, R.id.timell, "field 'mTimell'", LinearLayout.class);
        // The price status and the price are separate TextViews, each set on its own.
        target.mPriceStatusTv = Utils.findRequiredViewAsType(source, R.id.priceStatusTv, "field 'mPriceStatusTv'", TextView.class);
        target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'mPriceTv'", TextView.class);
        target.mTvPromotionTip = Utils.findRequiredViewAsType(source, R.id.tv_promotion_tip, "field 'mTvPromotionTip'", TextView.class);
        target.mTvVipPaytype = Utils.findRequiredViewAsType(source, R.id.tv_vip_paytype, "field 'mTvVipPaytype'", TextView.class);
        // Each payment row is bound twice, once as its RelativeLayout and once as the TextView or
        // CheckBox inside it, giving separate handles to the row and to its contents.
        target.mRlVipPay = Utils.findRequiredViewAsType(source, R.id.rl_vip_pay, "field 'mRlVipPay'", RelativeLayout.class);
        target.mTvRedPacket = Utils.findRequiredViewAsType(source, R.id.tv_red_packet, "field 'mTvRedPacket'", TextView.class);
        target.mRlRedPacket = Utils.findRequiredViewAsType(source, R.id.rl_red_packet, "field 'mRlRedPacket'", RelativeLayout.class);
        target.mTvVipZhiboka = Utils.findRequiredViewAsType(source, R.id.tv_vip_zhiboka, "field 'mTvVipZhiboka'", TextView.class);
        // Check boxes are bound as CheckBox, so their checked state can be read from the field
        // directly.
        target.mCbVipZhiboka = Utils.findRequiredViewAsType(source, R.id.cb_vip_zhiboka, "field 'mCbVipZhiboka'", CheckBox.class);
        target.mRlVipZhiboka = Utils.findRequiredViewAsType(source, R.id.rl_vip_zhiboka, "field 'mRlVipZhiboka'", RelativeLayout.class);
        target.mCbVipXuebi = Utils.findRequiredViewAsType(source, R.id.cb_vip_xuebi, "field 'mCbVipXuebi'", CheckBox.class);
        target.mRlVipXuebi = Utils.findRequiredViewAsType(source, R.id.rl_vip_xuebi, "field 'mRlVipXuebi'", RelativeLayout.class);
        target.mTvVipPayrmb = Utils.findRequiredViewAsType(source, R.id.tv_vip_payrmb, "field 'mTvVipPayrmb'", TextView.class);
        target.mTvVipYouhui = Utils.findRequiredViewAsType(source, R.id.tv_vip_youhui, "field 'mTvVipYouhui'", TextView.class);
        // mYueXueCountTv and mKediKouXueCountTv are plain TextViews bound under the same
        // required-lookup rule.
        target.mYueXueCountTv = Utils.findRequiredViewAsType(source, R.id.yueXueCountTv, "field 'mYueXueCountTv'", TextView.class);
        target.mKediKouXueCountTv = Utils.findRequiredViewAsType(source, R.id.kediKouXueCountTv, "field 'mKediKouXueCountTv'", TextView.class);
        target.mTvPayQueren = Utils.findRequiredViewAsType(source, R.id.tv_pay_queren, "field 'mTvPayQueren'", YxButton.class);
        // mLiveCardList is bound only as a LinearLayout container; none of its children are looked
        // up here.
        target.mLiveCardList = Utils.findRequiredViewAsType(source, R.id.liveCardList, "field 'mLiveCardList'", LinearLayout.class);
        target.mTvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'mTvTeacherName'", TextView.class);
        // The agreement row is bound as three pieces: its container, its check box and its text
        // view.
        target.llAgreeContains = Utils.findRequiredViewAsType(source, R.id.llAgreeContains, "field 'llAgreeContains'", LinearLayout.class);
        target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
        target.mTvAgreeTextContent = Utils.findRequiredViewAsType(source, R.id.tv_agreeTextContent, "field 'mTvAgreeTextContent'", TextView.class);
        target.marketingLl = Utils.findRequiredViewAsType(source, R.id.marketingLl, "field 'marketingLl'", LinearLayout.class);
        target.inventoryTv = Utils.findRequiredViewAsType(source, R.id.inventoryTv, "field 'inventoryTv'", TextView.class);
        // minuteTv, secondTv and millisecondTv are three separate TextViews, so each part of the
        // displayed value is written to its own view.
        target.minuteTv = Utils.findRequiredViewAsType(source, R.id.minuteTv, "field 'minuteTv'", TextView.class);
        target.secondTv = Utils.findRequiredViewAsType(source, R.id.secondTv, "field 'secondTv'", TextView.class);
        target.millisecondTv = Utils.findRequiredViewAsType(source, R.id.millisecondTv, "field 'millisecondTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveOrderBaseActivity target = this.target;
        // Throwing rather than returning makes a double unbind visible as an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field releases the window's views even if the activity object lives on;
        // code that reads these fields after unbind sees null.
        target.mTitle = null;
        target.mCourseTitleTv = null;
        target.mCourseDateTv = null;
        target.mCourseWeekTv = null;
        target.mCourseTimeTv = null;
        target.mCourseGradeTv = null;
        target.mCourseCountTv = null;
        target.mTimell = null;
        target.mPriceStatusTv = null;
        target.mPriceTv = null;
        target.mTvPromotionTip = null;
        target.mTvVipPaytype = null;
        target.mRlVipPay = null;
        target.mTvRedPacket = null;
        target.mRlRedPacket = null;
        target.mTvVipZhiboka = null;
        target.mCbVipZhiboka = null;
        target.mRlVipZhiboka = null;
        target.mCbVipXuebi = null;
        target.mRlVipXuebi = null;
        target.mTvVipPayrmb = null;
        target.mTvVipYouhui = null;
        target.mYueXueCountTv = null;
        target.mKediKouXueCountTv = null;
        target.mTvPayQueren = null;
        target.mLiveCardList = null;
        target.mTvTeacherName = null;
        target.llAgreeContains = null;
        target.cbAgreement = null;
        target.mTvAgreeTextContent = null;
        target.marketingLl = null;
        target.inventoryTv = null;
        target.minuteTv = null;
        target.secondTv = null;
        target.millisecondTv = null;
    }
}
