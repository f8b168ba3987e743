/*
 * Runs in-app payments through YxPay for Alipay and WeChat and reports outcomes to three optional
 * Kotlin callbacks. The callbacks are set through chainable setters and read only when an outcome
 * arrives. requestPrepay fetches prepay parameters, and handlePrepayResult routes them: an already
 * complete order skips payment, type 14 goes to WeChat, and anything else goes to Alipay. The
 * ...AndRefresh methods end a successful payment in loadPostPayAd, which refreshes the activity,
 * updates the stored user tag, may show a banner dialog, and fires success when that dialog
 * closes; startAlipayPay and startWechatPay fire success directly. cancelPayment cancels an order
 * only after the server reports it unpaid.
 */
package com.allalix.hfs.api;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.R;
import com.allalix.hfs.ad.AdTask;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.mine.task.PaymentsTask;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.pay.PayCallback;
import com.allalix.pay.YxPay;
import com.allalix.utils.GlideUtil;
import com.allalix.utils.ListUtils;
import com.allalix.utils.NetWorkStateUtils;
import com.allalix.yxdnaui.AfdDialogsKt;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.config.entity.AdData;
import com.allalix.yxrequest.enums.ThirdPartyPayStatus;
import com.allalix.yxrequest.payments.entity.PayMentsStatus;
import com.allalix.yxrequest.payments.entity.PaymentCancle;
import com.allalix.yxrequest.payments.entity.PaymentsResult;
import com.allalix.yxrequest.payments.entity.PrepayParams;
import com.allalix.yxrequest.payments.entity.WeChatInfo;
import com.allalix.yxrequest.userCenter.UserCenterService;
import com.allalix.yxrequest.userCenter.entity.UserTag;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public class PayIml{
    /**
     * Receives the YxPay failure code; it is fired after the failure toast.
     */
    private Function1<Integer,Unit>onErrorCallback;
    private Function0<Unit>onCancelCallback;
    Function0<Unit>onSuccessCallback;
    /**
     * One task per instance, used by requestPrepay and cancelPayment.
     */
    private PaymentsTask paymentsTask=new PaymentsTask();


    /**
     * Runs after every AndRefresh success. toRefreshData is called first, whatever the network
     * state. Offline, success fires at once; online, a progress view covers the user-tag and ad
     * requests and is cleared in doAfterTerminate.
     */
    private void loadPostPayAd(BaseActivity activity) {
        activity.toRefreshData();
        if (NetWorkStateUtils.isNetworkConnected(activity)) {
            activity.showProgress();
            activity.addDisposable(ServiceCreator.create(UserCenterService.class).getUserTag().subscribeOn(Schedulers.io())
                    .flatMap((Function<YxHttpResult<UserTag>, Flowable<YxHttpResult<List<AdData>>>>) userTagYxHttpResult -> {
                        // The tag is cached only for a code-0 answer with a non-empty tag; the ad
                        // request runs either way, so a failed tag lookup does not stop the ad.
                        if (userTagYxHttpResult.getCode() == 0 && userTagYxHttpResult.getData()!=null && !TextUtils.isEmpty(userTagYxHttpResult.getData().getUserTag())) {
                            StudentInfoSPCache.setUserTag(userTagYxHttpResult.getData().getUserTag());
                        }
                        return new AdTask().loadAds(116);
                    }).onErrorReturn(throwable -> YxHttpResult.defaultResult()).doAfterTerminate(() -> activity.dismissProgress()).compose(YxSchedulers.ioToMain()).subscribeWith(new YxSubscriber<YxHttpResult<List<AdData>>>() {
                        @Override
                        public void call(YxHttpResult<List<AdData>> listYxHttpResult) {
                            // Only the first ad is used, and it is tagged with a fixed event id
                            // before display. With no ads, or an unsuccessful answer, success
                            // fires immediately and no dialog appears.
                            if (listYxHttpResult.isSuccess() && !ListUtils.isEmpty(listYxHttpResult.getData())) {
                                AdData ad = listYxHttpResult.getData().get(0);
                                ad.setEventId("Toast_sqpay_click");
                                AfdDialogsKt.customDialog(activity, dialogView -> {
                                    View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_banner, null, true);
                                    // Transparent backgrounds on the banner layout and on the
                                    // container's parent leave only the image visible in the
                                    // dialog.
                                    contentView.setBackgroundColor(0);
                                    dialogView.setContentView(contentView);
                                    ImageView ivBanner = (ImageView) dialogView.findViewById(R.id.iv_banner);
                                    View ivClear = dialogView.findViewById(R.id.ib_clear);
                                    ivClear.setOnClickListener(v -> dialogView.getDialog().dismiss());
                                    ViewGroup container = (ViewGroup) dialogView.findViewById(R.id.container).getParent();
                                    container.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));

                                    // The click listener is attached only once the image is ready,
                                    // so the banner cannot be tapped before it shows. Returning
                                    // false in both callbacks lets Glide carry on with its normal
                                    // handling of the result.
                                    GlideUtil.loadImageWithListener(activity, ad.getPicUrl(), ivBanner, new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                            ivBanner.setOnClickListener(v -> {
                                                // The intent helper may yield null, in which case
                                                // nothing is started, but the dialog still closes.
                                                Intent intent = HfsApp.getInstance().getIntentHelp().process(activity, ad).toIntent(activity, ad);
                                                if (intent != null) {
                                                    activity.startActivity(intent);
                                                }
                                                dialogView.getDialog().dismiss();
                                            });
                                            return false;
                                        }

                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                                            // A failed image closes the dialog, and the dismiss
                                            // listener below then fires success anyway.
                                            dialogView.getDialog().dismiss();
                                            return false;
                                        }
                                    });
                                    // Success is tied to the dialog's dismissal, so it fires
                                    // whether the user taps the clear button, taps the banner or
                                    // the image fails to load.
                                    dialogView.getDialog().setOnDismissListener(dialog -> {
                                        if (onSuccessCallback!=null) {
                                            onSuccessCallback.invoke();
                                        }
                                    });

                                    return Unit.INSTANCE;
                                }).show();
                            } else {
                                if (onSuccessCallback!=null) {
                                    onSuccessCallback.invoke();
                                }
                            }
                        }
                    }));
        } else {
            if (onSuccessCallback!=null) {
                onSuccessCallback.invoke();
            }
        }
    }


    /**
     * Shows progress until the request ends. A non-zero code only toasts the server message, when
     * there is one, and fires no callback.
     */
    public void requestPrepay(String orderNo, int payType, int terminal, BaseActivity activity) {
        activity.showProgress();
        activity.addDisposable(paymentsTask.getPrepayParams(orderNo, 1).doAfterTerminate(() -> activity.dismissProgress()).subscribeWith(new YxSubscriber<YxHttpResult<PrepayParams>>() {
            @Override
            public void call(YxHttpResult<PrepayParams> prepayParamsYxHttpResult) {
                if (prepayParamsYxHttpResult.getCode() == 0) {
                    handlePrepayResult(prepayParamsYxHttpResult, payType, terminal, activity);
                } else {
                    if (prepayParamsYxHttpResult.getMsg() != null) {
                        activity.toast(prepayParamsYxHttpResult.getMsg());
                    }
                }
            }
        }));

    }

    /**
     * Public, so a caller holding a prepay answer can route it directly. Null gives a
     * network-error toast, and a non-zero code shows the server message; neither case fires a
     * callback.
     */
    public void handlePrepayResult(YxHttpResult<PrepayParams> prepayParamsYxHttpResult, int payType, int terminal, BaseActivity activity) {
        if (prepayParamsYxHttpResult == null) {
            activity.toast("网络错误");
        } else if (prepayParamsYxHttpResult.getCode() == 0) {
            PrepayParams prepayParams = prepayParamsYxHttpResult.getData();
            // An order the server reports as complete needs no payment and goes straight to the
            // post-pay path.
            if (prepayParams.isComplete()) {
                loadPostPayAd(activity);
            } else if (payType == 14) {
                // 14: WeChat pay
                startWechatPayAndRefresh(prepayParams,activity);
            } else {
                // Any type other than 14 is treated as Alipay and needs a non-empty order string;
                // an empty one toasts a network error and fires no callback.
                String payArg = prepayParams.getAlipayArg();
                if (!TextUtils.isEmpty(payArg)) {
                    startAlipayPayAndRefresh(payArg,activity);
                } else {
                    activity.toast("网络错误");
                }

            }
        } else {
            prepayParamsYxHttpResult.showMessage(activity);
        }
    }

    /**
     * Cancel and failure fire their callbacks after a toast; success goes to loadPostPayAd, so the
     * success callback comes only after the refresh and the optional banner.
     */
    public void startAlipayPayAndRefresh(String alipayArg,BaseActivity activity) {
        YxPay.INSTANCE.alipay(activity,alipayArg, new PayCallback() {
            @Override
            public void onCancel(@NotNull Context context) {
                activity.toast("支付取消");
                if (onCancelCallback!=null) {
                    onCancelCallback.invoke();
                }
            }

            @Override
            public void onSuccess(@NotNull Context context) {
                loadPostPayAd(activity);
            }

            @Override
            public void onFailure(@NotNull Context context, int code, @NotNull String message) {
                // Code 8000 gets a different toast from other failures, but it still counts as a
                // failure and reaches onErrorCallback.
                if(code==8000){
                    activity.toast("支付结果确认中");
                }else{
                    activity.toast("支付失败");
                }
                if (onErrorCallback!=null) {
                    onErrorCallback.invoke(code);
                }
            }
        });
    }



    /**
     * Copies the seven WeChatInfo fields into the string map YxPay takes, together with the app's
     * WeChat id. Every failure gets the same toast, unlike Alipay's separate 8000 case.
     */
    public void startWechatPayAndRefresh(PrepayParams prepayParams,BaseActivity activity) {
        WeChatInfo weChatInfo = prepayParams.getWechatArg();
        HashMap<String, String> payMap = new HashMap<>();
        payMap.put("appid", weChatInfo.getAppid());
        payMap.put("partnerid", weChatInfo.getPartnerid());
        payMap.put("prepayid", weChatInfo.getPrepayid());
        payMap.put("noncestr", weChatInfo.getNoncestr());
        payMap.put("timestamp", weChatInfo.getTimestamp());
        payMap.put("package", weChatInfo.getPackageX());
        payMap.put("sign", weChatInfo.getSign());
        YxPay.INSTANCE.wechatPay(activity,HfsApp.getInstance().getWxId(),payMap, new PayCallback() {
            @Override
            public void onCancel(@NotNull Context context) {
                activity.toast("支付取消");
                if (onCancelCallback!=null) {
                    onCancelCallback.invoke();
                }
            }

            @Override
            public void onSuccess(@NotNull Context context) {
                loadPostPayAd(activity);
            }

            @Override
            public void onFailure(@NotNull Context context, int code, @NotNull String message) {
                activity.toast("支付失败");
                if (onErrorCallback!=null) {
                    onErrorCallback.invoke(code);
                }
            }
        });
    }


    /**
     * Variant without the post-pay step: success fires onSuccessCallback directly, with no refresh
     * or banner.
     */
    public void startAlipayPay(String alipayArg, BaseActivity activity) {
        YxPay.INSTANCE.alipay(activity,alipayArg, new PayCallback() {
            @Override
            public void onCancel(@NotNull Context context) {
                activity.toast("支付取消");
                if (onCancelCallback!=null) {
                    onCancelCallback.invoke();
                }

            }

            @Override
            public void onSuccess(@NotNull Context context) {
                if (onSuccessCallback!=null) {
                    onSuccessCallback.invoke();
                }
            }

            @Override
            public void onFailure(@NotNull Context context, int code, @NotNull String message) {
                if(code==8000){
                    activity.toast("支付结果确认中");
                }else{
                    activity.toast("支付失败");
                }
                if (onErrorCallback!=null) {
                    onErrorCallback.invoke(code);
                }
            }
        });
    }

    /**
     * Uses the WeChat arguments of a prepay answer; like startAlipayPay, success skips
     * loadPostPayAd.
     */
    public void startWechatPay(PrepayParams prepayParams, BaseActivity activity) {
        startWechatPay(prepayParams.getWechatArg(), activity);
    }

    /**
     * The same for an order just made (its answer carries the WeChat arguments).
     */
    public void startWechatPay(PaymentsResult paymentsResult, BaseActivity activity) {
        startWechatPay(paymentsResult.getWechatArg(), activity);
    }

    /**
     * Shared body of both public overloads; it builds the same map as startWechatPayAndRefresh but
     * reports success directly.
     */
    private void startWechatPay(WeChatInfo weChatInfo, BaseActivity activity) {
        HashMap<String, String> payMap = new HashMap<>();
        payMap.put("appid", weChatInfo.getAppid());
        payMap.put("partnerid", weChatInfo.getPartnerid());
        payMap.put("prepayid", weChatInfo.getPrepayid());
        payMap.put("noncestr", weChatInfo.getNoncestr());
        payMap.put("timestamp", weChatInfo.getTimestamp());
        payMap.put("package", weChatInfo.getPackageX());
        payMap.put("sign", weChatInfo.getSign());
        YxPay.INSTANCE.wechatPay(activity,HfsApp.getInstance().getWxId(),payMap, new PayCallback() {
            @Override
            public void onCancel(@NotNull Context context) {
                activity.toast("支付取消");
                if (onCancelCallback!=null) {
                    onCancelCallback.invoke();
                }
            }

            @Override
            public void onSuccess(@NotNull Context context) {
                if (onSuccessCallback!=null) {
                    onSuccessCallback.invoke();
                }
            }

            @Override
            public void onFailure(@NotNull Context context, int code, @NotNull String message) {
                activity.toast("支付失败");
                if (onErrorCallback!=null) {
                    onErrorCallback.invoke(code);
                }
            }


        });
    }

    /**
     * The setters return this for chaining; passing null turns the callback off, since every call
     * site checks for null.
     */
    public PayIml setOnSuccessListener(Function0<Unit>onSuccessListener) {
        onSuccessCallback=onSuccessListener;
        return this;
    }

    public PayIml setOnCancelListener(Function0<Unit>onCancelListener) {
        onCancelCallback=onCancelListener;
        return this;
    }

    public PayIml setOnErrorListener(Function1<Integer,Unit> onErrorCallback) {
        this.onErrorCallback=onErrorCallback;
        return this;
    }

    /**
     * The status is checked before cancelling, so an order already paid is not cancelled here. A
     * status answer with null data is filtered out, which ends the stream without calling the
     * subscriber; only the progress view closes.
     */
    public void cancelPayment(String orderNo,BaseActivity activity) {
        activity.showProgress();
        activity.addDisposable(paymentsTask.getPaymentStatus(orderNo)
                .filter(new Predicate<YxHttpResult<PayMentsStatus>>() {
            @Override
            public boolean test(YxHttpResult<PayMentsStatus> payMentsStatusYxHttpResult) throws Exception {
                return payMentsStatusYxHttpResult.getData()!=null;
            }
        }).flatMap((Function<YxHttpResult<PayMentsStatus>, Flowable<YxHttpResult<PaymentCancle>>>) payMentsStatusYxHttpResult -> {
            if(payMentsStatusYxHttpResult.getCode()==0&&payMentsStatusYxHttpResult.getData()!=null) {
              // Only NOT_PAYED leads to the cancel request; other statuses and non-zero codes
              // become a default result carrying the status answer's message.
              if(payMentsStatusYxHttpResult.getData().getStatus() == ThirdPartyPayStatus.NOT_PAYED.getValue()){
                  return paymentsTask.cancelPayment(orderNo);
              }else{
                  YxHttpResult<PaymentCancle>defaultResult=YxHttpResult.defaultResult();
                  defaultResult.setMsg(payMentsStatusYxHttpResult.getMsg());
                  return Flowable.just(defaultResult);
              }
            }else{
                YxHttpResult<PaymentCancle>defaultResult=YxHttpResult.defaultResult();
                defaultResult.setMsg(payMentsStatusYxHttpResult.getMsg());
                return Flowable.just(defaultResult);
            }
        }).compose(YxSchedulers.ioToMain()).doAfterTerminate(()->activity.dismissProgress()).subscribeWith(new YxSubscriber<YxHttpResult<PaymentCancle>>() {
            @Override
            public void call(YxHttpResult<PaymentCancle> paymentsTaskBody) {

                // A code-0 cancel answer refreshes the activity; any other answer toasts its
                // message.
                if(paymentsTaskBody.getCode()==0) {
                    activity.toRefreshData();
                }else{
                    activity.toast(paymentsTaskBody.getMsg());
                }
            }
        }));
    }
}
