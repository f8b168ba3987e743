/*
 * Stateless map step that lets UserTask.saveSchoolConfig store a successful, non-null school
 * config, then returns the result unchanged. Having no state, one shared instance serves every
 * call.
 */
package com.allalix.user;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.config.entity.SchoolConfig;

import io.reactivex.functions.Function;

public final class SchoolConfigMapper implements Function<YxHttpResult<SchoolConfig>, YxHttpResult<SchoolConfig>> {
    public static final SchoolConfigMapper instance = new SchoolConfigMapper();
    private SchoolConfigMapper() {

    }


    @Override
    public final YxHttpResult<SchoolConfig> apply(YxHttpResult<SchoolConfig> yxHttpResult) throws Exception {

        UserTask.saveSchoolConfig(yxHttpResult);
        return yxHttpResult;
    }
}
