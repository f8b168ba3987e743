/*
 * Retrofit interface for region data: one call returns all provinces, and the other returns
 * schools filtered by province, city and region ids, each result wrapped in YxHttpResult inside a
 * Flowable.
 */
package com.allalix.yxrequest.regions;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.regions.entity.Province;
import com.allalix.yxrequest.regions.entity.School;
import io.reactivex.Flowable;
import java.util.List;
import retrofit2.http.GET;
import retrofit2.http.Query;

@BaseUrl(baseUrl = "https://api.example")
public interface RegionsService {

    @GET("/v2/regions/provinces")
    Flowable<YxHttpResult<List<Province>>> getProvinces();

    /**
     * Retrofit leaves a query parameter out of the URL when its argument is null, so any of the
     * three ids can be omitted.
     */
    @GET("/v2/regions/schools")
    Flowable<YxHttpResult<List<School>>> getSchools(@Query("provinceId") String provinceId, @Query("cityId") String cityId, @Query("regionId") String regionId);
}
