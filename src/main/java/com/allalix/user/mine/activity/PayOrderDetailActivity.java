/*
 * Shows one payment order handed in through the intent as a ChargeRecords extra, and lets the user
 * cancel or pay it while it is still waiting. onCreate reads the record and its id, then
 * showOrderDetail fills the label, name, price breakdown, pay type, time and an optional tutoring
 * note, and starts a per-minute countdown toward a two-hour auto-close measured from the order
 * time. Both buttons first ask the server for the payment status of orderId; cancelling goes to
 * MyPayOrderPresenter with this activity as its view, while paying fetches prepay parameters and
 * routes them through onPayment to WeChat or Alipay. Pay callbacks end in a failure dialog, a
 * sign-up dialog for diversion orders, or jumpToPaySuccess, which picks a success screen by good
 * type and finishes with RESULT_OK.
 */
package com.allalix.user.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allalix.button.YxButton;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.event.OrderEvent;
import com.allalix.hfs.fudao.FuDaoActivityId;
import com.allalix.hfs.fudao.FuDaoPaySuccessDialog;
import com.allalix.hfs.fudao.SignUpDialogHelper;
import com.allalix.hfs.membercenter.enums.Good;
import com.allalix.hfs.mine.task.PaymentsTask;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.view.MixtureTextView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.pay.PayCallback;
import com.allalix.pay.YxPay;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.user.R;
import com.allalix.user.R2;
import com.allalix.user.mine.enums.PayThrough;
import com.allalix.user.mine.enums.PaymentStatus;
import com.allalix.user.mine.presenter.MyPayOrderPresenter;
import com.allalix.user.mine.presenter.PaymentContract;
import com.allalix.user.recharge.activity.PaySuccessfullyActivity;
import com.allalix.user.recharge.fudaolessonpackages.activity.FudaoPaySuccessfulActivity;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.DateUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.enums.ThirdPartyPayStatus;
import com.allalix.yxrequest.payments.entity.ChargeRecords;
import com.allalix.yxrequest.payments.entity.PayMentsStatus;
import com.allalix.yxrequest.payments.entity.PrepayParams;
import com.allalix.yxrequest.payments.entity.WeChatInfo;

import io.reactivex.BackpressureOverflowStrategy;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * The list callbacks of the view contract have empty bodies here; onDeletePayment is the only
 * contract callback that does work on this single-order screen.
 */
public class PayOrderDetailActivity extends BaseActivity implements PaymentContract.MyPayOrderView {

    @BindView(R2.id.tvc_order_detail_label)
    TextView mLabelTv;
    @BindView(R2.id.tv_order_detail_content)
    MixtureTextView mPayContentTv;
    @BindView(R2.id.tv_order_detail_pay_price)
    TextView mPayPriceTv;
    //红包
    @BindView(R2.id.rl_order_detail_has_deductions)
    RelativeLayout mRedPacketContainerRl;
    @BindView(R2.id.tv_order_detail_has_deductions_price)
    TextView mRedPacketPriceTv;

    @BindView(R2.id.rl_order_detail_deduction)
    RelativeLayout mLiveCourseContainerRl;
    @BindView(R2.id.tv_order_detail_deduction_price)
    TextView mLiveCoursePriceTv;

    //学币
    @BindView(R2.id.rl_order_detail_deduction_pay)
    RelativeLayout mXuebiContainerRl;
    @BindView(R2.id.tv_order_detail_s_deduction_pay)
    TextView mXuebiPriceTv;

    //系统赠送文字提示
    @BindView(R2.id.tv_order_detail_xt_zs)
    TextView mXitongZSTv;
    //实付款
    @BindView(R2.id.rl_order_detail_total_price)
    RelativeLayout mTotalPriceContainerRl;
    @BindView(R2.id.tv_order_detail_total_price)
    TextView mRealPriceTv;

    @BindView(R2.id.ybtn_cancel_order)
    YxButton mCancelOrderBtn;

    @BindView(R2.id.ybtn_to_pay)
    YxButton mToPayTv;

    @BindView(R2.id.iv_bg_wait_pay)
    ImageView mTopBgIv;

    @BindView(R2.id.ll_bg_wait_pay)
    LinearLayout mWaitPayLl;
    @BindView(R2.id.tv_bottom_wait_pay)
    TextView mWaitPayTv;
    @BindView(R2.id.tv_order_detail_pay_price_title)
    TextView mPaidOrWaitTv;

    @BindView(R2.id.rl_bottom)
    RelativeLayout mRlBottom;

    @BindView(R2.id.tv_wait_pay)
    TextView mTimeWaitPayTv;
    @BindView(R2.id.tv_pay_type)
    TextView mPayTypeTv;
    @BindView(R2.id.tv_pay_time)
    TextView mPayTimeTv;
    @BindView(R2.id.ll_pay_price_container)
    LinearLayout mPayPriceContainerLl;
    @BindView(R2.id.ll_order_detail_note)
    LinearLayout mNoteDetailContainerLl;
    @BindView(R2.id.tv_order_detail_note_name)
    TextView mNoteName;
    @BindView(R2.id.tv_order_detail_note_phone)
    TextView mNotePhone;
    @BindView(R2.id.tv_order_detail_note_grade)
    TextView mNoteGrade;
    @BindView(R2.id.tv_order_detail_note_subject)
    TextView mNoteSubject;
    @BindView(R2.id.tv_order_detail_note_extra)
    TextView mNoteExtra;
    @BindView(R2.id.tv_order_detail_note_fudao_phone)
    TextView mNoteFuDaoPhone;
    @BindView(R2.id.tv_order_detail_note_fudao_wechat)
    TextView mNoteFuDaoWechat;


    /**
     * Kept apart from addDisposable so onDestroy can dispose it by hand; stays null when the order
     * had already run out its two hours.
     */
    Disposable countdownDisposable;

    /**
     * Set true by showOrderDetail when any of the three deductions is positive and never set back
     * to false, which works because showOrderDetail runs once, from onCreate.
     */
    private boolean hasDeduce = false;

    private PaymentsTask paymentsTask = new PaymentsTask();

    /**
     * Filled only for FD_PACKAGE orders, from the record's note.
     */
    ChargeRecords.Note note;

    /**
     * Starts as the record id; payOrder replaces it with the paymentId from the prepay response,
     * so later status checks use that id.
     */
    private String orderId;

    ChargeRecords chargeRecords;

    /**
     * Lowered by one minute on each countdown tick after the text is drawn.
     */
    long remainingMillis; // 剩余的自动关闭时间

    /**
     * Set in onPayment; jumpToPaySuccess reads its payment id for FD_PACKAGE orders, so onPayment
     * must run before that path.
     */
    private PrepayParams prepayParams;

    @Override
    public void onGetOrderList(boolean isRefresh, List<ChargeRecords> list) {

    }

    /**
     * Fills every bound view from chargeRecords in one pass, so it must run after
     * ButterKnife.bind.
     */
    private void showOrderDetail() {
        String courseName;
        // Picks the display name and label by good type; unmatched goods use the good description,
        // with the quantity appended after a space when present, e.g. description "X" and quantity
        // "3" give "X 3".
        if (chargeRecords.getGood() == Good.LIVE_COURSE.getValue()) {
            courseName = chargeRecords.getCourseName();
            setLabel(mLabelTv, "课程", ContextCompat.getColor(this, R.color.y15), R.drawable.bg_label_y15);
        } else if (chargeRecords.getGood() == Good.COMBINATION_LIVE_COURSE.getValue()) {
            courseName = chargeRecords.getLiveGroupName();
            setLabel(mLabelTv, "课程", ContextCompat.getColor(this, R.color.y15), R.drawable.bg_label_y15);
        } else if (chargeRecords.getGood() == Good.LIVE_COURSE_DEBIT_CARD.getValue()) {
            courseName = Good.getDescription(chargeRecords.getGood());
            setLabel(mLabelTv, "", -1, -1);
        } else if (chargeRecords.getGood() == Good.FEED_COLUMN.getValue()) {
            courseName = chargeRecords.getColumnName();
            setLabel(mLabelTv, "栏目", ContextCompat.getColor(this, R.color.b01), R.drawable.bg_label_y15);
        } else {
            setLabel(mLabelTv, "", -1, -1);
            courseName = TextUtils.isEmpty(chargeRecords.getQuantity()) ? Good.getDescription(chargeRecords.getGood()) : Good.getDescription(chargeRecords.getGood()) + " " + chargeRecords.getQuantity();
        }

        // Source 1 overrides whatever label the branches above set, and for point mall goods also
        // swaps the name for the exam name.
        if (chargeRecords.getSource() == 1) {
            setLabel(mLabelTv, "学情报告", ContextCompat.getColor(this, R.color.r25), R.drawable.bg_label_r25);
            if (chargeRecords.getGood() == Good.POINT_MALL_GOOD.getValue()) {
                courseName = chargeRecords.getExamName();
            }
        }

        mPayContentTv.setText(courseName + "");

        // Writes 0 back into the record itself, so the sum below and anything later handed this
        // record, such as the cancel toast, see 0 instead of -1.
        if (chargeRecords.getCashAmount() == -1) {
            chargeRecords.setCashAmount(0);
        }

        // Price before deductions is coupon + cash + study coin + debit card amount; e.g. 5 + 20 +
        // 3 + 0 = 28 shows "￥28.0", since a positive float is printed, while a zero or negative
        // sum shows "￥0".
        float data = (chargeRecords.getCouponDeduce() +
                chargeRecords.getCashAmount() +
                chargeRecords.getStudyCoinDeduceFloat() +
                chargeRecords.getLiveCourseDebitCardDeduce());

        mPayPriceTv.setText("￥" + (data > 0 ? data : "0"));

        mRedPacketPriceTv.setText("-￥" + chargeRecords.getCouponDeduce());

        mLiveCoursePriceTv.setText("-￥" + chargeRecords.getLiveCourseDebitCardDeduce());

        // Only the study coin amount goes through formatPrice; the coupon and debit card amounts
        // above are concatenated as they are.
        mXuebiPriceTv.setText("-￥" + CommonUtils.formatPrice(chargeRecords.getStudyCoinDeduceFloat()));
        // Shows the cash amount without a currency sign, or "0" when it is not positive.
        mRealPriceTv.setText("" + (chargeRecords.getCashAmount() > 0 ? chargeRecords.getCashAmount() : "0"));

        // 显示支付类型及购买时间
        mPayTypeTv.setText("支付类型：" + PayThrough.getPayThrough(chargeRecords.getPayThrough()).getName());
        String time = DateUtils.formatDateTime(chargeRecords.getTime());
        mPayTimeTv.setText("购买时间：" + time);

        //赠送会员或学币的活动
        if (PayThrough.getPayThrough(chargeRecords.getPayThrough()) == PayThrough.GIFT) {
            mPayPriceContainerLl.setVisibility(View.GONE);
            mXitongZSTv.setVisibility(View.VISIBLE);
        } else {
            // Each deduction row shows only when its amount is positive; the breakdown container
            // shows when at least one did.
            if (chargeRecords.getLiveCourseDebitCardDeduce() > 0) {
                mLiveCourseContainerRl.setVisibility(View.VISIBLE);
                hasDeduce = true;
            } else {
                mLiveCourseContainerRl.setVisibility(View.GONE);
            }

            if (chargeRecords.getStudyCoinDeduceFloat() > 0) {
                mXuebiContainerRl.setVisibility(View.VISIBLE);
                hasDeduce = true;
            } else {
                mXuebiContainerRl.setVisibility(View.GONE);
            }

            if (chargeRecords.getCouponDeduce() > 0) {
                mRedPacketContainerRl.setVisibility(View.VISIBLE);
                hasDeduce = true;
            } else {
                mRedPacketContainerRl.setVisibility(View.GONE);
            }
            if (hasDeduce) {
                mPayPriceContainerLl.setVisibility(View.VISIBLE);
            } else {
                mPayPriceContainerLl.setVisibility(View.GONE);
            }

            mXitongZSTv.setVisibility(View.GONE);
        }

        // Only COMPLETE labels the price as paid; every other status labels it as the amount due.
        if (chargeRecords.getStatus() == PaymentStatus.COMPLETE.getValue()) {
            mPaidOrWaitTv.setText("实付款");
        } else {
            mPaidOrWaitTv.setText("需支付");
        }
        // Only WAIT shows the top banner, wait text and bottom bar holding the cancel and pay
        // buttons.
        if (chargeRecords.getStatus() == PaymentStatus.WAIT.getValue()) {
            mTopBgIv.setVisibility(View.VISIBLE);
            mWaitPayLl.setVisibility(View.VISIBLE);
            mRlBottom.setVisibility(View.VISIBLE);
        } else {
            mTopBgIv.setVisibility(View.GONE);
            mWaitPayLl.setVisibility(View.GONE);
            mRlBottom.setVisibility(View.GONE);
        }

        // The note section appears only for FD_PACKAGE with a non-null note; empty fields fall
        // back to a placeholder through buildNoteItem, while the tutor phone and WeChat fall back
        // only when null.
        if (chargeRecords.getGood() == Good.FD_PACKAGE.getValue()) {
            note = chargeRecords.getNote();
            if (note != null) {
                mNoteDetailContainerLl.setVisibility(View.VISIBLE);
                mNoteName.setText(buildNoteItem("学生姓名：", note.getName()));
                mNotePhone.setText(buildNoteItem("联系方式：", note.getPhone()));
                mNoteGrade.setText(buildNoteItem("年       级：", note.getGrade()));
                mNoteSubject.setText(buildNoteItem("科       目：", note.getSubject()));
                mNoteExtra.setText(buildNoteItem("备       注：", note.getExtra()));
                mNoteFuDaoPhone.setText(note.getFudaoPhone() == null ? "暂未获取" : note.getFudaoPhone());
                mNoteFuDaoWechat.setText(note.getFudaoWechat() == null ? "暂未获取" : note.getFudaoWechat());
            } else {
                mNoteDetailContainerLl.setVisibility(View.GONE);
            }
        } else {
            mNoteDetailContainerLl.setVisibility(View.GONE);
        }

        // Two hours in milliseconds, 7,200,000.
        long intervalTime = 2 * 60 * 60 * 1000;

        // Remaining time is two hours minus the gap between the order time and now; e.g. an order
        // placed 30 minutes ago gives 7,200,000 − 1,800,000 = 5,400,000. Math.abs makes an order
        // time in the future count the same way.
        remainingMillis = intervalTime - Math.abs(chargeRecords.getTime() - System.currentTimeMillis());
        // Anything under one second, negative included, divides to 0 or less and goes straight to
        // the auto-cancelled state.
        if (remainingMillis / 1000 > 0) {
            // One tick per minute, the first with no delay so the text shows at once. The count
            // passed next is one more than the whole minutes left, e.g. 5,400,000 / 60,000 + 1 = 91,
            // so the last tick, and the completion after it, fall when the time is up.
            countdownDisposable = Flowable.interval(0, 60000, TimeUnit.MILLISECONDS)
                    .take((int) (remainingMillis / (60 * 1000)) + 1)
                    .onBackpressureBuffer(Long.MAX_VALUE, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    }, BackpressureOverflowStrategy.DROP_LATEST)
                    .compose(YxSchedulers.ioToMain())
                    .subscribeWith(new YxSubscriber<Long>() {
                        @Override
                        public void onSuccess(Long aLong) {
                            long hour, minute;

                            hour = remainingMillis / (1000 * 60 * 60);

                            minute = (remainingMillis - hour * 60 * 60 * 1000) / (1000 * 60);

                            remainingMillis = remainingMillis - 60 * 1000;

                            mTimeWaitPayTv.setText("剩" + hour + "小时" + minute + "分自动关闭");
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            showAutoCancelled();
                        }
                    });

        } else {
            // Already past two hours: the auto-cancelled state is shown and OrderEvent posted at
            // once.
            showAutoCancelled();
        }
    }

    /**
     * 是否是辅导分流的订单
     */
    private boolean isFudaoDiversionOrder() {
        // True only when the record, the control config and the good number are all present and
        // the good number equals the configured diversion good id; any missing piece gives false.
        return !(chargeRecords == null ||
                HfsCommonPref.getControlConfig() == null ||
                TextUtils.isEmpty(chargeRecords.getGoodNo())) &&
                TextUtils.equals(chargeRecords.getGoodNo(), HfsCommonPref.getControlConfig().getFdDiversionGoodId());

    }

    /**
     * 辅导分流支付成功后弹出报名框
     */
    private void showFudaoSignUpDialog() {
        // The interceptor replaces the helper's own handling with a pay-success dialog; choice 0
        // returns result code 2, choice 1 RESULT_OK, any other choice leaves the result unset, and
        // every choice finishes the screen.
        SignUpDialogHelper fudaoSignupDialogHelper = new SignUpDialogHelper(this);
        fudaoSignupDialogHelper.setResultInterceptor(entity -> new FuDaoPaySuccessDialog(this, which -> {
            if (which == 0) {
                setResult(2);
            } else if (which == 1) {
                setResult(RESULT_OK);
            }
            finish();
        }).setPopContent(entity).show());
        fudaoSignupDialogHelper.signUpForActivity(FuDaoActivityId.FUDAO_COURSE, true);
    }

    @OnClick(R2.id.ybtn_cancel_order)
    public void cancelOrder(View view) {
        addDisposable(paymentsTask.getPaymentStatus(orderId)
                .compose(YxResultChecker.<PayMentsStatus>checkResult(true))
                .filter(new Predicate<YxHttpResult<PayMentsStatus>>() {
                    @Override
                    public boolean test(YxHttpResult<PayMentsStatus> result) throws Exception {
                        return result.getData() != null;
                    }
                })
                .compose(YxSchedulers.ioToMain())
                .subscribeWith(new YxSubscriber<YxHttpResult<PayMentsStatus>>() {
                    @Override
                    public void onSuccess(YxHttpResult<PayMentsStatus> result) {
                        if (result.getData().getStatus() == ThirdPartyPayStatus.NOT_PAYED.getValue()) {
                            // A new presenter is built on each click, with this activity as its
                            // view.
                            MyPayOrderPresenter myPayOrderPresenter = new MyPayOrderPresenter(PayOrderDetailActivity.this);
                            myPayOrderPresenter.cancelPayment(orderId);
                        } else {
                            // Any status other than not-paid is reported as already cancelled and
                            // the screen closes.
                            ToastUtils.showShort(PayOrderDetailActivity.this, "该订单已被取消");
                            finish();
                        }
                    }
                }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order_detail);
        ButterKnife.bind(this);
        setEventId("wd_wddd_ddmx_in");
        chargeRecords = (ChargeRecords) getIntent().getSerializableExtra("charge_records");// 接收charRecords
        orderId = chargeRecords.getId();
        showOrderDetail();
    }

    @Override
    public void onDeletePayment() {
        // Shows the cancel toast (refunded discounts named), then returns RESULT_OK and closes.
        HfsCommonPref.showCancelOrderToast(this, chargeRecords);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    /**
     * A null result or an empty Alipay argument shows the network error toast, a non-zero code
     * shows the server message, and every branch ends by dismissing the progress dialog.
     */
    public void onPayment(YxHttpResult<PrepayParams> result) {
        if (result == null) {
            Toast.makeText(this, R.string.error_msg_network, Toast.LENGTH_SHORT).show();
        } else if (result.getCode() == 0) {
            prepayParams = result.getData();
            // An order the server reports as complete skips the pay SDKs and goes straight to the
            // success screen.
            if (prepayParams.isComplete()) {
                jumpToPaySuccess();
            } else {
                // Pay-through 14 uses WeChat; every other value takes the Alipay path.
                if (chargeRecords.getPayThrough() == 14) {
                    payWithWechat(prepayParams);
                } else {
                    String alipayArg = prepayParams.getAlipayArg();
                    if (!TextUtils.isEmpty(alipayArg)) {
                        // The pay button stays disabled while Alipay runs and showFailDialog turns
                        // it back on; the WeChat path does not disable it.
                        mToPayTv.setEnabled(false);
                        payWithAlipay(alipayArg);
                    } else {
                        Toast.makeText(this, R.string.error_msg_network, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else {
            result.showMessage(this);
        }
        dismissProgress();
    }


    /**
     * Pressing OK sets result -1, the value of RESULT_OK, and re-enables the pay button, with a
     * null check since the dialog can outlive the views.
     */
    public void showFailDialog(String message) {
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(this);
        builder.setMessage((CharSequence) message);
        builder.setPositiveButton(android.R.string.ok, ((dialog, which) -> {
            setResult(-1);
            dialog.dismiss();
            if (mToPayTv != null) {
                mToPayTv.setEnabled(true);
            }

        }));
        builder.create().show();
    }

    @OnClick(R2.id.ybtn_to_pay)
    public void payOrder() {

        if (ShieldUtil.isShielded(this)) {
            return;
        }
        showProgress("加载中~", false);

        addDisposable(paymentsTask.getPaymentStatus(orderId)
                .compose(YxResultChecker.<PayMentsStatus>checkResult(true))
                .filter(new Predicate<YxHttpResult<PayMentsStatus>>() {
                    @Override
                    public boolean test(YxHttpResult<PayMentsStatus> result) throws Exception {
                        return result.getData() != null;
                    }
                })
                .flatMap(new Function<YxHttpResult<PayMentsStatus>, Flowable<YxHttpResult<PrepayParams>>>() {
                    @Override
                    public Flowable<YxHttpResult<PrepayParams>> apply(YxHttpResult<PayMentsStatus> result) throws Exception {
                        // Only a not-paid order asks for prepay parameters; otherwise a toast
                        // shows and a default result goes on, whose data the next filter then
                        // checks.
                        if (result.getData().getStatus() == ThirdPartyPayStatus.NOT_PAYED.getValue()) {
                            return paymentsTask.getPrepayParams(orderId, 1);
                        } else {
                            ToastUtils.showShort(PayOrderDetailActivity.this, "该订单已支付完成");
                            return Flowable.just(YxHttpResult.defaultResult());
                        }
                    }
                })
                .filter(new Predicate<YxHttpResult<PrepayParams>>() {
                    @Override
                    public boolean test(YxHttpResult<PrepayParams> result) throws Exception {
                        return result.getData() != null;
                    }
                })
                .compose(YxSchedulers.ioToMain())
                .doAfterTerminate(() -> dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult<PrepayParams>>() {
                    @Override
                    public void onSuccess(YxHttpResult<PrepayParams> result) {
                        if (result.getData() != null) {
                            // The payment id replaces orderId before onPayment, so a later cancel
                            // or pay click checks this payment.
                            orderId = result.getData().getPaymentId();
                            onPayment(result);
                        }
                    }
                }));
    }


    @Override
    public void showNoData(boolean noData) {

    }

    @Override
    public void onLoadComplete(boolean hasMore) {

    }

    /**
     * INVISIBLE keeps the hidden views' space in the layout; the posted OrderEvent goes to
     * whatever EventBus subscribers are registered.
     */
    private void showAutoCancelled() {
        mTimeWaitPayTv.setText("订单已自动取消");
        mWaitPayTv.setVisibility(View.INVISIBLE);
        mRlBottom.setVisibility(View.INVISIBLE);
        EventBus.getDefault().post(new OrderEvent());
    }

    /**
     * An empty text hides the label, so the -1 color and drawable passed in those cases never
     * reach setTextColor or setBackgroundResource.
     */
    private void setLabel(TextView view, final String text, int color, int drawableId) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
            view.setTextColor(color);
            view.setBackgroundResource(drawableId);
        }
    }

    /**
     * Each branch starts a success screen, sets RESULT_OK and finishes; membership and combination
     * goods both send type "vip", the latter adding isCombination, and goods not matched send an
     * empty type.
     */
    void jumpToPaySuccess() {
        if (chargeRecords.getGood() == Good.FD_PACKAGE.getValue()) {
            Intent intent = new Intent(this, FudaoPaySuccessfulActivity.class);
            // Needs prepayParams, set by onPayment before any pay callback can land here.
            intent.putExtra("extra_payment_id", prepayParams.getPaymentId());
            startActivity(intent);
            setResult(RESULT_OK);
            finish();
        } else if (chargeRecords.getGood() == Good.MEMBERSHIP.getValue()) {
            Intent intent = new Intent(this, PaySuccessfullyActivity.class);
            intent.putExtra("type", "vip");
            startActivity(intent);
            setResult(RESULT_OK);
            finish();
        } else if (chargeRecords.getGood() == Good.COMBINATION_GOOD.getValue()) {
            Intent intent = new Intent(this, PaySuccessfullyActivity.class);
            intent.putExtra("type", "vip");
            intent.putExtra("isCombination", true);
            startActivity(intent);
            setResult(RESULT_OK);
            finish();
        } else if (chargeRecords.getGood() == Good.STUDYCOIN.getValue()) {
            Intent intent = new Intent(this, PaySuccessfullyActivity.class);
            intent.putExtra("type", "xuebi");
            startActivity(intent);
            setResult(RESULT_OK);
            finish();
        } else if (chargeRecords.getGood() == Good.POINT_MALL_GOOD.getValue()) {
            Intent intent = new Intent(this, PaySuccessfullyActivity.class);
            intent.putExtra("type", "point_mail");
            startActivity(intent);
            setResult(RESULT_OK);
            finish();
        } else {
            Intent intent = new Intent(this, PaySuccessfullyActivity.class);
            intent.putExtra("type", "");
            startActivity(intent);
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Joins a plain title with content colored c23; null or whitespace-only content becomes the
     * placeholder, e.g. a title with content "  " ends with the colored placeholder.
     */
    private SpannableStringBuilder buildNoteItem(String title, String content) {
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        final String first = title;
        final String second = content != null && content.trim().length() != 0 ? content : "暂未获取";
        spannableStringBuilder.append(first);
        final ForegroundColorSpan secondSpan = new ForegroundColorSpan(
                ContextCompat.getColor(this, R.color.c23)
        );
        SpannableString secondText = new SpannableString(second);
        // SPAN_EXCLUSIVE_INCLUSIVE lets text later appended right after the content take the same
        // color.
        secondText.setSpan(secondSpan, 0, second.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.append(secondText);
        return spannableStringBuilder;
    }

    /**
     * Copies the seven WeChat fields into the map under the keys the pay call receives, and pays
     * with the app's WeChat id; cancel and failure both open the fail dialog.
     */
    private void payWithWechat(final PrepayParams params) {
        WeChatInfo weChatInfo = params.getWechatArg();
        HashMap<String, String> param = new HashMap<>();
        param.put("appid", weChatInfo.getAppid());
        param.put("partnerid", weChatInfo.getPartnerid());
        param.put("prepayid", weChatInfo.getPrepayid());
        param.put("noncestr", weChatInfo.getNoncestr());
        param.put("timestamp", weChatInfo.getTimestamp());
        param.put("package", weChatInfo.getPackageX());
        param.put("sign", weChatInfo.getSign());
        YxPay.Companion.payByWechat(this, HfsApp.getInstance().getWxId(), param, new PayCallback() {
            @Override
            public void onCancel(@NotNull Context context) {
                showFailDialog("支付取消");
            }

            @Override
            public void onSuccess(@NotNull Context context) {
                if (isFudaoDiversionOrder()) {
                    showFudaoSignUpDialog();
                } else {
                    jumpToPaySuccess();
                }
            }

            @Override
            public void onFailure(@NotNull Context context, int code, @NotNull String msg) {
                showFailDialog("支付失败");
            }
        });
    }

    private void payWithAlipay(String data) {
        // Both pay paths share the same success handling; only this one tells a result code apart
        // on failure.
        YxPay.Companion.payByAlipay(this, data, new PayCallback() {
            @Override
            public void onCancel(@NotNull Context context) {
                showFailDialog("支付取消");
            }

            @Override
            public void onSuccess(@NotNull Context context) {
                if (isFudaoDiversionOrder()) {
                    showFudaoSignUpDialog();
                } else {
                    jumpToPaySuccess();
                }
            }

            @Override
            public void onFailure(@NotNull Context context, int code, @NotNull String msg) {
                // Code 8000 gets a "payment result being confirmed" dialog, every other failure
                // code the plain failure dialog.
                if (code == 8000) {
                    showFailDialog("支付结果确认中");
                } else {
                    showFailDialog("支付失败");
                }
            }
        });
    }
}
