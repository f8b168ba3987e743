/*
 * Stateless, shared map step for user-snapshot results. A snapshot is written to shared
 * preferences only when the result is a success and its data is non-null. Every result, saved or
 * not, passes through unchanged.
 */
package com.allalix.user;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.userCenter.entity.UserSnapshot;

import io.reactivex.functions.Function;

public final class UserSnapshotMapper implements Function<YxHttpResult<UserSnapshot>, YxHttpResult<UserSnapshot>> {
    public static final UserSnapshotMapper instance = new UserSnapshotMapper();
    private UserSnapshotMapper() {

    }


    @Override
    public final YxHttpResult<UserSnapshot> apply(YxHttpResult<UserSnapshot> yxHttpResult) throws Exception {
        if (yxHttpResult.isSuccess()) {
            UserSnapshot data = yxHttpResult.getData();
            if (data != null) {
                HfsCommonPref.saveUserSnapshot(data);
            }
        }
        return yxHttpResult;
    }
}
