/*
 * Declares one Retrofit call that submits a KefuOrder to a host outside the other services'
 * backend and returns a bare KeFuResult, not an HfsResult.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.KeFuResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.KefuOrder
import com.allalix.network.BaseUrl
import io.reactivex.Flowable
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 客服
 */
@BaseUrl("https://apis.7moor.com/")
interface KeFuService {
    /**
     * The caller must supply both the sig query value and the Authorization header on each
     * request, because this interface builds neither.
     */
    @POST("v20170704/business/handleBusiness/ACCOUNT_ID_PLACEHOLDER")
    fun submitKefuOrder(@Query("sig") sig: String,
                        @Header("Authorization") authorization: String,
                        @retrofit2.http.Body order: KefuOrder): Flowable<KeFuResult>
}
