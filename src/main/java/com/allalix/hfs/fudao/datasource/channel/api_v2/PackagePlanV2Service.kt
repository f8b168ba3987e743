package com.allalix.hfs.fudao.datasource.channel.api_v2

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PackagePlanResult
import com.allalix.network.BaseUrl
import io.reactivex.Flowable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers

/**
 * 套餐
 */
@BaseUrl("https://api.example/v2/package-plans/")
interface PackagePlanV2Service {

    /**
     * 套餐
     */
    @GET("list")
    @Headers("env:v3")
    fun getPackagePlanList(): Flowable<HfsResult<PackagePlanResult>> // the repository reads code, msg and data straight off the result

}
