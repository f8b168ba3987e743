package com.allalix.hfs.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.allalix.hfs.HfsApp;
import com.allalix.hfs.room.common.entities.AccountDb;
import com.allalix.hfs.room.common.impl.AccountDaoImpl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.user.UserTask;
import com.allalix.yxrequest.enums.LoginType;
import com.allalix.yxrequest.users.entity.LoginInfo;

/**
 * The session expired (code 3001): signs in again with the stored account and password, on the
 * request's own thread. Without a stored password, or when the server refuses, the user is signed
 * out and sent to the login screen.
 */
public final class ReLoginAction {

    private ReLoginAction() {
    }

    /**
     * @return true when signed in again, so the request can be sent once more
     */
    public static synchronized boolean reLogin() {
        AccountDb account = AccountDaoImpl.Companion.getLoginAccount();
        boolean success = false;
        if (account != null && account.isLogin() && !TextUtils.isEmpty(account.getAccount())
                && !TextUtils.isEmpty(account.getPassword())
                && account.getLoginType() != null && account.getLoginType() == LoginType.HFS.getValue()) {
            try {
                YxHttpResult<LoginInfo> result = new UserTask()
                        .login(account.getAccount(), account.getPassword(), LoginType.HFS.getValue())
                        .blockingFirst();
                success = result != null && result.isSuccess();
                if (success) {
                    HfsApp.setIsLogin(true);
                }
            } catch (RuntimeException e) {
                success = false;
            }
        }
        if (!success) {
            new Handler(Looper.getMainLooper()).post(() ->
                    HfsApp.getInstance().getIntentHelp().openPageWithFlag(HfsApp.getInstance(), true));
        }
        return success;
    }
}
