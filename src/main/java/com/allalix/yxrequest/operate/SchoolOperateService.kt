/*
 * Declares a Retrofit POST call that sends an ActionLogReq as the request body and returns the
 * server's reply wrapped in YxHttpResult.
 */
package com.allalix.yxrequest.operate

import com.allalix.network.BaseUrl
import com.allalix.networkmodule.request.YxHttpResult
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

@BaseUrl(baseUrl = "https://operate-service.example")
interface SchoolOperateService {

    /**
     * The Flowable runs the call only when subscribed, and the reply data stays untyped as Any.
     */
    @POST("/api/school-operate/action-log")
    fun reportActionLog(@Body req :ActionLogReq): Flowable<YxHttpResult<Any>>
}
