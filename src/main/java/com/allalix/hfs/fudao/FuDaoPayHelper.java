/*
 * Drives a purchase flow. startPay checks the client type and a stored user string, then opens
 * FuDaoPayDialog. The dialog's choice comes back through onPayTypeSelected, which stores the
 * payment code and sends a pay request. A response that is not already complete goes to the Alipay
 * or WeChat pay wrapper. A successful payment opens a sign-up dialog for the activity matched from
 * activityId, while cancel or failure shows a dialog leading to the order list. payThrough and
 * paymentsResult carry state between these steps, so requestPay and handlePayResult depend on
 * onPayTypeSelected having run first.
 */
package com.allalix.hfs.fudao;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.R;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.membercenter.enums.Good;
import com.allalix.hfs.membercenter.enums.UseStudyCoin;
import com.allalix.hfs.mine.task.PaymentsTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.pay.PayCallback;
import com.allalix.pay.YxPay;
import com.allalix.utils.CommonUtils;
import com.allalix.yxdnaui.AfdDialogsKt;
import com.allalix.yxrequest.payments.entity.PaymentsResult;
import com.allalix.yxrequest.payments.entity.WeChatInfo;
import com.allalix.yxrequest.payments.request.VoSendPayReq;

import java.util.HashMap;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public class FuDaoPayHelper implements FuDaoPayDialog.OnPayDialogResultInterface {

    public interface OnBindPhoneListener {
        void onBindPhoneRequired();
    }

    /**
     * Matched against the FuDaoActivityId constants when sign-up opens. It may be null or empty.
     */
    private String activityId;

    private boolean autoSignUp;

    private PaymentsTask paymentsTask;
    private BaseActivity activity;
    private SignUpDialogHelper.OnSignUpResultInterceptor signUpInterceptor;
    /**
     * Payment code chosen in the dialog: 11 or 14 as set by FuDaoPayDialog, and 0 before any
     * choice.
     */
    private int payThrough = 0;
    /**
     * Saved by handlePayResult so payWithWechat can read its WeChat arguments.
     */
    private PaymentsResult paymentsResult;

    OnBindPhoneListener bindPhoneListener;

    private FuDaoPayDialog payDialog;

    /**
     * Creates the dialog at once and, for a logged-in user, preloads the price without a progress
     * indicator, so a later show can open without a request.
     */
    public FuDaoPayHelper(BaseActivity activity) {
        paymentsTask = new PaymentsTask();
        this.activity = activity;
        payDialog = new FuDaoPayDialog(activity, this);
        if(HfsApp.isUserLogin()){
            payDialog.fetchPrice(activity, false,false);
        }
    }

    public FuDaoPayHelper(BaseActivity baseActivity, SignUpDialogHelper.OnSignUpResultInterceptor signUpResultInterceptor) {
        this(baseActivity);
        this.signUpInterceptor = signUpResultInterceptor;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setAutoSignUp(boolean autoSignUp) {
        this.autoSignUp = autoSignUp;
    }

    public void setBindPhoneListener(OnBindPhoneListener listener) {
        this.bindPhoneListener = listener;
    }

    /**
     * Returns the constant whose id equals activityId. With no match, an empty or null activityId
     * falls back to H5_BAOMMING_FUDAO. Any other value is passed to setActivityId on H5_OTHER,
     * which as an enum constant is a single shared instance.
     */
    private FuDaoActivityId findActivityId() {
        FuDaoActivityId[] ids = FuDaoActivityId.values();
        for (int i = 0; i < ids.length; i ++) {
            if (ids[i].getActivityId().equals(activityId)) {
                return ids[i];
            }
        }
        FuDaoActivityId id = FuDaoActivityId.H5_BAOMMING_FUDAO;
        if(!TextUtils.isEmpty(activityId)) {
            id = FuDaoActivityId.H5_OTHER;
            id.setActivityId(activityId);
        }
        return id;
    }

    public void showPayDialog(BaseActivity activity) {
        if(this.activity == null || payDialog == null) return;
        payDialog.show(activity);
    }

    /** 立即报名 */
    public void startPay() {
        // Does nothing on the student client. If the stored user string is blank, it calls the
        // bind-phone listener instead of opening the dialog, so that listener must be set before
        // startPay reaches this case.
        if (HfsApp.getInstance().isStudentClient()){
            return;
        }
        if(TextUtils.isEmpty(HfsCommonPref.getUserStringY())){
            bindPhoneListener.onBindPhoneRequired();
            return;
        }
        if (activity != null){
            showPayDialog(activity);
        }
    }

    /**
     * Cancel only closes the dialog. The positive button opens the order list screen through
     * ARouter and then closes, so a new payment starts from that screen.
     */
    public void showPayFailedDialog() {
        AfdDialogsKt.createDialog1a(activity, (dialogView)->{
            TextView tvContent = dialogView.getContentTextView();
            tvContent.setGravity(Gravity.CENTER);
            dialogView.setDialogTitle("报名失败");
            dialogView.setContent("报名失败，请重新支付！");
            dialogView.setOnCancelListener((dialogView1)->{
                dialogView1.dismiss();
                return Unit.INSTANCE;
            });

            dialogView.setPositiveButton("重新支付", true, (dialogView1) -> {
                ARouter.getInstance().build("/user/activity/MyPayOrderListActivity").navigation();
                dialogView1.dismiss();
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        }).show();
    }

    public String getActivityId2() {
        return activityId;
    }

    /**
     * The good number comes from the control config, and the stored payThrough selects the
     * channel. An empty coupon id and the local IP address are sent along.
     */
    public void requestPay() {
        VoSendPayReq req = new VoSendPayReq();
        req.setGoodNo(HfsCommonPref.getControlConfig().getFdDiversionGoodId());
        req.setGoodType(Good.FD_DIVERSION_GOOD.getValue());
        req.setUseStudyCoin(UseStudyCoin.None.getValue());
        req.setCouponId("");
        req.setIp(CommonUtils.getIpAddress());
        req.setPayThrough(payThrough);
        req.setUseLiveCourseDebitCard(2);

        activity.addDisposable(paymentsTask
            .sendPay(req)
            .compose(YxSchedulers.applySchedulers())
            .subscribeWith(new YxSubscriber<YxHttpResult<PaymentsResult>>() {

                @Override
                public void onResult(YxHttpResult<PaymentsResult> result) {
                    // A complete payment only shows a toast and skips the sign-up dialog; an
                    // incomplete one continues to the pay wrapper.
                    if (result.isSuccess()) {
                        if (result.getData().isComplete()) {
                            Toast.makeText(activity, "购买成功", Toast.LENGTH_SHORT).show();
                        }else{
                            handlePayResult(result.getData());
                        }
                    } else {
                        Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }));
    }

    /**
     * Code 14 goes to WeChat. Every other code, including 11, uses the Alipay sign string, and an
     * empty sign shows the network error toast instead.
     */
    public void handlePayResult(PaymentsResult result) {
        paymentsResult = result;
        if (payThrough == 14) {
            payWithWechat();
        } else {
            String sign = result.getAlipayArg();
            if (!TextUtils.isEmpty(sign)) {
                payWithAlipay(sign);
            } else {
                Toast.makeText(activity, R.string.error_msg_network, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Success opens sign-up; cancel and every failure code, 8000 included, show the same retry
     * dialog.
     */
    private void payWithAlipay(String sign) {

        YxPay.Companion.aliPay(activity, sign, new PayCallback() {
            @Override
            public void onCancel(@NotNull Context context) {
                showPayFailedDialog();
            }

            @Override
            public void onSuccess(@NotNull Context context) {
                openSignUp();
            }

            @Override
            public void onFailure(@NotNull Context context, int i, @NotNull String s) {
                if (i == 8000) {
                    showPayFailedDialog();
                }else {
                    showPayFailedDialog();
                }
            }
        });
    }

    /**
     * Builds a new SignUpDialogHelper for each successful payment with autoSignUp and the optional
     * interceptor, and shows it for the matched activity id.
     */
    private void openSignUp() {
        if(activity != null) {
            SignUpDialogHelper helper = new SignUpDialogHelper(activity);
            helper.setAutoSignUp(autoSignUp);
            if(signUpInterceptor != null) {
                helper.setResultInterceptor(signUpInterceptor);
            }
            helper.showSignUpDialog(findActivityId(), true);
        }
    }

    private void payWithWechat() {
        // Copies the server's WeChat arguments into the map keys passed to wechatPay; the package
        // value comes from getPackageX.
        WeChatInfo wechatArg = paymentsResult.getWechatArg();
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("appid", wechatArg.getAppid());
        stringStringHashMap.put("partnerid", wechatArg.getPartnerid());
        stringStringHashMap.put("prepayid", wechatArg.getPrepayid());
        stringStringHashMap.put("noncestr", wechatArg.getNoncestr());
        stringStringHashMap.put("timestamp", wechatArg.getTimestamp());
        stringStringHashMap.put("package", wechatArg.getPackageX());
        stringStringHashMap.put("sign", wechatArg.getSign());
        YxPay.Companion.wechatPay(activity, HfsApp.getInstance().getWxId(), stringStringHashMap,
            new PayCallback() {
                @Override
                public void onCancel(@NotNull Context context) {
                    showPayFailedDialog();
                }

                @Override
                public void onSuccess(@NotNull Context context) {
                    openSignUp();
                }

                @Override
                public void onFailure(@NotNull Context context, int i, @NotNull String s) {
                    showPayFailedDialog();
                }
            });
    }

    /**
     * Called by the dialog once both of its checks pass. payType must be stored before requestPay
     * because it selects the channel for the request and later for handlePayResult.
     */
    @Override
    public void onPayTypeSelected(int payType) {
        payThrough = payType;
        requestPay();
    }

}
