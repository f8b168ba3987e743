/*
 * Declares Retrofit endpoints for version and upgrade checks. Each method returns a Flowable that
 * emits the response body wrapped in HfsResult.
 */
package com.allalix.hfs.fudao.datasource.channel.api

import com.allalix.hfs.fudao.datasource.channel.api.entities.UpgradeInfo
import com.allalix.hfs.fudao.datasource.channel.api.entities.VersionInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.network.BaseUrl
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * 版本接口
 **/
@BaseUrl("https://version-api.example/")
interface VersionService {

    /**
     * Fills the path from appVersionId and sends appVersion, systemVersion and pageType as query
     * parameters.
     */
    @GET("/version/{appVersionId}")
    fun getVersionInfo(@Path("appVersionId") appVersionId: String,
                       @Query("appVersion") appVersion: Int,
                       @Query("systemVersion") systemVersion: Int,
                       @Query("pageType") pageType: Int): Flowable<HfsResult<VersionInfo>>

    /**
     * Has no relative path, so the caller's url is the whole request address; clientInfo goes in
     * the RT-ClientInfo header.
     */
    @GET
    fun getUpgradeInfo(@Url url: String,
                       @Header("RT-ClientInfo") clientInfo: String): Flowable<HfsResult<UpgradeInfo>>

    /**
     * Sends a POST with no body. The URL and the RT-ClientInfo header carry the whole request.
     */
    @POST
    fun postClientInfo(@Url url: String,
                       @Header("RT-ClientInfo") clientInfo: String): Flowable<HfsResult<Any>>

}
