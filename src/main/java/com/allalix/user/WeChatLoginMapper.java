/*
 * Map step for phone activation linked to a third-party identifier, which stores a successful
 * result with data and returns it unchanged. The account row is saved and the DAO session reset
 * first. Only then are the login info and the account written to shared preferences.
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

public final class WeChatLoginMapper implements Function<YxHttpResult<LoginInfo>, YxHttpResult<LoginInfo>> {
    final String account;
    final String source;

    public WeChatLoginMapper(String account, String source) {
        this.account = account;
        this.source = source;
    }

    @Override
    public final YxHttpResult<LoginInfo> apply(YxHttpResult<LoginInfo> yxHttpResult) throws Exception {
        if (yxHttpResult.isSuccess()) {
            LoginInfo data = yxHttpResult.getData();
            if (data != null) {
                // The password slot gets an empty string and the fourth slot true, unlike
                // WeChatInfoMapper's null and false. source, filled by UserTask.loginByNativePhone
                // with the openId, goes into the sixth slot.
                AccountDb accountDb = new AccountDb(this.account, "", Long.valueOf(System.currentTimeMillis()),
                                                true, LoginType.WECHAT.getValue(), this.source, data.getUserId());
                AccountDaoImpl.Companion.save(accountDb);
                HfsApp.resetDaoSession();

                HfsCommonPref.saveLoginInfo(data);
                HfsCommonPref.saveAccount(this.account);
            }
        }
        return yxHttpResult;
    }
}
