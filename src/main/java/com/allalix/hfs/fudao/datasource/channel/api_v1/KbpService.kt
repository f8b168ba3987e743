/*
 * Declares one Retrofit endpoint that posts a weak-knowledge query and returns a list of
 * WeakKnowledgePoint wrapped in HfsResult.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.WeakKnowledgePoint
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.WeakKnowledgeParam
import com.allalix.network.BaseUrl
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 弱知识点
 */
@BaseUrl("https://backend.tutoring.example/v1/kbp-analysis/")
interface KbpService {
    /**
     * The param object is sent as the POST request body.
     */
    @POST("weak-knowledges/list")
    fun getWeakKnowledgePoints(@Body param: WeakKnowledgeParam): Flowable<HfsResult<List<WeakKnowledgePoint>>>
}
