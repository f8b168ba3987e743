/*
 * Declares a Retrofit POST call whose reply arrives as a Flowable emitting TempLateInfo wrapped in
 * HfsResult.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import com.allalix.hfs.fudao.datasource.repositories.entities.requ.TempLateInfo
import com.allalix.network.BaseUrl

import io.reactivex.Flowable

import retrofit2.http.POST

@BaseUrl("https://backend.example/v1/appointments/")
interface WeChatService {

    @POST
    fun postPublicAccountLink():Flowable<HfsResult<TempLateInfo>>
}
