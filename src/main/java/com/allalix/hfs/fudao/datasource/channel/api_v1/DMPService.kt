/*
 * Declares one Retrofit GET that asks whether the event data is empty.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.BigEvent
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.network.BaseUrl

import io.reactivex.Flowable

import retrofit2.http.GET

@BaseUrl("https://api.example/v1/dmp/")
interface DMPService {

    /**
     * This call takes no parameters, so every call sends the same request.
     */
    @GET("event/is-empty")
    fun checkBigEventEmpty(): Flowable<HfsResult<BigEvent>>
}
