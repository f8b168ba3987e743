/*
 * Handles checkout of a tutoring lesson package: it shows the lesson count and price from the
 * package passed in the intent. The user picks a pay method through PayTypeActivity, and the
 * choice is saved in preferences under good_type_fudao_lesson. Confirm asks the server for a
 * payment order; onPayment then either finishes at once when the order is already complete or
 * hands off to WeChat or Alipay through YxPay. Any successful route ends in finishWithResult,
 * which returns the payment id. Cancelled and pending outcomes show a dialog that leads to the
 * order list, while failures open PayFailedActivity and close this screen.
 */
package com.allalix.user.recharge.fudaolessonpackages.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.membercenter.enums.Good;
import com.allalix.hfs.membercenter.enums.UseStudyCoin;
import com.allalix.hfs.mine.task.PaymentsTask;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.pay.PayCallback;
import com.allalix.pay.YxPay;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.user.R;
import com.allalix.user.R2;
import com.allalix.user.mine.activity.MyPayOrderListActivity;
import com.allalix.user.recharge.activity.PayFailedActivity;
import com.allalix.user.recharge.activity.PayTypeActivity;
import com.allalix.utils.CommonUtils;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.payments.entity.FudaoGoodList;
import com.allalix.yxrequest.payments.entity.PaymentsResult;
import com.allalix.yxrequest.payments.entity.WeChatInfo;
import com.allalix.yxrequest.payments.request.VoSendPayReq;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class FudaoPaymentActivity extends BaseActivity {

    @BindView(R2.id.tv_vip_paytype)
    TextView mTvVipPaytype;
    @BindView(R2.id.tv_count)
    TextView mTvCount;
    @BindView(R2.id.tv_price)
    TextView mTvPrice;
    @BindView(R2.id.tv_payment_price)
    TextView mTvPaymentPrice;
    @BindView(R2.id.tv_pay_queren)
    TextView mTvPayQueren;

    /**
     * Request code for PayTypeActivity, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_PAY_TYPE = 1;
    public static final String EXTRA_FUDAO_LESSON = "extra_fudao_lesson";

    /**
     * Set in onPayment when the result code is 0. finishWithResult reads its payment id, so every
     * success path runs after this field is assigned.
     */
    private PaymentsResult paymentsResult;
    /**
     * -1 means no method has been chosen; setPayType only names the values 111 and 14.
     */
    private int payType = -1;
    private FudaoGoodList.FudaoLessonPackage lessonPackage;
    private PaymentsTask paymentsTask = new PaymentsTask();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fudao_payment);
        ButterKnife.bind(this);
        // If the extra is missing, onCreate returns early: the price views stay unfilled, no pay
        // type is restored, and getPayOrder's null check turns the confirm click into a no-op.
        lessonPackage = (FudaoGoodList.FudaoLessonPackage) getIntent()
                .getSerializableExtra(EXTRA_FUDAO_LESSON);
        if (lessonPackage == null) {
            return;
        }
        showLessonInfo();

        // Restores the last method chosen for this good type, so the label is already set on later
        // visits.
        payType = HfsCommonPref.getPayType("good_type_fudao_lesson");
        setPayType();
    }

    /**
     * The promotion price is used only when it is strictly greater than zero; a promotion price of
     * 0 falls back to the regular price. The same string fills both the price and the
     * amount-to-pay views.
     */
    void showLessonInfo() {
        mTvCount.setText(lessonPackage.getLessonCount() + "课时");
        String priceString;
        if (lessonPackage.getPromotionPrice() > 0) {
            priceString = "￥" + CommonUtils.formatPrice(lessonPackage.getPromotionPrice());
        } else {
            priceString = "￥" + CommonUtils.formatPrice(lessonPackage.getPrice());
        }
        mTvPrice.setText(priceString);
        mTvPaymentPrice.setText(priceString);
    }

    @OnClick(R2.id.tv_pay_queren)
    public void getPayOrder() {
        // Returns without a request when ShieldUtil.isShielded is true or no package was loaded.
        if (ShieldUtil.isShielded(this) || lessonPackage == null) {
            return;
        }
        // Progress shown here is dismissed at the end of onPayment.
        showProgress(getString(R.string.progressloading));
        VoSendPayReq req = new VoSendPayReq();
        req.setGoodNo(lessonPackage.getNo());
        req.setGoodType(Good.FD_PACKAGE.getValue());
        req.setUseStudyCoin(UseStudyCoin.None.getValue());
        req.setPayThrough(payType);

        payment(req);
    }

    public void payment(VoSendPayReq req) {
        // checkResult(true) is applied to the response before onResult forwards it to onPayment.
        addDisposable(paymentsTask.sendPay(req)
                .compose(YxResultChecker.checkResult(true))
                .subscribeWith(new YxSubscriber<YxHttpResult<PaymentsResult>>() {
                            @Override
                            public void onResult(YxHttpResult<PaymentsResult> result) {
                                onPayment(result);
                            }
                        }));
    }

    /**
     * Three branches. A null result toasts a network error. Code 0 either finishes immediately
     * when the order is complete or starts a payment in the chosen app. Any other code shows the
     * server's message. Progress is dismissed after every branch.
     */
    public void onPayment(YxHttpResult<PaymentsResult> result) {
        if (result == null) {
            Toast.makeText(this, R.string.error_msg_network, Toast.LENGTH_SHORT).show();
        } else if (result.getCode() == 0) {
            paymentsResult = result.getData();
            if (paymentsResult.isComplete()) {
                finishWithResult();
            } else {
                // 14 is the WeChat pay type
                if (payType == 14) {
                    payByWechat(paymentsResult);
                } else {
                    final String info = paymentsResult.getAlipayArg();
                    if (!TextUtils.isEmpty(info)) {
                        // Disabling the confirm button prevents a second Alipay launch; onResume
                        // enables it again when the user returns.
                        mTvPayQueren.setEnabled(false);
                        payByAlipay(info);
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
     * The callback handles three outcomes. Cancellation shows a dialog, success returns the
     * payment id, and failure either shows a dialog or the failure page.
     */
    private void payByAlipay(final String payInfo) {
        YxPay.INSTANCE.aliPay(this, payInfo, new PayCallback() {
            @Override
            public void onCancel(@NotNull Context context) {
                showFailDialog("支付取消");
            }

            @Override
            public void onSuccess(@NotNull Context context) {
                finishWithResult();
            }

            @Override
            public void onFailure(@NotNull Context context, int code, @NotNull String msg) {
                // Code 8000 gets the "支付结果确认中" dialog, which leads to the order list, rather than
                // PayFailedActivity.
                if (code == 8000) {
                    showFailDialog("支付结果确认中");
                } else {
                    showPayFailedActivity("FudaoPaymentActivity");
                }
            }
        });
    }

    /**
     * Copies the server-supplied WeChat fields into the map under the keys listed below, with the
     * server's packageX value placed under "package". The app id comes from HfsApp. On failure the
     * page tag passed along is "OrderDetailActivity".
     */
    private void payByWechat(PaymentsResult paymentsResult) {
        WeChatInfo wechatArg = paymentsResult.getWechatArg();

        HashMap<String, String> payRequest = new HashMap<>();
        payRequest.put("appid", wechatArg.getAppid());
        payRequest.put("partnerid", wechatArg.getPartnerid());
        payRequest.put("prepayid", wechatArg.getPrepayid());
        payRequest.put("noncestr", wechatArg.getNoncestr());
        payRequest.put("timestamp", wechatArg.getTimestamp());
        payRequest.put("package", wechatArg.getPackageX());
        payRequest.put("sign", wechatArg.getSign());

        YxPay.INSTANCE.wechatPay(this, HfsApp.getInstance().getWxId(), payRequest, new PayCallback() {
            @Override
            public void onCancel(@NotNull Context context) {
                showFailDialog("支付取消");
            }

            @Override
            public void onSuccess(@NotNull Context context) {
                finishWithResult();
            }

            @Override
            public void onFailure(@NotNull Context context, int code, @NotNull String msg) {
                showPayFailedActivity("OrderDetailActivity");
            }
        });
    }

    /**
     * The page_type extra tells PayTypeActivity which good the choice is for. The choice comes
     * back in onActivityResult.
     */
    @OnClick(R2.id.rl_vip_pay)
    public void onClickVipPay() {
        Intent intent = new Intent(this, PayTypeActivity.class);
        intent.putExtra("page_type", "good_type_fudao_lesson");
        startActivityForResult(intent, REQUEST_CODE_PAY_TYPE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PAY_TYPE) {
                payType = data.getIntExtra("value_paytype", -1);
                HfsCommonPref.savePayType(payType, "good_type_fudao_lesson");
                setPayType();
            }
        }
    }

    // 111 is Alipay, 14 is WeChat
    private void setPayType() {
        // Any other value, including -1, clears the label.
        if (payType == 111) {
            mTvVipPaytype.setText("支付宝");
        } else if (payType == 14) {
            mTvVipPaytype.setText("微信");
        } else {
            mTvVipPaytype.setText("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mTvPayQueren != null) {
            mTvPayQueren.setEnabled(true);
        }
    }

    /**
     * Returns RESULT_OK with code 0 and the payment id under yxHttpResult.
     */
    void finishWithResult() {
        Intent intent = new Intent();

        YxHttpResult<String> result = new YxHttpResult<>();
        result.setCode(0);
        result.setData(paymentsResult.getPaymentId());
        intent.putExtra("yxHttpResult", result);

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The OK button opens the order list without finishing this screen, so back returns here.
     */
    public void showFailDialog(String msg) {
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(FudaoPaymentActivity.this);
        builder.setMessage(msg);
        builder.setPositiveButton(android.R.string.ok, (DialogInterface dialog, int which) -> {
                startActivity(new Intent(FudaoPaymentActivity.this, MyPayOrderListActivity.class));
        });
        builder.create().show();
    }

    /**
     * This screen finishes right after starting the failure page, so the failure page replaces it
     * in the back stack.
     */
    public void showPayFailedActivity(String page) {
        Intent intent = new Intent(FudaoPaymentActivity.this,PayFailedActivity.class);
        intent.putExtra("failed_from", page);
        startActivity(intent);
        FudaoPaymentActivity.this.finish();
    }
}
