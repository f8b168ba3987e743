package com.allalix.exam.report.contract;

import android.text.TextUtils;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.ylt.YltService;
import com.allalix.yxrequest.ylt.entity.YltPhoneStatus;
import com.allalix.yxrequest.ylt.request.PhoneReq;

import java.util.List;

/**
 * The ylt entry of the score report: sendCaptcha(phone) sends a captcha, verifyCaptcha(phone,
 * code) verifies it, getYltExamReport(examId) decides what the entry does.
 */
public class YltPresenter {

    public static final int FLAG_OPEN = 1;
    public static final int FLAG_VERIFY = 2;
    public static final int FLAG_NOT_PUBLISHED = 3;

    private final YltContract.View view;
    private final YltService service = ServiceCreator.createService(YltService.class);

    public YltPresenter(YltContract.View view) {
        this.view = view;
    }

    /**
     * Sends a captcha to the phone; on success the view starts its countdown.
     */
    public void sendCaptcha(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(view.context(), "请输入手机号");
            return;
        }
        view.addDisposable(service.sendCaptcha(new PhoneReq(phone, null))
                .compose(YxSchedulers.applySchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult>() {
                    @Override
                    public void onResult(YxHttpResult result) {
                        if (result.getCode() == 0) {
                            view.onGetYltCaptcha();
                        } else {
                            result.showMessage(view.context());
                        }
                    }
                }));
    }

    /**
     * Verifies the captcha the user typed; on success the view opens the recommendation.
     */
    public void verifyCaptcha(String phone, String code) {
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            ToastUtils.show(view.context(), "请输入手机号和验证码");
            return;
        }
        view.addDisposable(service.verifyCaptcha(new PhoneReq(phone, code))
                .compose(YxSchedulers.applySchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult>() {
                    @Override
                    public void onResult(YxHttpResult result) {
                        if (result.getCode() == 0) {
                            view.onVerifyYltCaptcha();
                        } else {
                            result.showMessage(view.context());
                        }
                    }
                }));
    }

    /**
     * Asks for the phone status: a verified phone opens the recommendation, none asks for
     * verification. A server answer other than 0 means the scores are not out yet.
     */
    public void getYltExamReport(String examId) {
        view.addDisposable(service.getPhoneStatus()
                .compose(YxSchedulers.applySchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult<List<YltPhoneStatus>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<YltPhoneStatus>> result) {
                        view.onGetYltExamReport(flagOf(result));
                    }
                }));
    }

    static int flagOf(YxHttpResult<List<YltPhoneStatus>> result) {
        if (result == null || result.getCode() != 0) {
            return FLAG_NOT_PUBLISHED;
        }
        List<YltPhoneStatus> statuses = result.getData();
        if (statuses != null) {
            for (YltPhoneStatus status : statuses) {
                if (status != null && status.isVerified()) {
                    return FLAG_OPEN;
                }
            }
        }
        return FLAG_VERIFY;
    }
}
