/*
 * Runs as a map step after a password login. When the result is a success, or carries code 10 or
 * 11, and has data, it stores the login info and writes the account and password as a local
 * account row stamped with the current time. It then resets the DAO session. The result itself is
 * returned unchanged.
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

public final class HfsLoginMapper implements Function<YxHttpResult<LoginInfo>, YxHttpResult<LoginInfo>> {
    final String account;
    final String password;

    public HfsLoginMapper(String account, String password) {
        this.account = account;
        this.password = password;
    }

    @Override
    public final YxHttpResult<LoginInfo> apply(YxHttpResult<LoginInfo> yxHttpResult) throws Exception {
        if (yxHttpResult.isSuccess() || 10 == yxHttpResult.getCode() || 11 == yxHttpResult.getCode()) {
            LoginInfo data = yxHttpResult.getData();
            if (data != null) {
                HfsCommonPref.saveLoginInfo(data);
                // The row is tagged LoginType.HFS whatever login type the request used, with false
                // in the fourth slot and no value in the sixth.
                AccountDb accountDb = new AccountDb(this.account, this.password, Long.valueOf(System.currentTimeMillis()),
                                                false, LoginType.HFS.getValue(), null, data.getUserId());
                AccountDaoImpl.Companion.save(accountDb);
                HfsApp.resetDaoSession();
            }
        }
        return yxHttpResult;
    }
}
