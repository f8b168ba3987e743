/*
 * Map step after a WeChat login that stores a successful result, or one with code 11, when it has
 * data. It saves the login info and writes an account row under the server's login name, with a
 * null password, the current time and the WeChat type. It then resets the DAO session and returns
 * the result unchanged.
 */
package com.allalix.user;

import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.room.common.entities.AccountDb;
import com.allalix.hfs.room.common.impl.AccountDaoImpl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.enums.LoginType;
import com.allalix.yxrequest.users.entity.LoginInfo;

import io.reactivex.functions.Function;

public final class WeChatInfoMapper implements Function<YxHttpResult<LoginInfo>, YxHttpResult<LoginInfo>> {
    /**
     * Holds the identifier given by the caller, which UserTask.loginWeChat fills with the openId.
     * It goes into the sixth AccountDb slot, while the fourth slot gets false.
     */
    final String account;

    public WeChatInfoMapper(String account) {
        this.account = account;
    }

    @Override
    public final YxHttpResult<LoginInfo> apply(YxHttpResult<LoginInfo> yxHttpResult) throws Exception {
        if (yxHttpResult.isSuccess() || 11 == yxHttpResult.getCode()) {
            LoginInfo data = yxHttpResult.getData();
            if (data != null) {
                HfsCommonPref.saveLoginInfo(data);
                AccountDb accountDb = new AccountDb(data.getLoginName(), null, Long.valueOf(System.currentTimeMillis()),
                                                false, LoginType.WECHAT.getValue(), this.account, data.getUserId());
                AccountDaoImpl.Companion.save(accountDb);
                HfsApp.resetDaoSession();
            }
        }
        return yxHttpResult;
    }
}
