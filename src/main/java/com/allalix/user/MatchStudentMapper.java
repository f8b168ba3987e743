/*
 * Map step for student-binding answers. It hands the result and the login name given at
 * construction to UserTask.saveMatchStudentInfo, which stores the binding on success, and passes
 * the result on unchanged.
 */
package com.allalix.user;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.users.entity.MatchStudentInfo;

import io.reactivex.functions.Function;

public final class MatchStudentMapper implements Function<YxHttpResult<MatchStudentInfo>, YxHttpResult<MatchStudentInfo>> {
    final String loginName;

    public MatchStudentMapper(String loginName) {
        this.loginName = loginName;
    }

    @Override
    public final YxHttpResult<MatchStudentInfo> apply(YxHttpResult<MatchStudentInfo> yxHttpResult) throws Exception {


        UserTask.saveMatchStudentInfo(loginName, yxHttpResult);
        return yxHttpResult;
    }
}
