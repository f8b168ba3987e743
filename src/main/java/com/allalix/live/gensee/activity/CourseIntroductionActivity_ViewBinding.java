/*
 * Binds the course introduction screen's views into CourseIntroductionActivity's fields and clears
 * them again. The superclass binding handles the inherited fields first, and then this class looks
 * up 32 more views by resource id and casts each to its expected type. unbind is the reverse: it
 * drops the target, nulls the same fields, and hands off to the superclass last. The target is
 * kept only between binding and the single allowed unbind call.
 */
package com.allalix.live.gensee.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.allalix.hfs.view.MixtureTextView;
import com.allalix.live.gensee.R;
import com.allalix.ui.scrolllayout.ScrollableLayout;
import com.allalix.yxdnaui.TabLayout;

/**
 * Extends the base introduction binding, so the base class's views are bound by the superclass
 * constructor and released by super.unbind.
 */
public class CourseIntroductionActivity_ViewBinding extends BaseCourseIntroductionActivity_ViewBinding {
    /**
     * Non-null while bound; unbind sets it to null, and a null here means the bindings are already
     * cleared.
     */
    private CourseIntroductionActivity target;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set or
     * the required lookups fail.
     */
    @UiThread
    public CourseIntroductionActivity_ViewBinding(CourseIntroductionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseIntroductionActivity_ViewBinding(CourseIntroductionActivity target, View source) {
        // Runs first so the inherited fields are filled before this class's own fields.
        super(target, source);

        this.target = target;

        // Each required lookup throws if the id is missing from the view tree or the view is not
        // of the given class, and the quoted field text names the field in that error.
        target.mLlTopContainer = Utils.findRequiredViewAsType(source, R.id.ll_top_container, "field 'mLlTopContainer'", LinearLayout.class);
        target.mIvCourseIntroImg = Utils.findRequiredViewAsType(source, R.id.iv_course_intro_img, "field 'mIvCourseIntroImg'", ImageView.class);
        target.mTvCourseIntroGrade = Utils.findRequiredViewAsType(source, R.id.tv_course_intro_grade, "field 'mTvCourseIntroGrade'", TextView.class);
        target.mTvCourseIntroSubject = Utils.findRequiredViewAsType(source, R.id.tv_course_intro_subject, "field 'mTvCourseIntroSubject'", TextView.class);
        // The title uses the project's MixtureTextView rather than a plain TextView, so the layout
        // must declare that class for this id.
        target.mTvCourseIntroTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_intro_title, "field 'mTvCourseIntroTitle'", MixtureTextView.class);
        target.mTvCourseIntroDate = Utils.findRequiredViewAsType(source, R.id.tv_course_intro_date, "field 'mTvCourseIntroDate'", TextView.class);
        target.mTvCourseIntroWeek = Utils.findRequiredViewAsType(source, R.id.tv_course_intro_week, "field 'mTvCourseIntroWeek'", TextView.class);
        target.mTvCourseIntroTime = Utils.findRequiredViewAsType(source, R.id.tv_course_intro_time, "field 'mTvCourseIntroTime'", TextView.class);
        target.mTvCourseIntroName = Utils.findRequiredViewAsType(source, R.id.tv_course_intro_name, "field 'mTvCourseIntroName'", TextView.class);
        target.mTvCourseIntroSession = Utils.findRequiredViewAsType(source, R.id.tv_course_intro_session, "field 'mTvCourseIntroSession'", TextView.class);
        target.mTvLiveCourseState = Utils.findRequiredViewAsType(source, R.id.tv_live_course_state, "field 'mTvLiveCourseState'", TextView.class);
        // Tabs, pager and scrollable container are bound together; a missing one makes the whole
        // binding fail.
        target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
        target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'mScrollLayout'", ScrollableLayout.class);
        // Progress bar and no-network icon, followed by the text and image ad views.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mIvNoNetworkIcon = Utils.findRequiredViewAsType(source, R.id.iv_no_network_icon, "field 'mIvNoNetworkIcon'", ImageView.class);
        target.mRlTextAd = Utils.findRequiredViewAsType(source, R.id.rl_text_ad, "field 'mRlTextAd'", RelativeLayout.class);
        target.mTvTextAd = Utils.findRequiredViewAsType(source, R.id.tv_text_ad, "field 'mTvTextAd'", TextView.class);
        target.mIvImageAd = Utils.findRequiredViewAsType(source, R.id.iv_image_ad, "field 'mIvImageAd'", ImageView.class);
        // The field name is spelled as it stands in the activity and must match it exactly.
        target.mRlContaincer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContaincer'", RelativeLayout.class);
        // Red-packet tip row, its text and the receive label.
        target.mLlTipRedpacket = Utils.findRequiredViewAsType(source, R.id.ll_tip_redpacket, "field 'mLlTipRedpacket'", LinearLayout.class);
        target.mTvTipRedpacket = Utils.findRequiredViewAsType(source, R.id.tv_tip_redpacket, "field 'mTvTipRedpacket'", TextView.class);
        target.mTvReceive = Utils.findRequiredViewAsType(source, R.id.tv_receive, "field 'mTvReceive'", TextView.class);
        target.mLlHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'mLlHeader'", LinearLayout.class);
        // Marketing block: discount and original price, sign-up count, and the day, hour, minute
        // and second countdown fields below.
        target.marketingLl = Utils.findRequiredViewAsType(source, R.id.marketingLl, "field 'marketingLl'", LinearLayout.class);
        target.discountPriceTv = Utils.findRequiredViewAsType(source, R.id.discountPriceTv, "field 'discountPriceTv'", TextView.class);
        target.originalPriceTv = Utils.findRequiredViewAsType(source, R.id.originalPriceTv, "field 'originalPriceTv'", TextView.class);
        target.signUpNumTv = Utils.findRequiredViewAsType(source, R.id.signUpNumTv, "field 'signUpNumTv'", TextView.class);
        target.dayTv = Utils.findRequiredViewAsType(source, R.id.dayTv, "field 'dayTv'", TextView.class);
        target.hourTv = Utils.findRequiredViewAsType(source, R.id.hourTv, "field 'hourTv'", TextView.class);
        target.minuteTv = Utils.findRequiredViewAsType(source, R.id.minuteTv, "field 'minuteTv'", TextView.class);
        target.secondTv = Utils.findRequiredViewAsType(source, R.id.secondTv, "field 'secondTv'", TextView.class);
    }

    /**
     * A second call throws IllegalStateException, because the first call has already set target to
     * null.
     */
    @Override
    public void unbind() {
        CourseIntroductionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so a failure part way still
        // leaves this binding marked as cleared.
        this.target = null;

        target.mLlTopContainer = null;
        target.mIvCourseIntroImg = null;
        target.mTvCourseIntroGrade = null;
        target.mTvCourseIntroSubject = null;
        target.mTvCourseIntroTitle = null;
        target.mTvCourseIntroDate = null;
        target.mTvCourseIntroWeek = null;
        target.mTvCourseIntroTime = null;
        target.mTvCourseIntroName = null;
        target.mTvCourseIntroSession = null;
        target.mTvLiveCourseState = null;
        target.mTabs = null;
        target.mViewpager = null;
        target.mScrollLayout = null;
        target.mProgressBar = null;
        target.mIvNoNetworkIcon = null;
        target.mRlTextAd = null;
        target.mTvTextAd = null;
        target.mIvImageAd = null;
        target.mRlContaincer = null;
        target.mLlTipRedpacket = null;
        target.mTvTipRedpacket = null;
        target.mTvReceive = null;
        target.mLlHeader = null;
        target.marketingLl = null;
        target.discountPriceTv = null;
        target.originalPriceTv = null;
        target.signUpNumTv = null;
        target.dayTv = null;
        target.hourTv = null;
        target.minuteTv = null;
        target.secondTv = null;

        // Called last so the inherited fields are released after this class's own fields.
        super.unbind();
    }
}
