/*
 * Declares the Retrofit endpoints for accounts: registration, login sessions, password retrieval,
 * phone and student-account binding, verification-code requests, cookie check and binding, and
 * closing a video window. Three methods carry a static env: v2 header. Three methods post to the
 * sessions path, two of them with that header, so the choice of method decides which variant and
 * body type the server receives.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CheckCookie
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LoginData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.BindAccountParams
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.BindPhoneVCodesParams
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.ChangeTeacherPhoneParam
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.LoginParam
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.RegisterParam
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.ResetPasswordParam
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.UserParam
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.VCodeParam
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.VideoCloseWindowReq
import com.allalix.network.BaseUrl
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT

@BaseUrl("https://tutoring-backend.example/v1/users/")
interface UsersService {
    @GET("check-cookie")
    fun getCheckCookie(): Flowable<HfsResult<CheckCookie>>

    @POST("bind-student-account")
    fun bindStudentAccount(@Body bindAccountParams: BindAccountParams): Flowable<HfsResult<Any>>

    @POST("bound-vcodes")
    fun sendBoundVCodes(@Body bindPhoneVCodesParams: BindPhoneVCodesParams): Flowable<HfsResult<Any>>

    @PUT("new-phone")
    fun changeNewPhone(@Body changeTeacherPhoneParam: ChangeTeacherPhoneParam): Flowable<HfsResult<Any>>

    /**
     * Adds the header env: v2. createSessionLegacy posts the same LoginParam to sessions without
     * it, and createUserSession posts a UserParam with it and gets no typed payload.
     */
    @Headers("env:v2")
    @POST("sessions")
    fun createSession(@Body loginParam: LoginParam): Flowable<HfsResult<LoginData>>

    /**
     * The relative path ./ resolves to the base URL's own directory, so registration posts to the
     * users root itself.
     */
    @POST("./")
    fun register(@Body registerParam: RegisterParam): Flowable<HfsResult<Any>>

    @POST("retrieving-password")
    fun retrievePassword(@Body resetPasswordParam: ResetPasswordParam): Flowable<HfsResult<Any>>

    @Headers("env:v2")
    @POST("sessions")
    fun createUserSession(@Body userParam: UserParam): Flowable<HfsResult<Any>>

    /**
     * Of the three VCodeParam code requests, only this one carries env: v2; retrieving-vcodes and
     * change-phone-vcodes go without it.
     */
    @Headers("env:v2")
    @POST("sign-up-vcodes")
    fun sendSignUpVCodes(@Body vCodeParam: VCodeParam): Flowable<HfsResult<Any>>

    @POST("close-window")
    fun closeVideoWindow(@Body videoCloseWindowReq: VideoCloseWindowReq): Flowable<HfsResult<Any>>

    /**
     * POST with no body, answered with the same CheckCookie type that getCheckCookie reads.
     */
    @POST("bind-cookie")
    fun bindCookie(): Flowable<HfsResult<CheckCookie>>

    @POST("sessions")
    fun createSessionLegacy(@Body loginParam: LoginParam): Flowable<HfsResult<LoginData>>

    @POST("retrieving-vcodes")
    fun sendRetrievingVCodes(@Body vCodeParam: VCodeParam): Flowable<HfsResult<Any>>

    @POST("change-phone-vcodes")
    fun sendChangePhoneVCodes(@Body vCodeParam: VCodeParam): Flowable<HfsResult<Any>>
}
