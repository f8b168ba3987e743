/*
 * Declares Retrofit calls for appointments: one reads the user's appointment info and three POST
 * different request bodies.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.OrderInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.Appointment
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.HomeAppointment
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.OrderFreeParam
import com.allalix.network.BaseUrl

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

@BaseUrl("https://api.example/v1/appointments/")
interface AppointmentService {

    /**
     * 获取用户预约信息
     */
    @GET("info")
    fun getAppointmentInfo(): Flowable<HfsResult<OrderInfo>>

    /**
     * 学生预约
     */
    @POST("./")
    fun createAppointment(@Body param: Appointment): Flowable<HfsResult<Any>>

    /**
     * "./" resolves to the base directory itself, so this call and createAppointment post to one
     * address and differ only in the body type they send.
     */
    @POST("./")
    fun createHomeAppointment(@Body param: HomeAppointment):Flowable<HfsResult<Any>>

    /**
     * This is the only POST here with its own sub-path rather than the base directory.
     */
    @POST("light-weight")
    fun submitFreeOrder(@Body param: OrderFreeParam):Flowable<HfsResult<Any>>
}
