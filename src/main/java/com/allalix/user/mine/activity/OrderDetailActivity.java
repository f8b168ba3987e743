/*
 * Shows one charge record passed in through the intent and lets the user pay for it. onCreate
 * reads the record, takes its id as orderId and calls showOrderInfo, which fills in the name,
 * price and deduction rows and wires up the title bar and the confirm button. Pressing confirm
 * asks the server for the payment status and requests prepay parameters only for an unpaid order.
 * onPayment then sends the order to the WeChat or Alipay path according to the record's payThrough
 * code. Each payment callback ends in jumpToPaySuccess, the sign-up dialog for the diversion good,
 * a failure dialog or the failure screen, with orderId, prepayParams and chargeRecords shared
 * across these steps.
 */
package com.allalix.user.mine.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.fudao.FuDaoActivityId;
import com.allalix.hfs.fudao.FuDaoPaySuccessDialog;
import com.allalix.hfs.fudao.SignUpDialogHelper;
import com.allalix.hfs.membercenter.enums.Good;
import com.allalix.hfs.mine.task.PaymentsTask;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.pay.PayCallback;
import com.allalix.pay.YxPay;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.ui.titlebarfactory.TitleBarClickListener;
import com.allalix.ui.titlebarfactory.YxTitleContainer;
import com.allalix.user.R;
import com.allalix.user.R2;
import com.allalix.user.mine.enums.PayThrough;
import com.allalix.user.recharge.activity.PayFailedActivity;
import com.allalix.user.recharge.activity.PaySuccessfullyActivity;
import com.allalix.user.recharge.activity.RechargeActivity;
import com.allalix.user.recharge.fudaolessonpackages.activity.FudaoPaySuccessfulActivity;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.career.vip.entity.RefreshCareerVipEvent;
import com.allalix.yxrequest.enums.ThirdPartyPayStatus;
import com.allalix.yxrequest.payments.entity.ChargeRecords;
import com.allalix.yxrequest.payments.entity.PayMentsStatus;
import com.allalix.yxrequest.payments.entity.PrepayParams;
import com.allalix.yxrequest.payments.entity.WeChatInfo;

import io.reactivex.Flowable;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Must be started with a ChargeRecords extra under CHARGE_RECORD, because onCreate dereferences it
 * at once.
 */
public class OrderDetailActivity extends BaseActivity {
    @BindView(R2.id.title)
    YxTitleContainer mTitle;
    @BindView(R2.id.tv_good_name)
    TextView mTvGoodName;
    @BindView(R2.id.tv_price)
    TextView mTvPrice;
    @BindView(R2.id.view_line1)
    View mViewLine1;
    @BindView(R2.id.redPacketPriceTv)
    TextView mRedPacketPriceTv;
    @BindView(R2.id.redPacketContainerRl)
    RelativeLayout mRedPacketContainerRl;
    @BindView(R2.id.liveCoursePriceTv)
    TextView mLiveCoursePriceTv;
    @BindView(R2.id.liveCourseContainerRl)
    RelativeLayout mLiveCourseContainerRl;
    @BindView(R2.id.xuebiPriceTv)
    TextView mXuebiPriceTv;
    @BindView(R2.id.xuebiContainerRl)
    RelativeLayout mXuebiContainerRl;
    @BindView(R2.id.payPriceContainerLl)
    LinearLayout mPayPriceContainerLl;
    @BindView(R2.id.constraint_layout)
    ConstraintLayout mConstraintLayout;
    @BindView(R2.id.tv_price_need_pay)
    TextView mTvPriceNeedPay;
    @BindView(R2.id.rl_need_pay)
    RelativeLayout mRlNeedPay;
    @BindView(R2.id.lineContainer)
    View mLineContainer;
    @BindView(R2.id.tv_pay_type)
    TextView mTvPayType;
    @BindView(R2.id.tv_pay_queren)
    TextView mTvPayQueren;

    /**
     * Intent extra key under which the caller puts the serializable ChargeRecords.
     */
    public static final String CHARGE_RECORD = "ChargeRecords";
    /**
     * Set to true by showOrderInfo when any of the three deductions is positive, and it decides
     * whether the paid-amount block is shown. Nothing sets it back to false.
     */
    private boolean hasDeduction = false;
    ChargeRecords chargeRecords  ;

    /**
     * Last prepay response accepted by onPayment; jumpToPaySuccess reads its payment id for the
     * FD_PACKAGE case, so it must be set before that method runs.
     */
    private PrepayParams prepayParams;
    private PaymentsTask paymentsTask = new PaymentsTask();

    /**
     * Starts as the charge record id and is replaced by the payment id from each prepay response
     * with data, so a second confirm press queries the status with that payment id.
     */
    String orderId;

    private void showOrderInfo() {
        // On back, a live course or combination live course offers membership unless it is the
        // diversion order; every other good simply closes the screen.
        mTitle.setOnTitleBarClickListener(new TitleBarClickListener() {
            @Override
            public void onLeftClick() {
                if (chargeRecords.getGood() == Good.LIVE_COURSE.getValue() || chargeRecords.getGood() == Good.COMBINATION_LIVE_COURSE.getValue()) {
                    if (isDiversionOrder()) {
                        finish();
                    } else {
                        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(OrderDetailActivity.this);
                        builder.setMessage("成为会员，就可以免费收听课程啦~");
                        // The negative button finishes this screen, while the positive one opens
                        // RechargeActivity at page 0 and leaves this screen open.
                        builder.setNegativeButton("取消支付", (di, i) -> finish());
                        builder.setPositiveButton("成为会员", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                Intent intent = new Intent();
                                intent.setClass(OrderDetailActivity.this, RechargeActivity.class);
                                intent.putExtra("extra_page", 0);
                                startActivity(intent);
                            }
                        });
                        YxAlertDialog dialog = builder.create();
                        dialog.show();
                    }

                } else {
                    finish();
                }
            }
        });
        // Picks the name by good type: a live course uses the course name, a combination uses the
        // group name, a debit card uses the good description, and anything else uses the
        // description plus the quantity when one is set, e.g. description "X" with quantity "3"
        // gives "X 3".
        int good = chargeRecords.getGood();
        //商品名称
        String s = good == Good.LIVE_COURSE.getValue() ? chargeRecords.getCourseName() :
                (good == Good.COMBINATION_LIVE_COURSE.getValue() ? chargeRecords.getLiveGroupName() :
                        (good == Good.LIVE_COURSE_DEBIT_CARD.getValue() ? Good.getDescription(good) : (TextUtils.isEmpty(chargeRecords.getQuantity()) ? Good.getDescription(good) : Good.getDescription(good) + " " + chargeRecords.getQuantity())));
        mTvGoodName.setText(s);
        // A cash amount of -1 is turned into 0 before the sums below, so it does not lower the
        // total or show a negative amount due.
        if (chargeRecords.getCashAmount() == -1)
            chargeRecords.setCashAmount(0);

        // The original price is rebuilt as cash plus the three deductions, e.g. coupon 5 + cash 20
        // + coin 3.5 + card 0 = 28.5, shown as ￥28.5; a sum of zero or less shows ￥0.
        float f = chargeRecords.getCouponDeduce() + chargeRecords.getCashAmount() + chargeRecords.getStudyCoinDeduceFloat() + chargeRecords.getLiveCourseDebitCardDeduce();
        mTvPrice.setText("￥" + (f > 0 ? f : "0"));
        mRedPacketPriceTv.setText("-￥" + chargeRecords.getCouponDeduce());
        //直播券
        mLiveCoursePriceTv.setText("-￥" + chargeRecords.getLiveCourseDebitCardDeduce());

        mXuebiPriceTv.setText("-￥" + CommonUtils.formatFloat(chargeRecords.getStudyCoinDeduceFloat()));
        mTvPriceNeedPay.setText("￥" + (chargeRecords.getCashAmount() > 0 ? chargeRecords.getCashAmount() : "0"));
        mTvPayType.setText(PayThrough.getPayThrough(chargeRecords.getPayThrough()).getName());

        // Each deduction row is shown only when its amount is positive, and any shown row marks
        // hasDeduction.
        if (chargeRecords.getLiveCourseDebitCardDeduce() > 0) {
            mLiveCourseContainerRl.setVisibility(View.VISIBLE);
            hasDeduction = true;
        } else {
            mLiveCourseContainerRl.setVisibility(View.GONE);
        }
        //paiedXuebi显示
        if (chargeRecords.getStudyCoinDeduceFloat() > 0) {
            mXuebiContainerRl.setVisibility(View.VISIBLE);
            hasDeduction = true;
        } else {
            mXuebiContainerRl.setVisibility(View.GONE);
        }
        //paidRedpacket显示
        if (chargeRecords.getCouponDeduce() > 0) {
            mRedPacketContainerRl.setVisibility(View.VISIBLE);
            hasDeduction = true;
        } else {
            mRedPacketContainerRl.setVisibility(View.GONE);
        }
        //已付金额
        if (hasDeduction) {
            mPayPriceContainerLl.setVisibility(View.VISIBLE);
            if (mRedPacketContainerRl.getVisibility() == View.GONE) {
                mLineContainer.setVisibility(View.VISIBLE);
            } else {
                mLineContainer.setVisibility(View.GONE);
            }
        } else {
            mPayPriceContainerLl.setVisibility(View.GONE);
        }

        mTvPayQueren.setOnClickListener(view -> {
            // Does nothing, with no request and no progress, when ShieldUtil reports this context
            // as shielded.
            if (ShieldUtil.isShielded(this)) {
                return;
            }

            showProgress("加载中~", false);
            // Results with null data are dropped by the filter and never reach onResult. Only the
            // NOT_PAYED status goes on to fetch prepay params (second argument 1); any other
            // status shows a toast and passes a default result. The progress indicator is
            // dismissed after the stream ends either way.
            addDisposable(paymentsTask.getPaymentStatus(orderId).compose(YxResultChecker.checkResult(true))
                    .filter(yxHttpResult -> yxHttpResult.getData() != null)
                    .flatMap(yxHttpResult -> {
                        PayMentsStatus status = yxHttpResult.getData();
                        if (status.getStatus() == ThirdPartyPayStatus.NOT_PAYED.getValue())
                            return paymentsTask.getPrepayParams(orderId, 1);
                        else {
                            ToastUtils.showToast(this, "该订单已支付完成");
                            return Flowable.just(YxHttpResult.<PrepayParams>defaultResult());
                        }

                    }).compose(YxSchedulers.flowableIoToMain())
                    .doAfterTerminate(() -> {
                        dismissProgress();
                    }).subscribeWith(new YxSubscriber<YxHttpResult<PrepayParams>>() {
                        @Override
                        public void onResult(YxHttpResult<PrepayParams> result) {
                            if (result.getData() != null) {
                                // The payment id replaces orderId before onPayment runs, so later
                                // status checks use it.
                                orderId = result.getData().getPaymentId();
                                onPayment(result);
                            }

                        }
                    }));
        });
    }

    /**
     * Returns true only when the record and the control config both exist and the record's good
     * number is non-empty and equal to the configured diversion good id.
     */
    private boolean isDiversionOrder() {
        return chargeRecords != null && HfsCommonPref.getControlConfig() != null
                && !TextUtils.isEmpty(chargeRecords.getGoodNo())
                && TextUtils.equals(chargeRecords.getGoodNo(),
                HfsCommonPref.getControlConfig().getFdDiversionGoodId());
    }

    /**
     * Signs up for the FUDAO_COURSE activity and shows the returned entity in
     * FuDaoPaySuccessDialog. Choice 0 sets result code 2, choice 1 sets RESULT_OK, any other
     * choice leaves the result unchanged, and every choice finishes the screen.
     */
    private void showFuDaoPaySuccessDialog() {
        SignUpDialogHelper signUpDialogHelper = new SignUpDialogHelper(this);
        signUpDialogHelper.setResultInterceptor(entity -> new FuDaoPaySuccessDialog
                (OrderDetailActivity.this, input -> {
                    switch (input) {
                        case 0:
                            setResult(2);
                            break;
                        case 1:
                            setResult(RESULT_OK);
                            break;
                    }
                    finish();
                }).setPopContent(entity).show());
        signUpDialogHelper.signUpForActivity(FuDaoActivityId.FUDAO_COURSE, true);
    }


    /**
     * ButterKnife.bind must run before showOrderInfo, because that method uses the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        chargeRecords = (ChargeRecords) getIntent().getSerializableExtra(CHARGE_RECORD);
        orderId = chargeRecords.getId();
        showOrderInfo();
    }

    /**
     * A null result shows a network error. Code 0 with a complete prepay goes straight to success;
     * otherwise payThrough 14 takes the WeChat path, and any other code needs a non-empty Alipay
     * argument. A non-zero code shows the server's message.
     */
    public void onPayment(YxHttpResult<PrepayParams> result) {
        if (result == null) {
            Toast.makeText(this, R.string.error_msg_network, Toast.LENGTH_SHORT).show();
            dismissProgress();
            return;
        } else if (result.getCode() == 0) {
            prepayParams = result.getData();
            if (prepayParams.isComplete()) {
                jumpToPaySuccess();
            } else {
                if (chargeRecords.getPayThrough() == 14) {
                    payWithWeChat(prepayParams);
                } else {
                    String alipayArg = prepayParams.getAlipayArg();
                    if (!TextUtils.isEmpty(alipayArg)) {
                        // Disables confirm while Alipay runs; showFailDialog's OK button turns it
                        // back on.
                        mTvPayQueren.setEnabled(false);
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
     * Pressing OK sets RESULT_OK and re-enables confirm; the null check covers a view already
     * cleared by unbind.
     */
    public void showFailDialog(String message) {
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    setResult(RESULT_OK);
                    dialog.dismiss();
                    if (mTvPayQueren != null) {
                        mTvPayQueren.setEnabled(true);
                    }
                }
        );
        builder.create().show();
    }


    /**
     * Passes its caller name as "failed_from" and closes this screen, so the failure screen
     * replaces it.
     */
    public void showPayFailedActivity(String from) {
        Intent intent = new Intent(this, PayFailedActivity.class);
        intent.putExtra("failed_from", from);
        startActivity(intent);
        finish();
    }


    /**
     * On success, the diversion order gets the sign-up dialog and other orders go to the success
     * screen. Failure status 8000 shows a dialog and stays on this screen; any other status opens
     * the failure screen.
     */
    private void payWithAlipay(String alipayArg) {
        YxPay.Companion.alipay(this, alipayArg, new PayCallback() {
            @Override
            public void onCancel(@NotNull Context context) {
                showFailDialog("支付取消");
            }

            @Override
            public void onSuccess(@NotNull Context context) {
                if (isDiversionOrder()) {
                    showFuDaoPaySuccessDialog();
                } else {
                    jumpToPaySuccess();
                }
            }

            @Override
            public void onFailure(@NotNull Context context, int resultStatus, @NotNull String s) {
                if (resultStatus == 8000) {
                    showFailDialog("支付结果确认中");
                } else {
                    showPayFailedActivity("OrderDetailActivity");
                }
            }
        });
    }

    /**
     * Every branch sets RESULT_OK and finishes; they differ in the target screen and the "type"
     * extra. FD_PACKAGE passes the prepay payment id. SY_MEMBERSHIP only posts
     * RefreshCareerVipEvent and opens no screen.
     */
    void jumpToPaySuccess() {
        if (chargeRecords.getGood() == Good.FD_PACKAGE.getValue()) {
            Intent intent = new Intent(this, FudaoPaySuccessfulActivity.class);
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
        } else if (chargeRecords.getGood() == Good.SY_MEMBERSHIP.getValue()) {
            EventBus.getDefault().post(new RefreshCareerVipEvent());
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
     * Copies the seven WeChat fields into a string map for wechatPay. Unlike the Alipay path,
     * every failure opens the failure screen without checking a status code.
     */
    private void payWithWeChat(PrepayParams prepayParams) {
        WeChatInfo wechatArg = prepayParams.getWechatArg();
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", wechatArg.getAppid());
        map.put("partnerid", wechatArg.getPartnerid());
        map.put("prepayid", wechatArg.getPrepayid());
        map.put("noncestr", wechatArg.getNoncestr());
        map.put("timestamp", wechatArg.getTimestamp());
        // The "package" key is filled from getPackageX.
        map.put("package", wechatArg.getPackageX());
        map.put("sign", wechatArg.getSign());
        YxPay.Companion.wechatPay(this, HfsApp.getInstance().getWxId(), map, new PayCallback() {
            @Override
            public void onCancel(@NotNull Context context) {
                showFailDialog("支付取消");
            }

            @Override
            public void onSuccess(@NotNull Context context) {
                if (isDiversionOrder()) {
                    showFuDaoPaySuccessDialog();
                } else {
                    jumpToPaySuccess();
                }
            }

            @Override
            public void onFailure(@NotNull Context context, int code, @NotNull String s) {
                showPayFailedActivity("OrderDetailActivity");
            }
        });
    }
}
