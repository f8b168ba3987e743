/*
 * Runs the checkout screen for a live course (fromType 1 or 2), a combination course (3) or a
 * column (4). It reads a PayCourseDetail from the launching intent, fills the title and price
 * views, and recomputes the payable amount whenever the coupon, live-course debit card or
 * study-coin choice changes. onCreate binds views, loads the intent data, wires listeners and asks
 * the LiveOrderPresenter for debit cards, the course outline and coupons; the answers arrive
 * through the LiveContract callbacks, and most of them end in setPayMoney. Submitting sends a
 * VoSendPayReq. The returned PaymentsResult either completes at once or goes to WeChat or Alipay,
 * whose callbacks lead to paySuccessfully or a failure dialog.
 */
package com.allalix.live.gensee.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.button.YxButton;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.event.ReChargeEvent;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.membercenter.enums.Good;
import com.allalix.hfs.membercenter.enums.UseStudyCoin;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.hfs.room.student.impl.RedPacketImpl;
import com.allalix.hfs.utils.BuyPathHelp;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.R2;
import com.allalix.live.gensee.activity.CourseHomePageActivity;
import com.allalix.live.gensee.activity.LivePaySuccessfullyActivity;
import com.allalix.live.gensee.presenter.LiveContract;
import com.allalix.live.gensee.presenter.LiveOrderPresenter;
import com.allalix.live.gensee.utils.Utils;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.pay.PayCallback;
import com.allalix.pay.YxPay;
import com.allalix.ui.YxTextView;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.DateUtils;
import com.allalix.utils.ListSortUtils;
import com.allalix.utils.ListUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxdnaui.AfdDialogsKt;
import com.allalix.yxdnaui.CustomDialogView;
import com.allalix.yxdnaui.YxTitleBar1b;
import com.allalix.yxrequest.column.entity.ColumnDetail;
import com.allalix.yxrequest.config.entity.AdData;
import com.allalix.yxrequest.lives.entity.CombinationCourseDetail;
import com.allalix.yxrequest.lives.entity.CourseDetail;
import com.allalix.yxrequest.lives.entity.CourseOutline;
import com.allalix.yxrequest.lives.entity.LivesPublicCourse;
import com.allalix.yxrequest.lives.entity.PayCourseDetail;
import com.allalix.yxrequest.payments.entity.Coupons;
import com.allalix.yxrequest.payments.entity.PaymentsResult;
import com.allalix.yxrequest.payments.entity.WeChatInfo;
import com.allalix.yxrequest.payments.request.VoSendPayReq;
import com.allalix.yxrequest.userCenter.entity.LiveCourseDebitCard;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Registered under a router path so other modules can open it by route. It is also the click
 * listener for the pay-type, coupon and submit views, and the view side of
 * LiveContract.LiveOrderView.
 */
@Route(path = "/live/LiveOrderBaseActivity")
public class LiveOrderBaseActivity extends BaseActivity implements View.OnClickListener, LiveContract.LiveOrderView {
    /**
     * Chooses the order source: 1 and 2 are single live courses (1 also shows stock and the
     * countdown), 3 is a combination course and 4 is a column. Checks such as fromType < 3 and
     * fromType < 4 depend on this numbering; if no PayCourseDetail is passed, it stays 0.
     */
    private     int                      fromType;

    /**
     * Set from the PayCourseDetail id for sources 1 to 3; the outline request is only sent when it
     * is non-empty.
     */
    protected   String                   courseId;// 要购买的课程标识
    /**
     * Sent as the goodNo of the order and used as the key for cached coupon lookups. For columns
     * it holds the column id.
     */
    protected   String                   goodNo;  //订单的商品id
    /**
     * List price. Percentage coupons in setPayMoney are applied to it, and it is passed as the
     * cost to the course home page after a source-1 purchase.
     */
    private     float                    originalPrice;//默认原价
    /**
     * Starting amount for setPayMoney. When it is 0, no coupon is preselected, and coupons
     * restricted by a minimum amount are compared against it. Sources 1 and 2 only get it in
     * setTitleData, after the outline arrives.
     */
    protected   float                    memberPrice;//会员价
    /**
     * Filled from courseDetail in getData and passed, along with qqGroupNumber, to the success
     * screen for source 2.
     */
    protected   String                   qqGroupKey;
    protected   String                   qqGroupNumber;
    protected   String                   wxId;

    /**
     * Set in setPayOrder before either pay SDK starts; the pay callbacks read its payment id, so
     * they depend on that order.
     */
    private PaymentsResult paymentsResult;

    protected   CourseDetail             courseDetail;


    protected   CombinationCourseDetail  combinationDetail;


    protected   ColumnDetail             columnDetail;


    /**
     * Deserialized from the "key_extra_data" extra. backPop dereferences it, so it is expected to
     * be present whenever the screen can be left.
     */
    private PayCourseDetail        payCourseDetail;

    /**
     * Filled by showCourseOutline; setTitleData reads its size and first element, so it must hold
     * at least one item by then.
     */
    protected   List<CourseOutline>      courseOutlines;
    //选择的红包或者优惠券
    protected   Coupons                  selectedCoupon;
    //红包dialog计算用到的金额
    private     float                    redPacketCost;

    /**
     * Good enum value (live course, combination course or column) sent with the order and used for
     * coupon lookup.
     */
    private     int                      goodType;

    //广告对象集合
    protected   List<AdData>             adList;

    /**
     * Built with this activity as its view; each request it makes is answered through one of the
     * overridden LiveContract methods.
     */
    protected   LiveOrderPresenter       presenter = new LiveOrderPresenter(this);

    private     YxAlertDialog            alertDialog;//对话框

    /**
     * Stock count, shown only in the source-1 marketing strip.
     */
    private     int                      inventory;

    protected   Intent                   pageIntent;

    // 支付方式
    private     int                      payType = LivePref.getLiveGoodType();
    /**
     * Milliseconds left on the order countdown. Each delivered timer tick lowers it by 10, and
     * startCountDown resets it to ten minutes.
     */
    long                                 countDownMillis = 10 * 60 * 1000;

    /**
     * Time of the last onResume, in milliseconds since the epoch.
     */
    private     long lastResumeTime;
    private     String                   adId;


    /**
     * Request codes that onActivityResult uses to tell the pay-type result from the coupon result.
     */
    protected static final int PAY_TYPE_REQUEST_CODE = 0x01;
    protected static final int COUPON_REQUEST_CODE = 0x02;

    /**
     * These fields are bound by ButterKnife.bind in onCreate, so none of them may be touched
     * before that call.
     */
    @BindView(R2.id.course_title_tv)        TextView      mCourseTitleTv;
    @BindView(R2.id.course_data_tv)         YxTextView    mCourseDateTv;
    @BindView(R2.id.course_week_tv)         YxTextView    mCourseWeekTv;
    @BindView(R2.id.course_time_tv)         YxTextView    mCourseTimeTv;
    @BindView(R2.id.course_count_tv)        YxTextView    mCourseCountTv;
    @BindView(R2.id.price_tv)               TextView      mPriceTv;
    @BindView(R2.id.vip_price_tv)           TextView      mTvVipPayrmb;
    @BindView(R2.id.course_grade_tv)        YxTextView    mCourseGradeTv;
    @BindView(R2.id.yuexue_count_tv)        TextView      mYueXueCountTv;//余额
    @BindView(R2.id.title)                  YxTitleBar1b  mTitle;
    @BindView(R2.id.tv_pay_queren)          YxButton      mTvPayQueren;//确认付款

    @BindView(R2.id.red_packet_tv)          TextView      mTvRedPacket;//红包
    @BindView(R2.id.vip_youhui_tv)          TextView      mTvVipYouhui;//实际支付
    @BindView(R2.id.vip_paytype)            TextView      mTvVipPaytype;//支付方式
    @BindView(R2.id.vip_zhiboka)            TextView      mTvVipZhiboka;//直播卡
    @BindView(R2.id.teacher_name_tv)        TextView      mTvTeacherName;

    @BindView(R2.id.cb_use_study_coin)      CheckBox      mCbVipXuebi;//学币
    @BindView(R2.id.cb_use_live_card)       CheckBox      mCbVipZhiboka;//直播卡
    @BindView(R2.id.rl_red_packet)          RelativeLayout mRlRedPacket;//红包
    @BindView(R2.id.rl_vip_pay)             RelativeLayout mRlVipPay;//支付方式
    @BindView(R2.id.rl_vip_xuebi)           RelativeLayout mRlVipXuebi;
    @BindView(R2.id.rl_vip_zhiboka)         RelativeLayout mRlVipZhiboka;//直播卡
    /**
     * Only checked at submit time, and only when the agreement row is visible.
     */
    @BindView(R2.id.cb_agreement)           CheckBox      cbAgreement;//同意协议
    @BindView(R2.id.rl_timell)              LinearLayout  mTimell;
    @BindView(R2.id.kedikouxue_count_tv)    TextView      mKediKouXueCountTv;

    /**
     * Holds the stock and countdown views and is made visible only by showMarketing.
     */
    @BindView(R2.id.marketing_ll)           LinearLayout  marketingLl;
    @BindView(R2.id.inventory)              TextView      inventoryTv;
    @BindView(R2.id.minute)                 TextView      minuteTv;
    @BindView(R2.id.second)                 TextView      secondTv;
    @BindView(R2.id.millisecond)            TextView      millisecondTv;

    @BindView(R2.id.tv_promotion_tip)       TextView      mTvPromotionTip;
    //查看协议需要显示的
    @BindView(R2.id.ll_agree_contains)      LinearLayout  llAgreeContains;
    //查看协议
    @BindView(R2.id.tv_agree_text_content)  TextView      mTvAgreeTextContent;

    /**
     * Rebuilt by calculateDebitDeduction with one row per card that will be used.
     */
    @BindView(R2.id.live_card_list)         LinearLayout  mLiveCardList;
    /**
     * Shows the part before "#" of the display-price string.
     */
    @BindView(R2.id.price_status_tv)          TextView    mPriceStatusTv;
    //直播卡信息
    private List<LiveCourseDebitCard> debitCards;

    /**
     * Copies price, goodNo, goodType and title data from whichever detail object matches fromType.
     * It writes to views, so it must run after ButterKnife.bind. For sources 1 and 2 only the list
     * price is known here; sources 3 and 4 compute memberPrice at once. An unknown fromType sets
     * nothing, leaving prices at 0 and the good fields null.
     */
    private void loadPayData() {
        pageIntent = getIntent();
        payCourseDetail = (PayCourseDetail) pageIntent.getSerializableExtra("key_extra_data");
        if (payCourseDetail != null) {
            fromType = payCourseDetail.getFrom();
            adId = payCourseDetail.getAdId();
            switch (fromType) {
                case 1:
                    courseDetail = payCourseDetail.getCourseDetail();
                    // A missing course detail leaves the list price at 0 and goodNo null.
                    if (courseDetail != null) {
                        originalPrice = courseDetail.getPrice();
                        goodNo = courseDetail.getGoodNo();
                        inventory = courseDetail.getInventory();
                    }
                    courseId = payCourseDetail.getId();
                    // Source 1 shows the time row; source 2 hides it.
                    mTimell.setVisibility(View.VISIBLE);
                    goodType = Good.LIVE_COURSE.getValue();
                    break;
                case 2:
                    courseDetail = payCourseDetail.getCourseDetail();
                    courseId = payCourseDetail.getId();
                    if (courseDetail != null) {
                        originalPrice = courseDetail.getPrice();
                        goodNo = courseDetail.getGoodNo();
                    }
                    mTimell.setVisibility(View.GONE);
                    goodType = Good.LIVE_COURSE.getValue();
                    break;
                case 3:
                    combinationDetail = payCourseDetail.getCombinationCourseDetail();
                    courseId = payCourseDetail.getId();
                    mTimell.setVisibility(View.VISIBLE);
                    goodType = Good.COMBINATION_LIVE_COURSE.getValue();
                    if (combinationDetail != null) {
                        goodNo = combinationDetail.getGoodNo();
                        originalPrice = combinationDetail.getPrice();
                        // The member price is derived from cached membership state, and the coupon
                        // dialog budget follows it.
                        memberPrice = getCombinationMemberPrice(LivePref.isMemberCached());
                        redPacketCost = memberPrice;
                        mCourseTitleTv.setText(combinationDetail.getName());
                        // The display price is expected as "status#price". For example "A#9.00"
                        // gives the status "A", the price "9.00" and, because the price is 9, a
                        // visible agreement row. Any other number of parts leaves these views
                        // untouched.
                        if (LivePref.getCombinationDisplayPrice(combinationDetail).split("#").length == 2) {
                            mPriceStatusTv.setText(LivePref.getCombinationDisplayPrice(combinationDetail).split("#")[0]);
                            setupAgreement(LivePref.getCombinationDisplayPrice(combinationDetail).split("#")[1]);
                            mPriceTv.setText(LivePref.getCombinationDisplayPrice(combinationDetail).split("#")[1]);
                        }
                        mCourseDateTv.setText(DateUtils.format(combinationDetail.getStartTime(), "") + "-" + DateUtils.format(combinationDetail.getEndTime(), ""));
                        mCourseCountTv.setText("" + combinationDetail.getSessionCount() + "");
                    }
                    break;
                case 4:
                    columnDetail = payCourseDetail.getColumnDetail();
                    mTimell.setVisibility(View.VISIBLE);
                    goodType = Good.FEED_COLUMN.getValue();
                    if (columnDetail != null) {
                        // A column has no separate goods number, so its id is used. Its single
                        // price serves as both list price and member price.
                        goodNo = columnDetail.getId();
                        originalPrice = columnDetail.getPrice();
                        memberPrice = columnDetail.getPrice();
                        redPacketCost = memberPrice;
                        mCourseTitleTv.setText(columnDetail.getName());
                        mPriceTv.setText(columnDetail.getPrice() + "");
                    }
                    break;
            }
        }
    }

    /**
     * Only called for source 1. It shows the stock count and starts the ten-minute countdown.
     */
    private void showMarketing() {
        marketingLl.setVisibility(View.VISIBLE);
        inventoryTv.setText(inventory + "");
        startCountDown();
    }

    private void initViews() {
        // This runs before the null check below, so the marketing strip can appear even when no
        // detail was passed.
        if (fromType == 1) {
            showMarketing();
        }
        // Without a PayCourseDetail, the listeners below are never attached, and the pay-type,
        // coupon and submit views do nothing.
        if (payCourseDetail == null) {
            return;
        }
        mTvPromotionTip.setVisibility(isShowPromotitonTip() ? View.VISIBLE : View.GONE);
        mTvPromotionTip.setText(getPromotionExplanation());
        mRlRedPacket.setVisibility(View.VISIBLE);
        mRlVipXuebi.setVisibility(View.VISIBLE);

        // Toggling study-coin use recomputes the amounts straight away.
        mCbVipXuebi.setOnCheckedChangeListener((v, b) -> {
            UmengEvent.onEvent(LiveOrderBaseActivity.this, b ? "" : "");
            setPayMoney();
        });

        mRlVipPay.setOnClickListener(this);
        mRlRedPacket.setOnClickListener(this);
        mTvPayQueren.setOnClickListener(this);
        // The agreement box starts unchecked, so the user must tick it on every new screen.
        cbAgreement.setChecked(false);
    }

    private void getData() {
        // Columns skip the debit-card and outline requests. Combination courses request cards but
        // get their title data from loadPayData rather than from an outline.
        if (fromType < 4) {
            presenter.getLiveCards();
            if (!TextUtils.isEmpty(courseId)) {
                if (fromType < 3) {
                    presenter.getCourseOutline(courseId);
                }
            }
            if (courseDetail != null) {
                qqGroupNumber = courseDetail.getQQ();
                CourseDetail.QQJoinKey qqJoinKey = courseDetail.getQQJoinKey();
                if (qqJoinKey != null) {
                    qqGroupKey = qqJoinKey.getAndroid();
                }
            }
        }
        // initData runs synchronously, before any presenter answer. The first setPayMoney
        // therefore uses whatever memberPrice loadPayData set, which is 0 for single courses until
        // the outline arrives.
        initData();
    }

    /**
     * 支付宝付款
     *
     * @param alipayArg
     */
    private void startAlipay(String alipayArg) {
        // Alipay outcomes: success calls paySuccessfully("live"); cancel and other failures show
        // the failure dialog. Result code 8000 gets a message saying the result is still being
        // confirmed.
        YxPay.Companion.aliPay(this, alipayArg, new PayCallback() {
            @Override
            public void onCancel(@NotNull Context context) {
                showFailDialog(paymentsResult.getPaymentId(), "");
            }

            @Override
            public void onSuccess(@NotNull Context context) {
                paySuccessfully("live");
            }

            @Override
            public void onFail(@NotNull Context context, int i, @NotNull String s) {
                if (i == 8000) {
                    showFailDialog(paymentsResult.getPaymentId(), "支付结果确认中");
                } else {
                    showFailDialog(paymentsResult.getPaymentId(), "");
                }
            }
        });
    }

    /**
     * 微信付款
     */
    private void startWechatPay() {
        // Only reached when payType is 14. It copies the prepay fields of the server's WeChat
        // argument into the key names the WeChat SDK request expects. Cancel and failure both end
        // in the failure dialog.
        WeChatInfo weChatInfo = paymentsResult.getWechatArg();
        HashMap<String, String> args = new HashMap<>();
        args.put("appid", weChatInfo.getAppid());
        args.put("partnerid", weChatInfo.getPartnerid());
        args.put("prepayid", weChatInfo.getPrepayid());
        args.put("noncestr", weChatInfo.getNoncestr());
        args.put("timestamp", weChatInfo.getTimestamp());
        args.put("package", weChatInfo.getPackageX());
        args.put("sign", weChatInfo.getSign());
        // The WeChat app id comes from the application object, not from the order result.
        YxPay.Companion.wxPay(this, HfsApp.getInstance().getWxId(), args, new PayCallback() {
            @Override
            public void onCancel(@NotNull Context context) {
                showFailDialog(paymentsResult.getPaymentId(), "");
            }

            @Override
            public void onSuccess(@NotNull Context context) {
                paySuccessfully("live");
            }

            @Override
            public void onFail(@NotNull Context context, int i, @NotNull String s) {
                showFailDialog(paymentsResult.getPaymentId(), "");
            }
        });
    }

    /**
     * Holds the countdown subscription so that onDestroy and the timeout dialog's restart can
     * dispose of it.
     */
    Disposable countDownDisposable;

    /**
     * 提示提交订单超时
     */
    private void showTimeoutDialog() {
        // Shown when the countdown completes. Cancel leaves the screen. Confirm disposes the
        // finished subscription, clears the field and starts a fresh ten-minute countdown.
        AfdDialogsKt.buildDialog1a(this, dialogView -> {
            TextView tvContent = dialogView.findViewById(R.id.contentTv);
            tvContent.setGravity(Gravity.CENTER);
            dialogView.setContent("家长可以重新提交订单哦\n提升成绩不落后，就差这一步了！");
            dialogView.setDialogTitle("");
            dialogView.setCancelButton("", true, dialogInterface -> {
                finish();
                return null;
            });
            dialogView.setConfirmButton("", true, dialogInterface -> {
                countDownDisposable.dispose();
                countDownDisposable = null;
                startCountDown();
                return null;
            });
            return null;
        }).show();
    }

    /**
     * 返回dialog
     */
    public void backPop() {
        // The retention dialog appears only for a source-1 course or a source-3 combination with a
        // positive price; every other case finishes at once. For example, fromType 2 fails both
        // checks and calls finish.
        if (payCourseDetail.getFrom() != 1 || courseDetail == null ||  !(courseDetail.getPrice() > 0)) {
            if (payCourseDetail.getFrom() != 3 || combinationDetail == null ||  !(combinationDetail.getPrice() > 0)) {
                finish();
                return;
            }
        }
        int studentNumber = 0;
        long offShelfCountDown = 0;
        // Course detail takes priority; the combination detail is used only when no course detail
        // is set.
        if (courseDetail != null) {
            studentNumber = courseDetail.getStudentNumber();
            offShelfCountDown = courseDetail.getOffShelfCountDown();
        } else if (combinationDetail != null) {
            studentNumber = combinationDetail.getStudentNumber();
            offShelfCountDown = combinationDetail.getOffShelfCountDown();
        }
        StringBuilder sb = new StringBuilder();
        // The message is built as HTML. The enrolment part and the time-left part are joined by a
        // comma only when both are positive, and when both are zero the content is empty.
        if (studentNumber > 0) {
            sb.append(getResources().getString(R.string.live_order_dialog_bottom_left_content, String.valueOf(studentNumber)));
        }

        if (offShelfCountDown > 0) {
            if (studentNumber > 0) {
                sb.append(",");
            }
            // The wording of the time-left sentence depends on ShieldUtil.isShielded.
            sb.append(Utils.formatDuration(offShelfCountDown, ShieldUtil.isShielded() ? getResources().getString(R.string.live_order_dialog_bottom_right_selector1_content) : getResources().getString(R.string.live_order_dialog_bottom_right_selector2_content)));
        }

        // The dialog cannot be cancelled, so one of its buttons must be used. Cancel dismisses and
        // leaves the screen; confirm only dismisses, keeping the user on the order.
        AfdDialogsKt.buildCustomDialog(this, (CustomDialogView dialogView) -> {
            View rootView = LayoutInflater.from(this).inflate(R.layout.layout_live_order_base_dialog, null);
            TextView contentTv = rootView.findViewById(R.id.content);
            contentTv.setText(Html.fromHtml(sb.toString()));

            TextView cancelTv = rootView.findViewById(R.id.btn_cancel);
            cancelTv.setText("");
            cancelTv.setOnClickListener(v -> {
                dialogView.getDialog().dismiss();
                finish();
            });

            TextView confirmTv = rootView.findViewById(R.id.btn_confirm);
            confirmTv.setText("");
            confirmTv.setOnClickListener(v -> {
                dialogView.getDialog().dismiss();
            });

            dialogView.setCancelable(false);
            dialogView.setContentView(rootView);

            return null;
        }).show();
    }

    /**
     * 开始倒计时
     */
    protected void startCountDown() {
        // An interval of 10 ms from time zero, limited to 60000 ticks, gives 600,000 ms, the same
        // ten minutes as countDownMillis. Ticks dropped under backpressure are never delivered, so
        // they are not subtracted.
        countDownMillis = 10 * 60 * 1000;
        countDownDisposable = Flowable
                .interval(0L, 10L, TimeUnit.MILLISECONDS)
                .take(60000L)
                .onBackpressureDrop()
                .compose(YxSchedulers.ioToMain())
                .subscribeWith(new YxSubscriber<Long>() {
                    @Override
                    public void onResult(Long aLong) {
                        // Example: 125,430 ms left gives 2 minutes, 5 seconds (5,430 / 1000) and
                        // 43 hundredths (430 / 10).
                        long minutes = countDownMillis / (1000 * 60);
                        long second = countDownMillis % (1000 * 60) / 1000;
                        long millisecond = countDownMillis % (1000 * 60) % 1000 / 10;
                        countDownMillis = countDownMillis - 10;
                        // Zero or negative parts show as "00"; formatTime pads the rest to two
                        // digits.
                        minuteTv.setText(minutes <= 0 ? "00" : formatTime(minutes));
                        secondTv.setText(second <= 0 ? "00" : formatTime(second));
                        millisecondTv.setText(millisecond <= 0 ? "00" : formatTime(millisecond));
                    }

                    @Override
                    public void onComplete() {
                        // Runs after the last of the 60000 ticks. It zeroes the display and offers
                        // to restart the countdown.
                        super.onComplete();
                        minuteTv.setText("00");
                        secondTv.setText("00");
                        millisecondTv.setText("00");
                        showTimeoutDialog();
                    }
                });
    }

    /**
     * 获取订单
     *
     * @param couponsCode 红包或者优惠券
     * @param useStudyCoin 是否使用知识币充值
     * @param goodNo 上传的商品ID
     * @param goodType 商品类型
     */
    public void getPayOrder(Coupons couponsCode, int useStudyCoin, String goodNo, int goodType) {
        // Shows progress and sends the order. A missing coupon is sent as an empty id. The
        // debit-card flag is 1 when its box is checked and 2 when it is not. The answer comes back
        // in setPayOrder.
        showProgress(getString(R.string.progressloading));
        String couponId = couponsCode != null ? couponsCode.getCouponId() : "";
        VoSendPayReq voSendPayReq = new VoSendPayReq();
        voSendPayReq.setGoodNo(goodNo);
        voSendPayReq.setGoodType(goodType);
        voSendPayReq.setUseStudyCoin(useStudyCoin);
        voSendPayReq.setCouponId(couponId);
        voSendPayReq.setIp(CommonUtils.getIpAddress());
        voSendPayReq.setPayThrough(getPayType());
        voSendPayReq.setUseLiveCourseDebitCard(mCbVipZhiboka.isChecked() ? 1 : 2);
        presenter.sendPayOrder(voSendPayReq);
    }

    /**
     * setPayOrder sends 14 to WeChat and every other value to Alipay; setPayType() labels 11 and
     * 14 separately.
     */
    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * Returns an empty string unless the promotion tip is shown.
     */
    public String getPromotionExplanation() {
        if (courseDetail != null && isShowPromotitonTip()) {
            return courseDetail.getPromotionExplanation();
        }
        return "";
    }

    /**
     * 获取红包数据
     */

    public void getRedPacketData() {
        // The reply arrives in setMyReceivesCoupons.
        presenter.getMyReceivesCoupons();
    }

    /**
     * Refreshes the pay-type label, then preselects the first cached coupon that survives
     * sortCoupons. It clears that choice if memberPrice is 0, recomputes the amounts and requests
     * coupons from the server. If no cached coupon survives, the earlier selection is kept.
     */
    public void initData() {
        setPayType(payType);
        setPayType();
        List<Coupons> coupons = RedPacketImpl.INSTANCE.getCoupons(goodType, goodNo);
        List<Coupons> sortCoupons = sortCoupons(coupons);
        if (sortCoupons != null && sortCoupons.size() > 0) {
            selectedCoupon = sortCoupons.get(0);
            if (memberPrice == 0) {
                selectedCoupon = null;
            }
        }
        setPayMoney();
        getRedPacketData();
    }

    /**
     * True only for a course detail whose promotion text is non-empty.
     */
    public boolean isShowPromotitonTip() {
        return courseDetail != null && courseDetail.getPromotionExplanation() != null && !TextUtils.isEmpty(courseDetail.getPromotionExplanation());
    }

    /**
     * 选择支付方式、红包回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, so a cancelled chooser changes nothing.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1) {
            if (requestCode == PAY_TYPE_REQUEST_CODE) {
                // A result without the pay-type extra gives -1. The value is stored under
                // "good_type_live" so the next order starts with the same pay type.
                setPayType(data.getIntExtra("value_paytype", -1));
                LivePref.putStudentValue(getPayType(), "good_type_live");
                setPayType();
            } else if (requestCode == COUPON_REQUEST_CODE) {
                // getSerializableExtra returns null when the extra is missing, which clears the
                // selected coupon.
                selectedCoupon = (Coupons) data.getSerializableExtra("extra_red_packet");
                setPayMoney();
            }
        }
    }

    /**
     * Back is routed through backPop, which may show a retention dialog instead of closing.
     */
    @Override
    public void onBackPressed() {
        backPop();
    }

    /**
     * Handles the three views registered in initViews. The pay-type and coupon choosers are opened
     * for a result; the submit view sends the order.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_vip_pay) {// 选择交易方式
            Postcard postcard = ARouter.getInstance().build("/user/activity/PayTypeActivity");
            // completion resolves the route's destination class, which allows an explicit Intent
            // and startActivityForResult instead of plain route navigation.
            LogisticsCenter.completion(postcard);
            Intent intent = new Intent(this, postcard.getDestination());
            intent.putExtra("page_type", "good_type_live");
            startActivityForResult(intent, PAY_TYPE_REQUEST_CODE);
        } else if (id == R.id.rl_red_packet) {
            UmengEvent.onEvent(this, "");
            Postcard postcard = ARouter.getInstance().build("/user/activity/ChoiceRedPacketActivity");
            LogisticsCenter.completion(postcard);
            Intent intent = new Intent(this, postcard.getDestination());
            intent.putExtra("fragment_good_type", goodType);
            intent.putExtra("red_packet_key", selectedCoupon);//选择的优惠券过去
            intent.putExtra("", goodNo);
            // The chooser gets the current coupon, the goods key and the member price as its
            // budget, and returns its pick under "extra_red_packet".
            intent.putExtra("red_cost", redPacketCost);
            startActivityForResult(intent, COUPON_REQUEST_CODE);
        } else if (id == R.id.tv_pay_queren) {//提交订单
            // When shielding blocks the purchase, the order is not sent.
            if (ShieldUtil.checkShield(this)) {
               return;
            }
            // The agreement only has to be accepted when its row is visible, which setupAgreement
            // decides from the price.
            if (llAgreeContains.getVisibility() == View.VISIBLE) {
                if (!cbAgreement.isChecked()) {
                    ToastUtils.showToast(this, "");
                    return;
                }
            }
            UmengEvent.onEvent(this, "");
            BuyPathHelp.record(this, "");
            // Study coins are all or nothing: a checked box sends UseStudyCoin.All, otherwise
            // None.
            UseStudyCoin studyCoin = mCbVipXuebi.isChecked() ? UseStudyCoin.All : UseStudyCoin.None;
            getPayOrder(selectedCoupon, studyCoin.getValue(), goodNo, goodType);
        }
    }

    /**
     * The order matters: views are bound first, loadPayData fills fields and views, initViews
     * reads fromType, and getData starts the network requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_order_detail);
        ButterKnife.bind(this);
        loadPayData();
        wxId = HfsApp.getInstance().getWxId();
        initViews();
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
            countDownDisposable = null;
        }
    }

    /**
     * Keeps only cards that expire after the current time and have money left. The debit-card row
     * is visible only when the course or combination allows cards and at least one card remains.
     */
    @Override
    public void onGetLiveCard(List<LiveCourseDebitCard> liveCard) {
        debitCards = new ArrayList<>();
        for (LiveCourseDebitCard liveCourseDebitCard : liveCard) {
            if (liveCourseDebitCard.getEndTime() > System.currentTimeMillis() && liveCourseDebitCard.getRemainValue() > 0) {
                debitCards.add(liveCourseDebitCard);
            }
        }
        if (fromType < 3 && courseDetail != null) {
            mRlVipZhiboka.setVisibility(courseDetail.isLiveCourseDebitCardAvailable() && debitCards.size() > 0 ? View.VISIBLE : View.GONE);
        } else if (fromType == 3) {
            if (combinationDetail != null) {
                mRlVipZhiboka.setVisibility(combinationDetail.isLiveCourseDebitCardAvailable() && debitCards.size() > 0 ? View.VISIBLE : View.GONE);
            }
        }
        // Toggling the card box recomputes the amounts; unchecking also hides the list of cards in
        // use.
        mCbVipZhiboka.setOnCheckedChangeListener((v, b) -> {
            setPayMoney();
            if (!b) {
                mLiveCardList.setVisibility(View.GONE);
            }
        });
        if (mRlVipZhiboka.getVisibility() == View.VISIBLE) {
            // The box is checked after a 100 ms post. That fires the listener above, so
            // setPayMoney applies the card deduction automatically.
            mCbVipZhiboka.postDelayed(() -> mCbVipZhiboka.setChecked(true), 100);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Re-enables the submit button, which setPayOrder disables before handing off to Alipay.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mTvPayQueren.setEnabled(true);
        lastResumeTime = System.currentTimeMillis();
    }

    /**
     * 打开协议界面
     */
    public void openAgreement() {
        // Opens the purchase agreement in the in-app WebView, passing the page address in the
        // "url" extra.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", "https://m2.service.example/v2//#/purchaseAgreement?price=9.00");
        startActivity(intent);
    }

    /**
     * 支付成功
     *
     * @param type
     */
    public void paySuccessfully(String type) {
        // Posts a LivesPublicCourse event and records the purchase. For sources below 4 it marks
        // the user-info cache with refresh type 4, then routes by source before finishing in every
        // case.
        EventBus.getDefault().post(new LivesPublicCourse());
        /**购买成功的路径**/
        BuyPathHelp.record(this, "");
        UmengEvent.onEvent(this, "");
        if (fromType < 4) {
            UserInfoSPCache.setRefreshType(4);
        }
        switch (fromType) {
            // Source 1 opens the course home page with the group and dialog extras taken from
            // courseDetail, so courseDetail must be set here.
            case 1: {
                Intent intent = new Intent(this, CourseHomePageActivity.class);
                intent.putExtra("extra_courseid", courseId);
                intent.putExtra("extra_from_pay_success", true);
                intent.putExtra("extra_cost", originalPrice);
                intent.putExtra("extra_show_dialog", courseDetail.getReceiveCourseProcess() != 2);
                intent.putExtra("extra_has_mini_program", courseDetail.isGroupMiniProgram());
                intent.putExtra("extra_group_target", courseDetail.getGroupTarget());
                intent.putExtra("extra_group_path", courseDetail.getGroupPath());

                EventBus.getDefault().post(new ReChargeEvent(type));
                EventBus.getDefault().post(new PaymentsResult());
                startActivity(intent);
            }
            break;
            // Source 2 opens the success screen with the QQ group data gathered in getData.
            case 2: {
                Intent intent = new Intent(this, LivePaySuccessfullyActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("from", courseDetail.getForm());
                intent.putExtra("extra_qq_group_key", qqGroupKey);
                intent.putExtra("extra_qq_group_number", qqGroupNumber);
                intent.putExtra("key_course_id", courseId);
                intent.putExtra("showQQ", courseDetail.getGroupChatStatus());
                EventBus.getDefault().post(new ReChargeEvent(type));
                startActivity(intent);
            }
            break;
            // Source 3 only reports RESULT_OK to the activity that started this one.
            case 3: {
                EventBus.getDefault().post(new ReChargeEvent(type));
                setResult(RESULT_OK);
            }
            break;
            // Source 4 only posts a recharge event tagged "column".
            case 4: {
                EventBus.getDefault().post(new ReChargeEvent("column"));
            }
            break;
        }
        finish();
    }

    /**
     * Picks the coupon from RedPacketImpl's coupons for goodType and goodNo, following the same
     * first-after-sort and zero-price rules as initData, then recomputes the amounts.
     */
    @Override
    public void setMyReceivesCoupons(List<Coupons> myReceivesCoupons) {
        List<Coupons> coupons = RedPacketImpl.INSTANCE.getCoupons(goodType, goodNo);
        List<Coupons> sortCoupons = sortCoupons(coupons);
        if (sortCoupons != null && sortCoupons.size() > 0) {
            selectedCoupon = sortCoupons.get(0);
            if (memberPrice == 0) {
                selectedCoupon = null;
            }
        }
        setPayMoney();
    }


    /**
     * 计算实际支付等一系列金额
     */
    public void setPayMoney() {
        //实际支付
        float money = memberPrice;
        //红包等优惠券金额
        float redPacket = 0;
        //优惠券的计算
        if (selectedCoupon != null) {
            //计算订单
            if (selectedCoupon.getDiscountType() != 2) {
                // setPayMoney works in stages: coupon, then debit card, then study coins, each
                // taken off what is left. A coupon whose discount type is not 2 is a fixed amount.
                redPacket = selectedCoupon.getDiscountValue();
            } else {
                // Type 2 is a rate applied to the list price. Example: list price 100 and rate 0.8
                // give 20 off. A rate of 1 or more gives no discount.
                if (selectedCoupon.getDiscountValue() < 1) {
                    float discount = 1.0f - selectedCoupon.getDiscountValue();
                    redPacket = originalPrice * discount;
                }
            }
        }
        mTvRedPacket.setText(redPacket > 0 ? "" + CommonUtils.formatDecimal(redPacket, 2) + "" : "");
        // The coupon comes off the member price, and the result is clamped at 0.
        money -= redPacket;
        if (money <= 0) {
            money = 0;
        }
        //直播卡等优惠的计算过程
        float debitCardPay = redPacket;

        //如果有直播卡信息就计算
        if ((fromType < 3 && courseDetail != null && courseDetail.isLiveCourseDebitCardAvailable()) || fromType == 3 && combinationDetail != null && combinationDetail.isIsLiveCourseDebitCardAvailable()) {
            // The same availability test used in onGetLiveCard: single courses use courseDetail,
            // combinations use combinationDetail.
            mCbVipZhiboka.setEnabled(true);
            if (mCbVipZhiboka.isChecked()) {
                // The card total can be more than the amount left, because whole card balances are
                // counted, so the result is clamped at 0 again.
                debitCardPay = calculateDebitDeduction(Math.abs(money));
                money -= debitCardPay;
                if (money < 0) {
                    money = 0;
                }
            }

        } else {
            // Columns never take debit cards, so their row is hidden.
            if (fromType == 4) {
                mRlVipZhiboka.setVisibility(View.GONE);
            }
            mCbVipZhiboka.setEnabled(false);
        }

        float costXueBi = 0;//使用学币
        String xueBiString;
        // Study-coin balance comes from local preferences and can cover at most what is left.
        // Example: 10 left and a balance of 25 use 10 and bring the amount to 0.
        float balance = LivePref.getStudentFloatValue();
        if (balance > 0) {
            mCbVipXuebi.setEnabled(true);
            costXueBi = Math.min(money, balance);
            xueBiString = "" + CommonUtils.formatAmount(balance);
            if (mCbVipXuebi.isChecked()) {
                debitCardPay += costXueBi;
                money = money - costXueBi;
                mKediKouXueCountTv.setVisibility(View.VISIBLE);
            } else {
                mKediKouXueCountTv.setVisibility(View.GONE);
            }
        } else {
            mCbVipXuebi.setEnabled(false);
            xueBiString = getString(R.string.xuebi_balance_count, "" + CommonUtils.formatAmount(balance));
            mKediKouXueCountTv.setVisibility(View.GONE);
        }
        // Shows the coins that would be used, even while the box is unchecked.
        mKediKouXueCountTv.setText("" + CommonUtils.formatAmount(costXueBi));

        mYueXueCountTv.setText(xueBiString);

        //实际支付(直播卡等优惠)
        mTvVipYouhui.setText("" + CommonUtils.formatDecimal(money > 0 ? money : 0, 2));
        //支付原价
        mTvVipPayrmb.setVisibility(debitCardPay > 0 ? View.VISIBLE : View.GONE);
        // Draws the reference price struck through.
        mTvVipPayrmb.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // When the deductions reach the member price, the full member price is shown; otherwise
        // the amount left is shown.
        if (debitCardPay >= memberPrice) {
            mTvVipPayrmb.setText("" + CommonUtils.formatDecimal(memberPrice, 2));
        } else {
            mTvVipPayrmb.setText("" + CommonUtils.formatDecimal(money > 0 ? money : 0, 2));
        }


    }

    /**
     * 提交订单
     *
     * @param paymentsResult
     */
    @Override
    public void setPayOrder(PaymentsResult paymentsResult) {
        // The chosen coupon is removed from the local cache as soon as the order exists. Then the
        // result is stored, because the pay callbacks read it.
        if (selectedCoupon != null) {
            RedPacketImpl.INSTANCE.removeCoupon(selectedCoupon.getCouponId());
        }
        this.paymentsResult = paymentsResult;
        // A completed result means no external payment is needed, so success is handled at once.
        if (this.paymentsResult.isComplete()) {
            paySuccessfully("live");
        } else {
            if (getPayType() == 14) {
                startWechatPay();
            } else {
                String alipayArg = this.paymentsResult.getAlipayArg();
                if (!TextUtils.isEmpty(alipayArg)) {
                    // The button stays disabled while Alipay runs; onResume enables it again.
                    mTvPayQueren.setEnabled(false);
                    startAlipay(alipayArg);
                } else {
                    // An empty Alipay argument cannot start a payment, so a network error toast is
                    // shown instead.
                    Toast.makeText(this, R.string.error_msg_network, Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * 通过课程报名完善页面的数据
     */
    public void setTitleData(boolean isMemberCached) {
        // Runs when the outline arrives. For single courses it sets goodNo, memberPrice and the
        // coupon budget from courseDetail, fills the title views, then recomputes the amounts.
        // courseOutlines must not be empty.
        if (courseDetail != null) {
            goodNo = courseDetail.getGoodNo();
            memberPrice = getCourseMemberPrice(isMemberCached);
            redPacketCost = memberPrice;
            mCourseTitleTv.setText(courseDetail.getName());
            // A single session shows the subject and its start; several sessions show the subject
            // and a start-to-end range.
            mCourseDateTv.setText(courseOutlines.size() == 1 ? (courseDetail.getSubject() + ": " + DateUtils.format(courseDetail.getStartTime(), "")) : (courseDetail.getSubject() + "" + DateUtils.format(courseDetail.getStartTime(), "") + "-" + DateUtils.format(courseDetail.getEndTime(), "")));
            mCourseWeekTv.setText(DateUtils.getWeekday(courseDetail.getStartTime()));
            mTvTeacherName.setText("" + courseDetail.getTeacher().getLiveTeacherName());
            // Uses the same "status#price" format as the combination branch of loadPayData.
            if (LivePref.getCourseDisplayPrice(courseDetail).split("#").length==2){
                mPriceStatusTv.setText(LivePref.getCourseDisplayPrice(courseDetail).split("#")[0]);
                setupAgreement(LivePref.getCourseDisplayPrice(courseDetail).split("#")[1]);
                mPriceTv.setText(LivePref.getCourseDisplayPrice(courseDetail).split("#")[1]);
            }
        }
        // The weekday and session time appear only for a single-session course; the time comes
        // from the first outline entry.
        mCourseWeekTv.setVisibility(courseOutlines.size() == 1 ? View.VISIBLE : View.GONE);
        mCourseTimeTv.setText(DateUtils.format(courseOutlines.get(0).getStartTime(), "") + "-" + DateUtils.format(courseOutlines.get(0).getEndTime(), ""));
        mCourseTimeTv.setVisibility(courseOutlines.size() == 1 ? View.VISIBLE : View.GONE);
        mCourseCountTv.setText("" + courseOutlines.size() + "");

        setPayMoney();
    }


    @Override
    public void showCourseOutline(List<CourseOutline> courseOutlines) {
        // Hides the progress indicator, keeps the outline and fills the title data using the
        // cached membership flag.
        dismissProgress();
        this.courseOutlines = courseOutlines;
        setTitleData(LivePref.isMemberCached());
    }

    /**
     * 支付失败的提示框
     */
    public void showFailDialog(String orderId, String msg) {
        // The message may be empty. OK opens the order list route and closes this screen.
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(this);
        builder.setMessage((CharSequence) msg);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            ARouter.getInstance().build("/user/activity/MyPayOrderListActivity").navigation();
            finish();
        });
        builder.create().show();
    }


    /**
     * 优惠券的排序
     *
     * @param coupons
     */
    public List<Coupons> sortCoupons(List<Coupons> coupons) {
        // Returns null for a null or empty list. The list is sorted by expireTime, then
        // discountValue, and the loop then reads the same list, so the sort works on it in place.
        // Coupons with restrictType 2 are dropped when memberPrice is below their restrictValue: a
        // coupon needing 50 is dropped at a member price of 30. The result can be empty but not
        // null.
        if (ListUtils.isEmpty(coupons)) {
            return null;
        }
        List<Coupons> retrunCoupons = new ArrayList<>();
        ListSortUtils.sort(coupons, new String[]{"expireTime", "discountValue"}, new boolean[]{true, false});
        for (Coupons coupon : coupons) {
            if (coupon.getRestrictType() == 2) {
                if (memberPrice < coupon.getRestrictValue()) {
                    continue;
                }
            }
            retrunCoupons.add(coupon);
        }
        return retrunCoupons;
    }

    /**
     * Payment types 11 and 14 get their own labels; any other value shares one.
     */
    public void setPayType() {
        String buttonCompute = (payType == 11 ? "" :
                payType == 14 ? "" : "");
        mTvVipPaytype.setText(buttonCompute);
    }

    /**
     * 有协议,是否显示查看协议和补贴信息
     * @param memberPrice
     */
    private void setupAgreement(String memberPrice) {
        // The price must parse as a number, or parseDouble throws. Only a price within 0.00001 of
        // 9 shows the agreement row: "9.00" shows it, "19.9" hides it.
        if (Math.abs(9 - Double.parseDouble(memberPrice)) > 0.00001) {
            llAgreeContains.setVisibility(View.GONE);
        } else {
            llAgreeContains.setVisibility(View.VISIBLE);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            String serviceContains = getResources().getString(R.string.i_has_agreed_text) + getResources().getString(R.string.service_agreement);
            spannableStringBuilder.append(serviceContains);
            // Tapping the span opens the agreement page; updateDrawState removes the default link
            // underline.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    openAgreement();
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.y15));
            spannableStringBuilder.setSpan(foregroundColorSpan, serviceContains.indexOf(""), serviceContains.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(clickableSpan, serviceContains.indexOf(""), serviceContains.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is needed for a ClickableSpan to receive taps.
            mTvAgreeTextContent.setMovementMethod(LinkMovementMethod.getInstance());
            mTvAgreeTextContent.setText(spannableStringBuilder);
        }
    }

    /**
     * Pads a one-digit value with a leading zero, so 7 becomes "07"; two-digit values are kept as
     * they are.
     */
    private String formatTime(long time) {
        String s = String.valueOf(time);
        if (s.length() > 2) {
            s = "";
        }
        if (s.length() < 2) {
            s = "0" + s;
        }
        return s;
    }

    /**
     * 计算直播卡需要抵扣的金额（包括使用的直播卡需要显示的情况）
     *
     * @param payPrice 支付的金额（不包括筛选需要的学币）
     * @return 抵扣的金额
     */
    private float calculateDebitDeduction(float payPrice) {
        // Returns 0 when there are no cards or the goods do not allow them. If the first card
        // covers the whole amount, that card's full balance is returned. Otherwise cards are added
        // in order until the whole-number part of the running total reaches that of the amount.
        // Example: amount 50 with cards of 30 and 40 uses both and returns 70.
        float returnValue = 0;
        if (debitCards == null || debitCards.size() <= 0) {
            return returnValue;
        }
        if (fromType < 3 && courseDetail != null && courseDetail.isLiveCourseDebitCardAvailable()) {
        } else if (fromType == 3 && combinationDetail != null && combinationDetail.isIsLiveCourseDebitCardAvailable()) {
        } else {
            return returnValue;
        }
        List<LiveCourseDebitCard> useCardList = new ArrayList<>();
        for (int i = 0; i < debitCards.size(); i++) {
            if (payPrice <= debitCards.get(0).getRemainValue()) {
                returnValue = debitCards.get(0).getRemainValue();
                useCardList.add(debitCards.get(0));
                break;
            } else if (i < debitCards.size()) {
                if ((int) payPrice <= (int) returnValue) {
                    break;
                }
                useCardList.add(debitCards.get(i));
                returnValue += debitCards.get(i).getRemainValue();
            }
        }
        // Rebuilds the card list on every call, showing each used card's expiry date, balance and
        // the share it covers.
        mLiveCardList.removeAllViews();
        mLiveCardList.setVisibility(useCardList.size() > 0 ? View.VISIBLE : View.GONE);
        for (LiveCourseDebitCard card : useCardList) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.live_cardlist_item, null);
            TextView timeAndYueTv = contentView.findViewById(R.id.timeAndYueTv);
            TextView dikouTv = contentView.findViewById(R.id.dikouTv);
            timeAndYueTv.setText(DateUtils.format(card.getEndTime(), "yyyy.MM.dd") + "到期 余额：￥" + card.getRemainValue());
            // Each card covers its full balance while the amount left is larger, and covers only
            // the remainder otherwise. Example: for 50, a card of 30 shows 30 and a card of 40
            // shows 20.
            if (payPrice > card.getRemainValue()) {
                payPrice = payPrice - card.getRemainValue();
                dikouTv.setText("" + CommonUtils.formatAmount(card.getRemainValue()));
            } else {
                dikouTv.setText("" + CommonUtils.formatAmount(Math.abs(payPrice)));
            }
            float yuE = card.getRemainValue();
            mLiveCardList.addView(contentView);
        }
        return returnValue;
    }

    /**
     * 获得用户当前的会员价
     *
     * @param isMemberCached
     * @return
     */
    private float getCourseMemberPrice(boolean isMemberCached) {
        // A dedicated member price, when not -1, wins for live members. Other VIP students get the
        // member discount, falling back to the common discount. Everyone else gets the common
        // discount. A discount of -1 or 1 means none. Example: price 100 and member discount 0.8
        // give a VIP 80. courseDetail must be set.
        if (courseDetail.getLiveCourseMemberPrice() != -1 && StudentInfoSPCache.isLiveMember()) {
            return courseDetail.getLiveCourseMemberPrice();
        } else if (LivePref.isVipStudent()) {
            if (courseDetail.getMemberDiscount() == -1
                    || courseDetail.getMemberDiscount() == 1) {
                if (courseDetail.getCommonDiscount() == -1
                        || courseDetail.getCommonDiscount() == 1) {
                    return courseDetail.getPrice();
                } else {
                    return courseDetail.getPrice() * courseDetail.getCommonDiscount();
                }
            } else {
                return courseDetail.getPrice() * courseDetail.getMemberDiscount();
            }
        } else {
            if (courseDetail.getCommonDiscount() == -1
                    || courseDetail.getCommonDiscount() == 1) {
                return courseDetail.getPrice();
            } else {
                return courseDetail.getPrice() * courseDetail.getCommonDiscount();
            }
        }


    }

    /**
     * 获得当前套餐课的会员价
     *
     * @param isMemberCached
     * @return
     */
    private float getCombinationMemberPrice(boolean isMemberCached) {
        // Applies the same priority as the course price rules (dedicated member price, then member
        // discount for VIP students, then common discount, with -1 or 1 meaning no discount) to
        // the combination detail, which must be set.
        if (combinationDetail.getLiveCourseMemberPrice() != -1 && StudentInfoSPCache.isLiveMember()) {
            return combinationDetail.getLiveCourseMemberPrice();
        } else if (LivePref.isVipStudent()) {
            if (combinationDetail.getMemberDiscount() == -1
                    || combinationDetail.getMemberDiscount() == 1) {
                if (combinationDetail.getCommonDiscount() == -1
                        || combinationDetail.getCommonDiscount() == 1) {
                    return combinationDetail.getPrice();
                } else {
                    return combinationDetail.getPrice() * combinationDetail.getCommonDiscount();
                }
            } else {
                return combinationDetail.getPrice() * combinationDetail.getMemberDiscount();
            }
        } else {
            if (combinationDetail.getCommonDiscount() == -1
                    || combinationDetail.getCommonDiscount() == 1) {
                return combinationDetail.getPrice();
            } else {
                return combinationDetail.getPrice() * combinationDetail.getCommonDiscount();
            }
        }


    }


}
