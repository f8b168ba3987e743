/*
 * Validates a phone number and an SMS code, activates the account by binding the phone, then
 * reloads the user snapshot and the school config before closing the page. It also requests the
 * SMS code, possibly after a captcha check. The activation runs three requests in sequence through
 * flatMap. A rejected activation returns an empty Flowable, so the later requests and finishPage
 * are skipped while doAfterTerminate still hides the progress. When sending the code needs a
 * captcha, CaptchaHelper calls sendCaptcha again with the phone and ticket it obtains.
 */
package com.allalix.user.bind.presenter;

import android.text.TextUtils;

import com.allalix.hfs.HfsApp;
import com.allalix.hfs.R;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.user.CaptchaHelper;
import com.allalix.user.UserTask;
import com.allalix.utils.CommonUtils;
import com.allalix.yxrequest.config.entity.SchoolConfig;
import com.allalix.yxrequest.enums.DeviceType;
import com.allalix.yxrequest.userCenter.entity.UserSnapshot;
import com.allalix.yxrequest.userRegister.entity.ActiveInfo;
import com.allalix.yxrequest.users.entity.CaptchaData;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public class ActiveBindPhonePresenter implements ActiveBindPhoneContract.Presenter {

    private UserTask userTask;
    private ActiveBindPhoneContract.View view;
    /**
     * Built from the view. It is shared between showing the captcha on code 4048 and dismissing it
     * once a send attempt ends any other way.
     */
    private CaptchaHelper captchaHelper;

    public ActiveBindPhonePresenter(ActiveBindPhoneContract.View view) {
        this.view = view;
        this.userTask = new UserTask();
        captchaHelper = new CaptchaHelper(view);
    }

    @Override
    public void activateAndBindPhone(String phone, String captcha) {
        // Checks run in order: empty phone, phone format, then empty code. The first failure shows
        // a dialog and returns before any progress or request.
        if (TextUtils.isEmpty(phone)) {
            DialogUtil.showInfoDialog(view.context(), "请输入11位手机号");
            return;
        }
        if (!CommonUtils.isPhoneNumber(phone)) {
            DialogUtil.showInfoDialog(view.context(), "输入手机格式有误");
            return;
        }
        if (TextUtils.isEmpty(captcha)) {
            DialogUtil.showInfoDialog(view.context(), "请输入验证码");
            return;
        }

        // Progress appears only after validation passes, and doAfterTerminate hides it whether the
        // chain completes or errors.
        view.showProgress(view.context().getString(R.string.progressloading));
        view.addDisposable(userTask.activeBindPhone(phone, captcha)
                .compose(YxSchedulers.switchSchedulers())
                .flatMap(new Function<YxHttpResult<ActiveInfo>, Flowable<YxHttpResult<UserSnapshot>>>() {
                    @Override
                    public Flowable<YxHttpResult<UserSnapshot>> apply(YxHttpResult<ActiveInfo> response) throws Exception {
                        // Code 0 is success. The snapshot request is told whether this is a pad or
                        // a phone, as decided by CommonUtils.isPad.
                        if (response.getCode() == 0) {
                            return userTask
                                    .loadUserSnapshot((CommonUtils.isPad(view.context())? DeviceType.ANDROIDPAD: DeviceType.ANDROIDPHONE).getValue())
                                    .compose(YxSchedulers.switchSchedulers());
                        } else if (response.getCode() == 4044) {
                            // Code 4044 is answered with an already-registered message; any other
                            // nonzero code shows the server's own message.
                            DialogUtil.showInfoDialog(view.context(), "手机号已被注册");
                        } else {
                            response.showMessage(view.context());
                        }
                        // An empty Flowable completes with no item, so the school config step and
                        // finishPage never run for a failed activation.
                        return Flowable.empty();
                    }
                })
                .flatMap(new Function<YxHttpResult<UserSnapshot>, Flowable<YxHttpResult<SchoolConfig>>>() {
                    @Override
                    public Flowable<YxHttpResult<SchoolConfig>> apply(YxHttpResult<UserSnapshot> response) throws Exception {
                        // The snapshot response is not inspected; the school config is requested
                        // for any snapshot item that arrives.
                        return userTask.loadSchoolConfig().compose(YxSchedulers.switchSchedulers());
                    }
                })
                .doAfterTerminate(() -> view.dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult<SchoolConfig>>() {
                    @Override
                    public void call(YxHttpResult<SchoolConfig> response) {
                        // Runs only once a school config item arrives, and its content is not
                        // checked before the page closes.
                        view.finishPage();
                    }
                }));
    }

    @Override
    public void sendCaptcha(String phone, String captcha) {
        // Same phone checks as activation. The captcha argument is forwarded unvalidated; on a
        // retry it carries the ticket from the captcha check.
        if (TextUtils.isEmpty(phone)) {
            DialogUtil.showInfoDialog(view.context(), "请输入11位手机号");
            return;
        }
        if (!CommonUtils.isPhoneNumber(phone)) {
            DialogUtil.showInfoDialog(view.context(), "输入手机格式有误");
            return;
        }
        view.showProgress(view.context().getString(R.string.progressloading));
        view.addDisposable(userTask.sendActiveCaptcha(phone, captcha)
                .doAfterTerminate(() -> view.dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult<CaptchaData>>() {

                    @Override
                    public void call(YxHttpResult<CaptchaData> pwdResultResponse) {
                        // On success, an analytics event named for the parent or student client is
                        // logged and the view starts its resend countdown.
                        if (pwdResultResponse.isSuccess()) {
                            if(HfsApp.getInstance().isParentClient()){
                                UmengEvent.onEvent(view.context(),"uc_jz_jhzh_Byzm");
                            }else {
                                UmengEvent.onEvent(view.context(),"uc_xs_jhzh_Byzm");
                            }
                            view.startTimeCount();
                        } else if (pwdResultResponse.getCode() == 4044) {
                            DialogUtil.showInfoDialog(view.context(), "手机号已被注册");
                        } else if(pwdResultResponse.getCode() == 4048){
                            // a captcha check is required before the code can be sent; retry afterwards
                            captchaHelper.showCaptcha(view.context(), phone, pwdResultResponse, (phone1, ticket) -> sendCaptcha(phone1, ticket));
                            // Returning keeps the captcha UI open. The retry happens through the
                            // callback, and that retry's own result reaches dismissCaptcha below.
                            return;
                        } else {
                            pwdResultResponse.showMessage(view.context());
                        }
                        // Reached after success, a 4044 or any other error, so a captcha shown for
                        // an earlier attempt is closed once a send attempt settles.
                        captchaHelper.dismissCaptcha();
                    }
                }));
    }
}
