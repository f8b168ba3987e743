package com.allalix.yxrequest.career.cwb;

import com.allalix.network.BaseUrl;
import com.allalix.network.YxHttpResult;
import com.allalix.yxrequest.BuildConfig;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The CWB (reach / match / safe) university query on the career server. Both paths are a guess:
 * no caller in the tree shows them.
 */
@BaseUrl(baseUrl = BuildConfig.HOST_SHENGYA)
public interface CwbService {

    @GET("/v1/cwb/level-option")
    Flowable<YxHttpResult<LevelOptions>> getLevelOptions();

    @GET("/v1/cwb/query-option")
    Flowable<YxHttpResult<QueryOptions>> getQueryOptions(@Query("category") String category);
}
