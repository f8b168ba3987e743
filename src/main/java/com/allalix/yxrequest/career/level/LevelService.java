/*
 * Retrofit interface for two level calls on HOST_SHENGYA: the level options and a paged score
 * query, each returning a Flowable of YxHttpResult.
 */
package com.allalix.yxrequest.career.level;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.BuildConfig;
import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Query;

@BaseUrl(baseUrl = BuildConfig.HOST_SHENGYA)
public interface LevelService {

    @GET("/v1/level/level-option")
    Flowable<YxHttpResult<LevelOptions>> getLevelOption();

    /**
     * year and the subjects are strings, while page and pageSize are int and always sent; page 1
     * with pageSize 20 adds page=1&pageSize=20.
     */
    @GET("/v1/level/level-score")
    Flowable<YxHttpResult<LevelQueryResult>> getLevelScore(@Query("year") String year, @Query("category") String category, @Query("firstSubject") String firstSubject, @Query("secondSubject") String secondSubject, @Query("page") int page, @Query("pageSize") int pageSize);
}
