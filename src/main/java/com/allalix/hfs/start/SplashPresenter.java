/*
 * Runs the partner sign-in at launch for a SplashContract.View. login() shows progress, sends the
 * launch parameters through SplashTask.externalLogin and hides progress once the request ends,
 * whether it completed or failed. The result picks one of three ways on: the login screen, phone
 * binding, or, for a known user, storing the account and session locally and then calling
 * loginSucc.
 */
package com.allalix.hfs.start;

import android.text.TextUtils;

import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.hfs.room.common.entities.AccountDb;
import com.allalix.hfs.room.common.impl.AccountDaoImpl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.enums.LoginType;
import com.allalix.yxrequest.external.entity.ExternalLoginEntity;
import com.allalix.yxrequest.users.entity.LoginInfo;

/**
 * Partner sign-in at launch: a signed-in account goes on to the main screen, an account without
 * a phone goes to phone binding, a refused sign-in goes to the login screen.
 */
public class SplashPresenter implements SplashContract.Presenter {

    private final SplashContract.View view;
    private final SplashTask splashTask = new SplashTask();

    public SplashPresenter(SplashContract.View view) {
        this.view = view;
    }

    @Override
    public void login(String params) {
        view.showProgress();
        // The subscription is handed to the view through addDisposable rather than kept by this
        // presenter.
        view.addDisposable(splashTask.externalLogin(params)
                .doAfterTerminate(view::dismissProgress)
                .subscribeWith(new YxSubscriber<YxHttpResult<ExternalLoginEntity>>() {
                    @Override
                    public void call(YxHttpResult<ExternalLoginEntity> result) {
                        ExternalLoginEntity entity = result.getData();
                        // A non-zero code and a success without data are treated alike: the server
                        // message is shown and the user goes to the login screen.
                        if (result.getCode() != 0 || entity == null) {
                            view.toast(result.getMsg());
                            view.goLoginActivity();
                            return;
                        }
                        if (TextUtils.isEmpty(entity.getUserId())) {
                            // Known to the partner but not yet to us: a phone must be bound first.
                            view.goBindPhone(entity.getToken());
                            return;
                        }
                        // Storage order: the account row first, then resetDaoSession, the login
                        // info and the token. The login flag is set only after all of them, just
                        // before loginSucc, which in SplashActivity opens the main screen and ends
                        // the splash.
                        LoginInfo info = new LoginInfo();
                        info.setFdToken(entity.getFdToken());
                        info.setStudentId(entity.getStudentId());
                        info.setUserId(entity.getUserId());
                        AccountDb accountDb = new AccountDb("", "", System.currentTimeMillis(), false,
                                LoginType.B_PORT.getValue(), null, info.getUserId());
                        AccountDaoImpl.Companion.insert(accountDb);
                        HfsApp.resetDaoSession();
                        HfsCommonPref.saveLoginInfo(info);
                        UserInfoSPCache.setFdToken(info.getFdToken());
                        HfsApp.setIsLogin(true);
                        view.loginSucc();
                    }
                }));
    }
}
