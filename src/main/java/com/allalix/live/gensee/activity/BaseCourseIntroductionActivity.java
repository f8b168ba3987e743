/*
 * Abstract base screen for a course introduction page. It reads the course and ad ids from the
 * launching intent, binds its views, and leaves the layout, the sign-up state and the click
 * handling to subclasses through abstract methods. Subclasses build the enroll bar with setBottom,
 * or with setShieldBottom in the shielded mode that ShieldUtil reports. updateShieldVisibility
 * hides the price and member sections in that mode. Back presses go through handleBackPress, which
 * may show a retention dialog up to three times a day using a count kept in UserInfoSPCache.
 * payCourse places an order and, on success, stops that dialog for the rest of the day and opens
 * the course home page.
 */
package com.allalix.live.gensee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.socialize.UMShareAPI;
import com.allalix.button.YxButton;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.ad.AdContract;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.event.ReChargeEvent;
import com.allalix.hfs.membercenter.enums.UseStudyCoin;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.hfs.utils.BuyPathHelp;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.hfs.utils.share.YxShareUtils;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.adapter.RedPacketAdapter;
import com.allalix.live.gensee.base.CourseListener;
import com.allalix.live.gensee.base.LivePref;
import com.allalix.live.gensee.presenter.LiveContract;
import com.allalix.live.gensee.task.LiveTask;
import com.allalix.live.gensee.view.JoinGroupDialog;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.dialog.YxBottomDialog;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.ListUtils;
import com.allalix.yxdnaui.AfdDialogsKt;
import com.allalix.yxdnaui.CustomDialogView;
import com.allalix.yxdnaui.YxTitleBar1a;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.lives.entity.PayCourseDetail;
import com.allalix.yxrequest.payments.entity.CourseCoupons;
import com.allalix.yxrequest.payments.entity.PaymentsResult;
import com.allalix.yxrequest.payments.request.VoSendPayReq;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseCourseIntroductionActivity extends BaseActivity implements
        CourseListener, LiveContract.LiveCourseIntroView, AdContract.View {

    /**
     * Intent extra key read into adId in onCreate. When adId is non-empty, it is forwarded under
     * the same key to the recharge page opened from the member entry.
     */
    public static final String AD_ID = "ad_id";
    /**
     * Intent extra key for the course id. onCreate reads it, and payCourse reuses it as the key
     * when opening CourseHomePageActivity after payment.
     */
    public static final String EXTRA_COURSEID = "extra_courseid";

    @BindView(R.id.title)
    YxTitleBar1a mTitle;
    //点我报名变为 -> 已报名去查看
    @BindView(R.id.tv_sign_up)
    TextView mTvSignUp;
    @BindView(R.id.tv_student_count)
    TextView mTvStudentCount;
    @BindView(R.id.ll_sign_up)
    LinearLayout mLlSignUp;
    @BindView(R.id.tv_become_member)
    TextView mTvBecomeMember;
    @BindView(R.id.tv_become_member_tip)
    TextView mTvBecomeMemberTip;
    @BindView(R.id.ll_member)
    LinearLayout mLlMember;
    @BindView(R.id.ll_pay_bottom_layout)
    LinearLayout mBottomLayout;
    @BindView(R.id.ll_price)
    LinearLayout mLlPrice;
    @BindView(R.id.tv_shied_sign_up)
    YxButton mTvShiedSignUp;
    @BindView(R.id.tv_shied_custom_service)
    TextView mTvShiedCustomService;
    @BindView(R.id.tv_custom_service)
    TextView mTvCustomService;
    @BindView(R.id.rl_shied_bottom_layout)
    RelativeLayout mRlShiedBottomLayout;
    @BindView(R.id.tv_money0)
    TextView mTvMoney0;
    @BindView(R.id.tv_money1)
    TextView mTvMoney1;
    @BindView(R.id.tv_live_deadline)
    TextView mTvLiveDeadline;
    @BindView(R.id.ll_shied_custom_service)
    LinearLayout shiedCustomServiceLl;
    @BindView(R.id.ll_custom_service)
    LinearLayout customServiceLl;

    /**
     * Null when the launching intent lacks the extra. It is passed on unchanged to the recharge
     * page and the course home page.
     */
    protected String courseId;
    /**
     * Defaults to false. For parent clients it decides whether the custom service entries are
     * shown and whether a back press may show the retention dialog.
     */
    protected boolean showCustomService = false;
    protected String adId;
    protected YxShareUtils shareUtils;
    //进群弹窗
    protected JoinGroupDialog joinGroupDialog = null;
    /**
     * Created on the first showRedPacketDialog call with a non-empty list and reused after that.
     */
    private YxBottomDialog redPacketDialog = null;
    /**
     * Passed to RedPacketAdapter only when the red packet dialog is first built, so setting it
     * later has no effect on an existing dialog.
     */
    protected String packetSource;
    /**
     * Layout resource that onCreate passes to setContentView before the views are bound.
     */
    protected abstract int getLayoutId();

    /**
     * Called from onCreate after the views are bound and courseId and adId are read, but before
     * the title bar and shield visibility are set up.
     */
    protected abstract void initViews();

    /**
     * 报名按钮是否可以报名 区分于已报名
     */
    protected abstract boolean canSignUp();

    /**
     * Checked by handleBackPress, setBottom and setShieldBottom. When it is true, back exits at
     * once and the bottom button switches to its view action.
     */
    protected abstract boolean isAlreadySignedUp();

    /**
     * 点击报名
     */
    protected abstract void onSignUpClick();

    /**
     * 屏蔽运营入口
     */
    protected abstract void onShiedReceiveClick();

    /**
     * 已领取 点击查看
     */
    protected abstract void onShiedViewClick();

    /**
     * 已报名激活查看
     */
    protected abstract void onViewSignedUpClick();

    /**
     * 在线客服
     */
    private void openCustomerService() {
        // Opens a page by a fixed id through the app's intent helper. The retention dialog's
        // consult button uses the same id.
        HfsApp.getInstance().getIntentHelp().openPage(this, "fbccc5b0-afd8-11eb-9721-31384d663c11");
    }

    private void showStayDialog(){
        // The builder lambda inflates the custom view into the dialog and returns null, since the
        // Java side of this callback needs a return value.
        AfdDialogsKt.afdDialog(this, (CustomDialogView dialogView) -> {
            View view = LayoutInflater.from(BaseCourseIntroductionActivity.this).inflate(R.layout.layout_dialog_course_stay, null);
            YxButton goKeFuBtn = view.findViewById(R.id.goKeFuBtn);
            goKeFuBtn.setOnClickListener(v -> {
                //去咨询
                HfsApp.getInstance().getIntentHelp().openPage(BaseCourseIntroductionActivity.this, "fbccc5b0-afd8-11eb-9721-31384d663c11");
                dialogView.getDialog().dismiss();
            });
            TextView noAdvisoryTv = view.findViewById(R.id.noAdvisoryTv);
            noAdvisoryTv.setOnClickListener(v -> {
                //下次在说
                dialogView.getDialog().dismiss();
                // Calls the superclass handler directly so the exit does not pass through
                // handleBackPress again and re-show this dialog.
                BaseCourseIntroductionActivity.super.onBackPressed();
            });
            // The dialog is not cancelable, so back and outside taps do not close it. The user
            // must choose either consult or leave.
            dialogView.setCancelable(false);
            dialogView.setContentView(view);
            return null;
        }).show();
    }

    /**
     * In shielded mode the price and member sections are hidden and the sign-up area gets the solo
     * background. Otherwise both are shown, though updateMemberSection may still hide the member
     * section.
     */
    protected void updateShieldVisibility() {
        if (ShieldUtil.isShielded()) {
            mLlPrice.setVisibility(View.GONE);
            mLlMember.setVisibility(View.GONE);
            mLlSignUp.setBackground(getResources().getDrawable(R.drawable.bg_sigin_only));
        } else {
            mLlPrice.setVisibility(View.VISIBLE);
            mLlMember.setVisibility(View.VISIBLE);
            updateMemberSection();
        }
    }

    protected void bindTitleBar() {
        // Routes the title bar's back icon through onBackPressed, so it follows the same
        // retention-dialog rules as the system back key.
        mTitle.getLeftIconView().setOnClickListener(v -> onBackPressed());
    }
    /**
     * Enrolled users leave at once, and so do parent clients without custom service. Everyone else
     * gets the stay dialog at most three times per day of the year. Example: the stored day
     * differs from today, so the day is saved, the count set to 1 and the dialog shown. Count 1
     * becomes 2 with a dialog, then 2 becomes 3 with a dialog. At count 3 the user leaves without
     * a dialog.
     */
    protected void handleBackPress() {
        boolean isAlreadySignedUp = isAlreadySignedUp();
        if (!isAlreadySignedUp) {
            if (HfsApp.getInstance().isParentClient() && !showCustomService) {
                super.onBackPressed();
            } else {
                int dayCount = UserInfoSPCache.getStayDialogShowTime();
                int todayDateCount = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                int localDateSave = UserInfoSPCache.getStayDialogShowLastDay();
                // A new day of the year resets the count to 1 instead of incrementing the stored
                // value.
                if (todayDateCount != localDateSave) {
                    UserInfoSPCache.setStayDialogShowLastDay(todayDateCount);
                    UserInfoSPCache.setStayDialogShowTime(1);
                    showStayDialog();
                } else if (dayCount < 3) {
                    UserInfoSPCache.setStayDialogShowTime(dayCount + 1);
                    showStayDialog();
                } else {
                    super.onBackPressed();
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Acts only for parent clients. For other clients the two custom service entries keep the
     * visibility that setBottom or setShieldBottom gave them.
     */
    protected void updateCustomServiceVisibility() {
        if (HfsApp.getInstance().isParentClient()) {
            if (showCustomService) {
                shiedCustomServiceLl.setVisibility(View.VISIBLE);
                customServiceLl.setVisibility(View.VISIBLE);
            } else {
                shiedCustomServiceLl.setVisibility(View.GONE);
                customServiceLl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng share SDK so that share flows started from this page
        // receive their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Every back press, including one from the title bar icon, goes through handleBackPress.
        handleBackPress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks up the annotated
        // views inside it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        courseId = getIntent().getStringExtra(BaseCourseIntroductionActivity.EXTRA_COURSEID);
        adId = getIntent().getStringExtra(AD_ID);
        initViews();
        bindTitleBar();
        updateShieldVisibility();

        // Registered here and unregistered in onDestroy, so this activity receives events from the
        // default bus for its whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (shareUtils != null) {
            shareUtils = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the event on every resume, so returning from another screen counts again.
        UmengEvent.onEvent(this, "zbk_kczy_kfzx_show");
    }

    /**
     * When pay is disabled, the entry is disabled and greyed first, but the membership checks
     * below still decide whether it is visible. VIP, live VIP and live card holders never see it.
     * Whenever the section is hidden, the sign-up area gets the solo background.
     */
    protected void updateMemberSection() {
        if (!LivePref.isPayEnabled()) {
            mLlMember.setEnabled(false);
            mTvBecomeMember.setText(LivePref.getMemberEntryTitle());
            mTvBecomeMemberTip.setText(LivePref.getMemberEntryTip());
            mTvBecomeMember.setTextColor(getResources().getColor(R.color.r09));
            mTvBecomeMemberTip.setTextColor(getResources().getColor(R.color.r09));
        }
        if (LivePref.isVip() || LivePref.isLiveVip() || LivePref.hasLiveCard()) {
            mLlMember.setVisibility(View.GONE);
            mLlSignUp.setBackground(getResources().getDrawable(R.drawable.bg_sigin_only));
        } else if (LivePref.isMemberEntryShown()) {
            mLlMember.setVisibility(View.VISIBLE);
            mTvBecomeMember.setText(LivePref.getMemberEntryTitle());
            mTvBecomeMemberTip.setText(LivePref.getMemberEntryTip());
            // LogisticsCenter.completion resolves the ARouter path to its activity class, so a
            // plain Intent can carry the extras below.
            mLlMember.setOnClickListener(v -> {
                UmengEvent.onEvent(this, "course_kczy_Bcwhy");
                BuyPathHelp.recordPath(this, "hy009");
                Postcard postcard = ARouter.getInstance().build("/user/activity/RechargeActivity");
                LogisticsCenter.completion(postcard);
                Intent intent = new Intent(this, postcard.getDestination());
                if (!TextUtils.isEmpty(adId)) {
                    intent.putExtra(AD_ID, adId);
                }
                intent.putExtra("extra_courseId", courseId);
                startActivity(intent);
            });
        } else {
            mLlMember.setVisibility(View.GONE);
            mLlSignUp.setBackground(getResources().getDrawable(R.drawable.bg_sigin_only));
        }
    }

    /**
     * Shows the normal enroll bar and hides the shielded one. maxClassHour is the seat limit,
     * where zero or less means no limit. enrollCount is shown as the student count when it is
     * above zero.
     */
    protected void setBottom(int maxClassHour, int enrollCount) {
        mBottomLayout.setVisibility(View.VISIBLE);
        mRlShiedBottomLayout.setVisibility(View.GONE);
        // Clears any earlier listener, so in the full state the area has none even when this
        // method runs again with new counts.
        mLlSignUp.setOnClickListener(null);
        customServiceLl.setOnClickListener(v -> openCustomerService());
        if (!HfsApp.getInstance().isShowAd()) {
            customServiceLl.setVisibility(View.GONE);
        } else {
            customServiceLl.setVisibility(View.VISIBLE);
        }
        if (isAlreadySignedUp()) {
            mLlSignUp.setOnClickListener(v -> onViewSignedUpClick());
            mTvSignUp.setText("已报名去查看");
            mTvSignUp.setTextColor(getResources().getColor(R.color.c01));
        } else if (maxClassHour <= 0 || maxClassHour - enrollCount > 0) {
            mLlSignUp.setOnClickListener(v -> onSignUpClick());
            mTvSignUp.setText(canSignUp() ? "点我报名" : "报名看回放");
            mTvSignUp.setTextColor(getResources().getColor(R.color.c01));
        } else {
            mLlSignUp.setBackgroundColor(getResources().getColor(R.color.r15));
            mTvSignUp.setText("已报满");
            mTvSignUp.setTextColor(getResources().getColor(R.color.r09));
        }
        if (enrollCount > 0) {
            mTvStudentCount.setVisibility(View.VISIBLE);
            mTvStudentCount.setText(enrollCount + "人已报名");
        } else {
            mTvStudentCount.setVisibility(View.GONE);
        }
        // Runs last, so a disabled pay switch overrides whichever state was chosen above by
        // greying the text and disabling the area.
        if (!LivePref.isPayEnabled()) {
            mLlSignUp.setEnabled(false);
            mTvSignUp.setTextColor(getResources().getColor(R.color.r09));
            mTvStudentCount.setTextColor(getResources().getColor(R.color.r09));
        }
    }

    public void showProgress(boolean isShow) {
        // Looks the progress view up on every call, so the layout from getLayoutId must contain
        // rl_progress_course.
        findViewById(R.id.rl_progress_course).setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns a new list holding only coupons whose offline time is still after the current time,
     * ordered by activity start time with the latest first. The input list is not modified, and an
     * empty input gives an empty list.
     */
    public List<CourseCoupons> sort(List<CourseCoupons> couponsList) {
        List<CourseCoupons> data = new ArrayList<>();
        for (CourseCoupons coupons : couponsList) {
            if (coupons.getCouponOfflineTime() > System.currentTimeMillis()) {
                data.add(coupons);
            }
        }

        if (!ListUtils.isEmpty(data)) {
            Collections.sort(data, (o1, o2) -> {
                Long time2 = o2.getActivityStartTime();
                Long time1 = o1.getActivityStartTime();

                // Comparing o2 to o1 gives descending order. For example, start times 100 and 200
                // come out as 200, then 100.
                return (time2.compareTo(time1));
            });
        }
        return data;
    }

    protected void showRedPacketDialog(List<CourseCoupons> couponsList) {
        // An empty list leaves the dialog neither built nor shown.
        if (ListUtils.isEmpty(couponsList)) {
            return;
        }
        // The dialog and its adapter are built once, from the list given on that first call. Later
        // calls show that same dialog again.
        if (redPacketDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.layout_course_redpacket, null);
            ImageView imageView = view.findViewById(R.id.iv_redpacket_close);
            RecyclerView recyclerView = view.findViewById(R.id.rv_redpacket);
            imageView.setOnClickListener(v -> {
                if (redPacketDialog != null) {
                    redPacketDialog.dismiss();
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(new RedPacketAdapter(this, couponsList, packetSource));
            YxBottomDialog.Builder builder = new YxBottomDialog.Builder(this);
            builder.setContentView(view);
            redPacketDialog = builder.create();

        }
        // Skips show() while the dialog is already visible, so repeated calls do not stack it.
        if (redPacketDialog != null && !redPacketDialog.isShowing()) {
            redPacketDialog.show();
        }
    }

    /**
     * Acts only in shielded mode, where a text containing one of the three status phrases is
     * replaced by a fixed sentence for that status. The checks run in order, so the first matching
     * phrase wins. Any other text is returned unchanged. The text must not be null.
     */
    protected String replaceCourseStatusText(String text) {
        if (text.contains("课程未开始")) {
            if (ShieldUtil.isShielded()) {
                text = "课程未开始，领取成功后可观看直播和回放。";
            }
        } else if (text.contains("课程已开始")) {
            if (ShieldUtil.isShielded()) {
                text = "课程已开始，领取成功后可观看直播和回放。";
            }
        } else if (text.contains("课程已结束")) {
            if (ShieldUtil.isShielded()) {
                text = "课程已结束，领取成功后可观看直播和回放。";
            }
        } else if (text.contains("课后点击相应课节")) {
        }
        return text;
    }

    /**
     * 运营版本的报名区域展示
     */
    protected void setShieldBottom(int maxClassHour, int enrollCount) {
        // Shielded counterpart of setBottom: it shows the shielded bar, hides the normal one and
        // uses the same seat rule. Instead of recolouring text, it enables or disables the button,
        // and it sets no student count.
        mRlShiedBottomLayout.setVisibility(View.VISIBLE);
        mBottomLayout.setVisibility(View.GONE);
        // Clears the old listener. In the full state the button keeps no listener and is disabled.
        mTvShiedSignUp.setOnClickListener(null);
        shiedCustomServiceLl.setOnClickListener(v -> openCustomerService());
        if (!HfsApp.getInstance().isShowAd()) {
            shiedCustomServiceLl.setVisibility(View.GONE);
        } else {
            shiedCustomServiceLl.setVisibility(View.VISIBLE);
        }
        if (isAlreadySignedUp()) {
            mTvShiedSignUp.setEnabled(true);
            mTvShiedSignUp.setOnClickListener(v -> onShiedViewClick());
            mTvShiedSignUp.setText("已领取去查看");
        } else if (maxClassHour <= 0 || maxClassHour - enrollCount > 0) {
            mTvShiedSignUp.setEnabled(true);
            mTvShiedSignUp.setOnClickListener(v -> onShiedReceiveClick());
            mTvShiedSignUp.setText(canSignUp() ? "点我领取" : "领取看回放");
        } else {
            mTvShiedSignUp.setText("已领完");
            mTvShiedSignUp.setEnabled(false);
        }
        // Applied last, so a disabled pay switch disables the button whatever state was set above.
        if (!LivePref.isPayEnabled()) {
            mTvShiedSignUp.setEnabled(false);
        }
    }

    /**
     * Prefixes the price with the ￥ sign and sizes only that first character at 12sp. For example,
     * "99" becomes "￥99" with the span over index 0 to 1. An empty price gives only the sign, with
     * no span.
     */
    protected void setPriceText(String priceString,TextView priceView){
        final String rmbString = "￥" + priceString;
        SpannableString spannableString = new SpannableString(rmbString);
        if (rmbString.length() >= 2) {
            spannableString.setSpan(new AbsoluteSizeSpan(CommonUtils.sp2px(12)),
                    rmbString.indexOf("￥"), 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        priceView.setText(spannableString);
    }

    /**
     * Shows progress and sends an order for the course's good number, with no study coin and an
     * empty coupon id. Progress is dismissed in doFinally, whatever the outcome of the request.
     */
    protected void payCourse(int goodType, PayCourseDetail liveCourseDetail) {
        showProgress(getString(com.allalix.live.gensee.R.string.progressloading));
        VoSendPayReq payReq = new VoSendPayReq();
        payReq.setGoodNo(liveCourseDetail.getCourseDetail().getGoodNo());
        payReq.setGoodType(goodType);
        payReq.setUseStudyCoin(UseStudyCoin.None.getValue());
        payReq.setCouponId("");
        payReq.setIp(CommonUtils.getIpAddress());
        payReq.setPayThrough(14);
        payReq.setUseLiveCourseDebitCard(1);
        addDisposable(new LiveTask().sendPayOrder(payReq)
                .compose(YxSchedulers.switchSchedulers())
                .compose(YxResultChecker.checkResult(true))
                .doFinally(()->dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult<PaymentsResult>>() {
                    @Override
                    public void onResult(YxHttpResult<PaymentsResult> result) {
                        if (result.isSuccess()) {
                            // setStayDialogShowTime is the setter handleBackPress stores its per-day count with; 4 is
                            // already past the limit of 3 that handleBackPress checks.
                            UserInfoSPCache.setStayDialogShowTime(4);
                            // Passes the price and the group-join details to the course home page.
                            // extra_show_dialog is true whenever the course's receive process
                            // value is not 2.
                            Intent intent = new Intent(context(), CourseHomePageActivity.class);
                            intent.putExtra(EXTRA_COURSEID, courseId);
                            intent.putExtra("extra_from_pay_success", true);
                            intent.putExtra("extra_cost", liveCourseDetail.getCourseDetail().getPrice());
                            intent.putExtra("extra_show_dialog", liveCourseDetail.getCourseDetail().getReceiveCourseProcess() != 2);
                            intent.putExtra("extra_has_mini_program", liveCourseDetail.getCourseDetail().isGroupMiniProgram());
                            intent.putExtra("extra_group_target", liveCourseDetail.getCourseDetail().getGroupTarget());
                            intent.putExtra("extra_group_path", liveCourseDetail.getCourseDetail().getGroupPath());
                            // Both events are posted on the default bus before the course home
                            // page is started.
                            EventBus.getDefault().post(new ReChargeEvent("live"));
                            EventBus.getDefault().post(new PaymentsResult());
                            startActivity(intent);
                        }
                    }
                }));
    }
}
