/*
 * Passes an activation result through unchanged. Only when the result is a success, it first saves
 * the account given at construction and the returned student id to shared preferences.
 * UserTask.bindImportedPhone uses it as a map step.
 */
package com.allalix.user;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.userRegister.entity.ActiveInfo;

import io.reactivex.functions.Function;

public final class ActiveInfoMapper implements Function<YxHttpResult<ActiveInfo>, YxHttpResult<ActiveInfo>> {
    final String account;

    public ActiveInfoMapper(String account) {
        this.account = account;
    }

    @Override
    public final YxHttpResult<ActiveInfo> apply(YxHttpResult<ActiveInfo> yxHttpResult) throws Exception {
        if (yxHttpResult.isSuccess()) {
            HfsCommonPref.saveAccount(this.account);
            HfsCommonPref.saveStudentId(yxHttpResult.getData().getStudentId());
        }
        return yxHttpResult;
    }
}
