/*
 * Retrofit endpoints for the teacher session: exchanging a code or a test wxId for a ToolSession,
 * reading user info, and deleting sessions on logout, each returned as a Flowable HfsResult.
 */
package com.allalix.hfs.fudao.datasource.channel.toolapi

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.ToolSession
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.UserEasyInfo
import com.allalix.network.BaseUrl
import io.reactivex.Flowable
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * getTestSessionByWxId sends its openId argument under the query name wxId. deleteSessions types
 * its payload as Void, so only the HfsResult wrapper carries information.
 */
@BaseUrl("https://gateway.example/")
interface UserService {
    /**
     * 获取老师相关的信息
     * @param code
     */
    @GET("v3/users/app-sessions")
    fun getSessionByCode(@Query("code") code: String): Flowable<HfsResult<ToolSession>>

    /**
     * 获取验收 老师相关的信息
     */
    @GET("v3/test-users/app-sessions")
    fun getTestSessionByWxId(@Query("wxId") openId: String): Flowable<HfsResult<ToolSession>>

    /**
     * 获取老师信息
     */
    @GET("v3/basic/users/info")
    fun getUserInfo(): Flowable<HfsResult<UserEasyInfo>>

    /**
     * 退出
     */
    @DELETE("v3/users/sessions")
    fun deleteSessions(): Flowable<HfsResult<Void>>
}
