/*
 * Declares a single Retrofit GET that fetches the gate list wrapped in HfsResult, as a Flowable
 * that sends nothing until subscribed.
 */
package com.allalix.hfs.fudao.datasource.channel.toolapi

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TCPGateInfo
import com.allalix.network.BaseUrl
import io.reactivex.Flowable
import retrofit2.http.GET

@BaseUrl("https://gateway.example/v3/basic/config/")
interface ConfigService {
    /**
     * 获取 gate 列表
     */
    @GET("ks3/gates")
    fun getGates(): Flowable<HfsResult<List<TCPGateInfo>>>
}
