package com.allalix.hfs.fudao.datasource.channel.api_v1

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PackagePlanDetail
import com.allalix.network.BaseUrl
import io.reactivex.Flowable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/**
 * 课程包
 */
@BaseUrl("https://backend.tutoring.example/v1/package-plans/")
interface PackagePlanService {

    /**
     * 获取课程包计划详情
     */
    @GET("{id}")
    @Headers("env:v3")
    fun getPackagePlanDetail(@retrofit2.http.Path("id") id: String,
                             @Query("packageId") packageId: String): Flowable<HfsResult<PackagePlanDetail>> // the repository reads code, msg and data straight off the result
}
