/*
 * Binds an existing account, with its password and a pass-through thirdData string, to the current
 * user. It then reloads the user snapshot and the school config, broadcasts a refresh event and
 * tells the view the bind succeeded. Input errors and a rejected bind are shown as toasts. A
 * rejected bind yields an empty Flowable, so the remaining requests and the success callback are
 * skipped while the progress still closes.
 */
package com.allalix.user.bind.presenter;

import android.text.TextUtils;

import com.allalix.hfs.event.RefreshInformEvent;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.user.UserTask;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.config.entity.SchoolConfig;
import com.allalix.yxrequest.enums.DeviceType;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

public class BindAccountPresenter implements BindAccountContract.Presenter {

    private UserTask userTask;
    BindAccountContract.View view;

    public BindAccountPresenter(BindAccountContract.View view) {
        this.view = view;
        userTask = new UserTask();
    }

    @Override
    public void bindAccount(String account, String pwd, String thirdData) {
        // Account is checked before password; the first empty value toasts and returns with no
        // progress shown and no request sent.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(view.context(), "请输入账号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show(view.context(), "请输入密码");
            return;
        }

        view.showProgress();
        view.addDisposable(userTask.bindAccount(account, pwd, thirdData)
                .compose(YxSchedulers.switchSchedulers())
                .flatMap(response -> {
                    // Success leads to the snapshot request, with its result observed on the
                    // Android main thread for the following step.
                    if (response.isSuccess()) {
                        return userTask
                                .loadUserSnapshot((CommonUtils.isPad(view.context()) ? DeviceType.ANDROIDPAD : DeviceType.ANDROIDPHONE).getValue())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                    ToastUtils.show(view.context(), response.getMessage());
                    // Completing empty ends the chain with no item, so loadSchoolConfig, the event
                    // post and bindAccountSucc do not run.
                    return Flowable.empty();
                })
                .flatMap(response -> userTask.loadSchoolConfig().compose(YxSchedulers.switchSchedulers()))
                .doAfterTerminate(() -> view.dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult<SchoolConfig>>() {
                    @Override
                    public void call(YxHttpResult<SchoolConfig> response) {
                        // The refresh event is posted before the view callback, so subscribers are
                        // notified even if the view then closes.
                        EventBus.getDefault().post(new RefreshInformEvent());
                        view.bindAccountSucc();
                    }
                }));
    }
}
