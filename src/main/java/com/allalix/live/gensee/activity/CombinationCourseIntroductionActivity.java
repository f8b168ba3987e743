/*
 * Shows the introduction screen for a combination course. On creation it asks a presenter for the
 * course detail, and for a red-packet list unless ShieldUtil.isShielded() is true; the presenter
 * answers through the LiveContract.LiveCourseIntroView methods here. showCombinationCourseDetail
 * stores the detail in courseDetail and derives price and showCustomService from it. It also sets
 * up an optional preview video through CourseLiveHelper and fills the price, bottom bar, title and
 * instruction images. Buying has two paths: in shielded mode a pay order goes through the
 * presenter and is answered in setShiedPayOrder, otherwise openCustomerService calls payCourse or
 * starts LiveOrderBaseActivity for a result. Each success path, and a ReChargeEvent of type
 * "live", marks the course signed up and shows the student count plus one, while scrolling past
 * mLlContainer moves the video into a small floating window and back.
 */
package com.allalix.live.gensee.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.allalix.button.YxButton;
import com.allalix.hfs.Constants;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.event.ReChargeEvent;
import com.allalix.hfs.membercenter.enums.Good;
import com.allalix.hfs.membercenter.enums.UseStudyCoin;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.hfs.utils.BuyPathHelp;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.hfs.utils.WXUtil;
import com.allalix.hfs.utils.share.YxShareUtils;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.R2;
import com.allalix.live.gensee.base.LiveOrderBaseActivity;
import com.allalix.live.gensee.base.LivePref;
import com.allalix.live.gensee.entity.CourseInfo;
import com.allalix.live.gensee.helper.CourseLiveHelper;
import com.allalix.live.gensee.helper.CoursePlayType;
import com.allalix.live.gensee.presenter.LiveContract;
import com.allalix.live.gensee.presenter.LiveCourseIntroPresenter;
import com.allalix.live.gensee.utils.CoursePriceHelper;
import com.allalix.live.gensee.utils.RedpacketHelper;
import com.allalix.live.gensee.utils.Utils;
import com.allalix.live.gensee.view.JoinGroupDialog;
import com.allalix.ui.VerticalImageSpan;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.GlideUtil;
import com.allalix.utils.ListUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.config.entity.AdData;
import com.allalix.yxrequest.lives.entity.CombinationCourseDetail;
import com.allalix.yxrequest.lives.entity.CourseConflict;
import com.allalix.yxrequest.lives.entity.CourseDetail;
import com.allalix.yxrequest.lives.entity.CourseOutline;
import com.allalix.yxrequest.lives.entity.PayCourseDetail;
import com.allalix.yxrequest.payments.entity.CourseCoupons;
import com.allalix.yxrequest.payments.entity.PaymentsResult;
import com.allalix.yxrequest.payments.request.VoSendPayReq;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/live/activity/combination_course_intro")
public class CombinationCourseIntroductionActivity extends BaseCourseIntroductionActivity
        implements LiveContract.LiveCourseIntroView {

    /**
     * Request code for the LiveOrderBaseActivity started in openCustomerService; onActivityResult
     * treats a RESULT_OK return under this code as a completed purchase.
     */
    public static final int PAY_CODE = 1001;
    @BindView(R2.id.ll_tip_redpacket)
    LinearLayout mLlTipRedpacket;

    @BindView(R2.id.tv_tip_redpacket)
    TextView mTvTipRedpacket;

    @BindView(R2.id.tv_receive)
    TextView mTvReceive;

    @BindView(R2.id.ll_container)
    LinearLayout mLlContainer;

    @BindView(R2.id.tv_course_name)
    TextView mTvCourseName;

    @BindView(R2.id.scrollview)
    NestedScrollView mScorllView;

    @BindView(R2.id.iv_course_intro_img)
    ImageView mIvCourseIntroImg;

    @BindView(R2.id.ll_top_container)
    LinearLayout mLlTopContainer;

    /**
     * These three views are looked up by hand in bindTitleBar instead of by the view binding, so
     * they stay null until bindTitleBar has run.
     */
    RelativeLayout rlSmall;
    RelativeLayout rlFull;
    ImageView ivSmallClose;


    /**
     * Set only in showCombinationCourseDetail; isAlreadySignedUp and the shielded branch of
     * buyCourse read it without a null check, so they need the detail to have loaded first.
     */
    CombinationCourseDetail courseDetail;

    /**
     * Inflated once in bindTitleBar without being attached; setupVideo adds it to rlFull only when
     * the player switches to landscape for a course not yet signed up.
     */
    View fullSignupView;
    private TextView tvTipFull;
    ImageView ivCloseFull;
    YxButton btnStart;

    /**
     * Created in setupVideo only when the detail has a video URL, otherwise it stays null; onPause
     * and onDestroy check for that.
     */
    CourseLiveHelper liveHelper;

    /**
     * Copied from the detail price; a value of 0 or less counts as free, which picks the free
     * wording in showStayDialog and passes true as showAbove to the join-group dialog.
     */
    private float price;

    private LiveCourseIntroPresenter presenter;

    /**
     * Set to CoursePlayType.PLAY just before setupVideo runs; setupVideo hides the cover and
     * creates no player when it equals CoursePlayType.NO.
     */
    private int playType;

    /**
     * Remembers which side of the scroll threshold the video was last moved to, so the scroll
     * listener acts only when the threshold is crossed and not on every scroll event.
     */
    private boolean isSmallWindowShown;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_combination_course_introduction;
    }

    /**
     * Nothing is prepared here; the views are found in bindTitleBar and filled once the detail
     * arrives in showCombinationCourseDetail.
     */
    @Override
    protected void initViews() {

    }

    @Override
    protected void bindTitleBar() {
        rlSmall = findViewById(R.id.rl_small);
        ivSmallClose = findViewById(R.id.iv_close);
        rlFull = findViewById(R.id.rl_full);

        // The share tool is created on the first tap and reused after that.
        mTitle.getRightIconView().setOnClickListener(view -> {
            UmengEvent.onEvent(this, "course_kczy_Bfx");
            if (shareUtils == null) {
                shareUtils = new YxShareUtils(this);
            }
            shareUtils.showShareBoard(share_media -> {
                String shareUrl = "";
                // WeChat and WeChat Moments get a fixed share page carrying courseId. Any other
                // platform gets an H5 URL with the course id and type 1 for the student client or
                // 2 otherwise, e.g. course "42" on a student client gives cid=42&type=1.
                if (share_media == SHARE_MEDIA.WEIXIN
                        || share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    shareUrl = String.format("https://share.example/%1$s/course?cid=%2$s", "official", courseId);
                } else {
                    shareUrl = String.format(Constants.getH5Url("liveShare.html?cid=%1$s&type=%2$s"), courseId,
                            HfsApp.getInstance().isStudentClient() ? 1 : 2);
                }

                // packetSource holds the course name once showCombinationCourseDetail has run.
                shareUtils.share("名师课程在家学，快速突破重难点", packetSource, R.drawable.share_app_icon, shareUrl);
            });


        });

        // Inflated with attachToRoot false, so rlFull supplies the layout params but the view is
        // attached only later, in the landscape branch of setupVideo.
        fullSignupView = LayoutInflater.from(this).inflate(R.layout.layout_full_signup, rlFull, false);
        tvTipFull = fullSignupView.findViewById(R.id.tv_tip_full);
        ivCloseFull = fullSignupView.findViewById(R.id.iv_close_full);
        btnStart = fullSignupView.findViewById(R.id.btn_start);

        // Shielded mode shows the student tip with a "tap to receive" label; otherwise the parent
        // tip with a "tap to sign up" label.
        if (ShieldUtil.isShielded()) {
            tvTipFull.setText(getString(R.string.tip_full_student));
            btnStart.setText("点我领取");
        } else {
            tvTipFull.setText(getString(R.string.tip_full_parent));
            btnStart.setText("点我报名");
        }
        // Closing hides the small window and shows the cover but leaves isSmallWindowShown true,
        // so scrolling back above the threshold still moves the player back to mLlTopContainer.
        ivSmallClose.setOnClickListener(view -> {
            rlSmall.setVisibility(View.GONE);
            ivSmallClose.setVisibility(View.GONE);
            liveHelper.showCover();
        });
    }

    /**
     * Builds a PayCourseDetail with from set to 3, the course id, the combination detail and adId
     * when present. When showCustomService is true (price exactly 0) it goes to payCourse with the
     * LIVE_COURSE good type. Otherwise LiveOrderBaseActivity opens for a result that returns under
     * PAY_CODE.
     */
    private void openCustomerService() {
        PayCourseDetail payCourseDetail = new PayCourseDetail();
        payCourseDetail.setFrom(3);
        payCourseDetail.setId(courseId);
        payCourseDetail.setCombinationCourseDetail(courseDetail);
        if (!TextUtils.isEmpty(adId)) {
            payCourseDetail.setAdId(adId);
        }
        if (showCustomService) {
            payCourse(Good.LIVE_COURSE.getValue(), payCourseDetail);
        } else {
            Intent intent = new Intent(this, LiveOrderBaseActivity.class);
            intent.putExtra("key_extra_data", payCourseDetail);
            startActivityForResult(intent, PAY_CODE);
        }
    }

    @Override
    protected boolean canSignUp() {
        return true;
    }

    @Override
    protected void onSignUpClick() {
        UmengEvent.onEvent(this, "course_kczy_Bljbm");
        buyCourse();
    }


    /**
     * Needs courseDetail to be loaded; the landscape branch of setupVideo checks courseDetail for
     * null before calling this.
     */
    @Override
    protected boolean isAlreadySignedUp() {
        return courseDetail.isIsSignedUp();
    }

    @Override
    protected void onViewSignedUpClick() {
        startActivity(new Intent(this, MyCourseActivity.class));
    }

    /**
     * Only returns the join-group prompt text and shows nothing: paid courses (price > 0) get the
     * customer-service wording, and free ones get the join-and-study wording.
     */
    private String showStayDialog() {
        if (price > 0) {
            return "加客服微信入群，获取课程资料";
        } else {
            return "点我入群学习，获取专业资料";
        }

    }

    /**
     * The threshold is the current height of mLlContainer. For a 1200px container, scrolling to
     * 1201 moves the player into rlSmall, and scrolling back to 1200 or less returns it to
     * mLlTopContainer. The small-window views change only when showVideo returns true.
     */
    private void bindScrollListener() {

        mScorllView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX,
                                       int oldScrollY) {
                if (scrollY > mLlContainer.getHeight()) {
                    // The flag flips before showVideo runs, so a move that reports false is not
                    // tried again until the threshold is crossed back.
                    if (!isSmallWindowShown) {
                        isSmallWindowShown = true;
                        if (liveHelper.showVideo(mLlTopContainer, rlSmall, true)) {
                            ivSmallClose.setVisibility(View.VISIBLE);
                            rlSmall.setVisibility(View.VISIBLE);
                        }

                    }
                } else {
                    if (isSmallWindowShown) {
                        isSmallWindowShown = false;
                        if (liveHelper.showVideo(rlSmall, mLlTopContainer, false)) {
                            rlSmall.setVisibility(View.GONE);
                            ivSmallClose.setVisibility(View.GONE);
                        }

                    }
                }
            }
        });
    }

    /**
     * Delivered on the main thread. "live" marks the course signed up, shows the count plus one
     * and returns RESULT_OK to the caller; "vip" refreshes the member section. setShiedPayOrder
     * posts a "live" event as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReChargeEvent(ReChargeEvent event) {
        if (TextUtils.equals(event.getType(), "live")) {
            courseDetail.setIsSignedUp(true);
            if (ShieldUtil.isShielded()) {
                // The count shown includes the new sign-up, e.g. a loaded studentNumber of 120 is
                // shown as 121.
                setShieldBottom(0, courseDetail.getStudentNumber() + 1);
            } else {
                setBottom(0, courseDetail.getStudentNumber() + 1);
            }
            setResult(RESULT_OK);
        }
        if (TextUtils.equals(event.getType(), "vip")) {
            updateMemberSection();
        }
    }

    /**
     * The shielded-mode bottom actions reuse the same purchase path and my-course screen as the
     * normal ones.
     */
    @Override
    protected void onShiedReceiveClick() {
        buyCourse();
    }

    @Override
    protected void onShiedViewClick() {
        startActivity(new Intent(this, MyCourseActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK under PAY_CODE counts; other results and request codes change nothing
        // here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PAY_CODE:
                    // showAbove is true for a free course (price 0 or less); after that the course
                    // is marked signed up, the count is shown plus one and RESULT_OK is passed to
                    // the caller.
                    showJoinGroupDialog(price <= 0);
                    courseDetail.setIsSignedUp(true);
                    if (ShieldUtil.isShielded()) {
                        setShieldBottom(0, courseDetail.getStudentNumber() + 1);
                    } else {

                        setBottom(0, courseDetail.getStudentNumber() + 1);
                    }
                    setResult(RESULT_OK);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns at once when no detail has loaded. Otherwise it shows the price, the bottom bar with
     * the unchanged count, the name with its icon and, only for unsigned courses, the off-shelf
     * countdown.
     */
    private void refreshCourseInfo() {
        if (courseDetail == null) {
            return;
        }
        CoursePriceHelper.displayPrice(courseDetail, (priceText, marketPriceText) ->
                showPrice(priceText, marketPriceText));
        if (ShieldUtil.isShielded()) {
            setShieldBottom(0, courseDetail.getStudentNumber());
        } else {
            setBottom(0, courseDetail.getStudentNumber());
        }
        setCourseTitle(courseDetail.getName(), mTvCourseName);
        if (courseDetail.isIsSignedUp()) {
            mTvLiveDeadline.setVisibility(View.GONE);
        } else {
            mTvLiveDeadline.setVisibility(View.VISIBLE);
            mTvLiveDeadline.setText(Utils.formatCountdown(courseDetail.getOffShelfCountDown()));
            // The countdown row is hidden when Utils.formatCountdown returns null for the detail's
            // off-shelf countdown.
            mTvLiveDeadline.setVisibility(Utils.formatCountdown(courseDetail.getOffShelfCountDown()) == null
                    ? View.GONE : View.VISIBLE);
        }

    }

    private void showPrice(String priceText, String marketPriceText) {
        setPriceText(priceText, mTvMoney0);
        // setFlags replaces every paint flag, so ANTI_ALIAS_FLAG is set again next to the
        // strike-through to keep text smoothing.
        mTvMoney1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // An empty market price hides the struck-through line; otherwise it is shown with a yuan
        // sign in front.
        if (TextUtils.isEmpty(marketPriceText)) {
            mTvMoney1.setVisibility(View.GONE);
        } else {
            mTvMoney1.setVisibility(View.VISIBLE);
            mTvMoney1.setText("￥" + marketPriceText);
        }
    }

    private void loadCourseDetail() {
        // The progress indicator is switched off again in showCombinationCourseDetail.
        showProgress(true);
        presenter.getCombinationCourseDetail(courseId);
        // Red packets are requested only outside shielded mode, under the COMBINATION_LIVE_COURSE
        // good type.
        if (!ShieldUtil.isShielded()) {
            presenter.getRedPacketList(Good.COMBINATION_LIVE_COURSE.getValue(), courseId);
        }
    }

    private void buyCourse() {
        // Shielded mode pays directly: the request uses no study coin, the course good number, the
        // combination good type, the device IP, the pay-through value from LivePref, 2 for
        // setUseLiveCourseDebitCard and an empty coupon id. The presenter answers in
        // setShiedPayOrder.
        if (ShieldUtil.isShielded()) {
            UmengEvent.onEvent(this, "course_kcddzf_Bqrzf");
            BuyPathHelp.recordPath(this, "zbk_ddxq_qrzf_click");
            showProgress(getString(R.string.progressloading));
            VoSendPayReq request = new VoSendPayReq();
            request.setUseStudyCoin(UseStudyCoin.None.getValue());
            request.setGoodNo(courseDetail.getGoodNo());
            request.setGoodType(Good.COMBINATION_LIVE_COURSE.getValue());
            request.setIp(CommonUtils.getIpAddress());
            request.setPayThrough(LivePref.getLiveGoodType());
            request.setUseLiveCourseDebitCard(2);
            request.setCouponId("");
            presenter.sendPayOrder(request);
        } else {
            openCustomerService();
        }
        // Runs whichever path was taken above: when the receive process is 2, a WeChat mini
        // program opens at the group target and path, and showJoinGroupDialog skips its dialog for
        // the same case.
        if (courseDetail != null && courseDetail.getReceiveCourseProcess() == 2) {
            WXUtil.openMiniProgram(getApplicationContext(), courseDetail.getGroupTarget(), courseDetail.getGroupPath());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the join-group dialog and releases the player, both only if they were created.
        if (joinGroupDialog != null) {
            joinGroupDialog.dismissDialog();
        }
        if (liveHelper != null) {
            liveHelper.release();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before loadCourseDetail, which calls it right away.
        presenter = new LiveCourseIntroPresenter(this);
        loadCourseDetail();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (liveHelper != null) {
            // Pausing the screen shows the cover over any playing preview.
            liveHelper.showCover();
        }
    }

    @Override
    public void showCombinationCourseDetail(CombinationCourseDetail courseDetail) {
        showProgress(false);
        // showCustomService is true only for a price of exactly 0, which sends openCustomerService
        // to payCourse.
        this.courseDetail = courseDetail;
        this.showCustomService = courseDetail.getPrice() == 0;
        this.packetSource = this.courseDetail.getName();
        price = courseDetail.getPrice();
        // With an empty video URL no player is set up, so liveHelper stays null and no scroll
        // listener is bound.
        if (!TextUtils.isEmpty(courseDetail.getVideoUrl())) {
            CourseInfo info = new CourseInfo();
            playType = CoursePlayType.PLAY.getValue();
            info.setUrl(courseDetail.getVideoUrl());
            info.setCoverUrl(courseDetail.getCover());
            info.setSign(courseDetail.isSignedUp());
            setupVideo(info);
        }

        refreshCourseInfo();
        updateCustomServiceVisibility();
        List<String> instructions = courseDetail.getInstructions();
        if (!ListUtils.isEmpty(instructions)) {
            // Each URL becomes a full-width image added in list order, with its height following
            // the image ratio through adjustViewBounds. As the images load, mLlContainer grows,
            // and so does the scroll threshold in bindScrollListener.
            for (String url : instructions) {
                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                GlideUtil.loadImage(this, url, imageView);
                mLlContainer.addView(imageView);
            }
        }

    }

    /**
     * The view callbacks below that this screen does not use are left empty; getCurrentTime
     * returns 0.
     */
    @Override
    public void showCourseDetail(CourseDetail courseDetail) {

    }

    @Override
    public void setOutlines(List<CourseOutline> outlines) {

    }

    @Override
    public void getAdsFail(int adPlaceIds) {

    }

    @Override
    public void setCourseConflict(CourseConflict courseConflict) {

    }

    @Override
    public long getCurrentTime() {
        return 0;
    }

    @Override
    public void setShiedPayOrder(PaymentsResult order) {
        // On a complete order: post a "live" ReChargeEvent, record the buy path and analytics
        // event, show the join-group dialog, mark the course signed up and show the count plus
        // one. The user-info refresh type is set to 4.
        if (order.isComplete()) {
            EventBus.getDefault().post(new ReChargeEvent("live"));
            BuyPathHelp.recordPath(this, "wd_gmcg_self_in");
            UmengEvent.onEvent(this, "course_kcddzf_Pzfcg");
            showJoinGroupDialog(price <= 0);
            this.courseDetail.setSignedUp(true);
            setShieldBottom(0, courseDetail.getStudentNumber() + 1);
            UserInfoSPCache.setRefreshType(4);
        } else {
            // If the order is not complete, the student client is told to receive the course on
            // the parent client, and other clients get a failure toast.
            if (HfsApp.getInstance().isStudentClient()) {
                ToastUtils.showToast(this, "请到好分数家长端领取");
            } else {
                ToastUtils.showToast(this, "领取失败");
            }
        }
    }

    @Override
    public void showNoRedPacket() {
        mLlTipRedpacket.setVisibility(View.GONE);
    }

    @Override
    public void updateAds(List<AdData> adBackList, int adPlaceIds) {

    }

    @Override
    public void getRedPacketListSucc(List<CourseCoupons> redPacketList) {
        // The list is sorted by the inherited sort method. An empty result hides the tip row;
        // otherwise the row shows the coupon text and opens the red-packet dialog with the same
        // sorted list.
        List<CourseCoupons> result = sort(redPacketList);
        if (ListUtils.isEmpty(result)) {
            showNoRedPacket();
        } else {
            RedpacketHelper.setCouponText(mTvTipRedpacket, result);
            mLlTipRedpacket.setVisibility(View.VISIBLE);
            mLlTipRedpacket.setOnClickListener((View v) -> {
                showRedPacketDialog(result);
            });
        }
    }

    /**
     * A space is put in front and replaced by the icon span (range 0 to 1, padded 8dp), so the
     * title reads as the icon followed by the name.
     */
    private void setCourseTitle(String str, TextView textView) {
        str = " " + str;
        SpannableString spanBuilder = new SpannableString(str);
        VerticalImageSpan span = new VerticalImageSpan(CombinationCourseIntroductionActivity.this,
                R.drawable.live_img_lbth);
        span.setPadding(CommonUtils.dp2px(8.0F));
        spanBuilder.setSpan(span, 0, 1, Spannable
                .SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spanBuilder);
    }

    private void setupVideo(CourseInfo info) {

        // 按16:9设置封面高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIvCourseIntroImg.getLayoutParams();
        // Sets a 16:9 height from the screen width, e.g. 1080px gives 1080*9/16 = 607 after
        // integer division.
        layoutParams.height = Utils.getScreenWidth(getApplication()) * 9 / 16;
        mIvCourseIntroImg.setLayoutParams(layoutParams);

        if (playType == CoursePlayType.NO.getValue()) {
            mIvCourseIntroImg.setVisibility(View.GONE);
        } else {
            liveHelper = new CourseLiveHelper(this);
            mIvCourseIntroImg.setVisibility(View.VISIBLE);

            // The player callbacks move the video between containers and keep the screen
            // orientation in step.
            liveHelper.initContainer(playType, info, new CourseLiveHelper.CallInterface() {
                @Override
                public void onReady() {
                    // The view change and resume are posted to the UI thread, where view updates
                    // must happen.
                    runOnUiThread(() -> {
                        liveHelper.showVideo(null, mLlTopContainer, false);
                        liveHelper.resume();
                    });

                }

                @Override
                public void onPlayComplete() {
                    rlSmall.setVisibility(View.GONE);
                    ivSmallClose.setVisibility(View.GONE);
                    liveHelper.showCover();
                }

                @Override
                public void onFullScreenChanged(boolean isFull) {
                    // When isFull is true, the player goes back from rlFull to mLlTopContainer in
                    // portrait. When false, it moves into a full-size rlFull and the screen turns
                    // to landscape.
                    if (isFull) {
                        rlFull.setVisibility(View.GONE);
                        liveHelper.attachView(rlFull, mLlTopContainer, false);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        rlFull.setVisibility(View.VISIBLE);
                        rlFull.setLayoutParams(new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT));
                        liveHelper.attachView(mLlTopContainer, rlFull, true);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        // The sign-up overlay appears only when the detail has loaded and the
                        // course is not yet signed up.
                        if (courseDetail != null && !isAlreadySignedUp()) {
                            // Tapping start runs the same purchase path as the bottom bar, pauses
                            // the video, hides rlFull and returns to portrait; the player is
                            // released 600 ms later.
                            btnStart.setOnClickListener(v -> {
                                if (ShieldUtil.isShielded()) {
                                    onShiedReceiveClick();
                                } else {
                                    onSignUpClick();
                                }
                                liveHelper.pause();
                                rlFull.setVisibility(View.GONE);
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                mLlTopContainer.postDelayed(() -> {
                                    liveHelper.release();
                                }, 600);

                            });
                            ivCloseFull.setOnClickListener(v -> {
                                // Any exception from removing the overlay is caught and ignored.
                                try {
                                    rlFull.removeView(fullSignupView);
                                } catch (Exception e) {

                                }

                            });
                            rlFull.addView(fullSignupView);
                        }
                    }
                }
            });

            // The scroll listener is bound only when a player exists, so the small-window
            // behaviour applies only to courses with a video.
            bindScrollListener();
        }
    }

    private void showJoinGroupDialog(boolean showAbove) {
        // When ads are off, a "purchase succeeded" toast replaces the dialog. When the receive
        // process is 2, nothing is shown because buyCourse opens the mini program instead.
        if (!HfsApp.getInstance().isShowAd()) {
            ToastUtils.showToast(this, "您已购课成功");
            return;
        }
        if (courseDetail != null && courseDetail.getReceiveCourseProcess() == 2) {
            return;
        }
        // The dialog is built on first use and reused after that; onDestroy dismisses it.
        if (joinGroupDialog == null) {
            // JoinGroupDialog is never cancelable.
            joinGroupDialog = new JoinGroupDialog.Builder(this).build();
        }
        joinGroupDialog.showJoinDialog(showAbove);
    }

}
