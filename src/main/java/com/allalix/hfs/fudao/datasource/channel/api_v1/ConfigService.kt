/*
 * Declares Retrofit calls that read client configuration, such as grades, cities, room tokens,
 * gates, mic and lesson settings, and that support object storage transfers. Storage calls come in
 * pairs on the same path or form: the Flowable version runs when subscribed, and the Call version
 * lets the caller run execute() or enqueue() itself. Uploads and the HEAD request take a full
 * @Url, so they ignore the base directory. The caller must already hold the key, access key id,
 * signature and policy values, because the upload methods take them as parameters and fetch
 * nothing themselves.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1

import com.allalix.hfs.fudao.datasource.channel.api.entities.BpConfig
import com.allalix.hfs.fudao.datasource.channel.api.entities.MsmIpPort
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.Citys
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ClassConfig
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.GradeConfig
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.KSConfigData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.KSUrlsData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LessonResourceConfig
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TCPGateInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.UpMicConfigResp
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.VideoRoomToken
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.KSKeysParam
import com.allalix.network.BaseUrl

import io.reactivex.Flowable

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Relative paths such as room-token, client and gates resolve under this directory.
 */
@BaseUrl("https://api.example/v1/config/")
interface ConfigService {

    /**
     * Both infoId and roomName are required query values, so neither one can be left out of the
     * request.
     */
    @GET("room-token")
    fun getVideoRoomToken(@Query("infoId") infoId: String, @Query("roomName") roomName: String): Flowable<HfsResult<VideoRoomToken>>

    @GET("fp-server-info")
    fun getFpServerInfo(@Query("teacherInfoId") teacherInfoId: String = ""): Flowable<HfsResult<List<MsmIpPort>>>

    /**
     * 获取科目分类配置
     */
    @GET("subject-classification")
    fun getGradeConfigs(): Flowable<HfsResult<List<GradeConfig>>>

    /**
     * 获取 HXKJ 科目分类配置
     */
    @GET("HXKJ-subject-classification")
    fun getHxkjGradeConfigs(): Flowable<HfsResult<List<GradeConfig>>>

    /**
     * 获取城市信息
     */
    @GET("location-info")
    fun getCitys(): Flowable<HfsResult<MutableList<Citys>>>

    /**
     * 获取城市信息
     */
    @GET("location-info-v2")
    fun getCitysV2(): Flowable<HfsResult<MutableList<Citys>>>


    /**
     * 获取客户端配置数据
     */
    @GET("client")
    fun getBpConfig(@Query("device") device: String = "android"): Flowable<HfsResult<BpConfig>>

    /**
     * 获取金山云上传的key
     */
    @GET("ks3/authorization/post-policy")
    fun getKSPostConfig(@Query("keyPrefix") keyPrefix: String? = null): Flowable<HfsResult<KSConfigData>>


    /**
     * 获取金山云上传的key
     */
    @GET("ks3/authorization/post-policy")
    fun getKSPostConfigWithSync(@Query("keyPrefix") keyPrefix: String? = null): Call<HfsResult<KSConfigData>>

    /**
     * 上传文件
     */
    @Multipart
    @POST
    fun uploadFile(@Url url: String, @Part("key") key: RequestBody, @Part("KSSAccessKeyId") accessKeyId: RequestBody, @Part("signature") signature: RequestBody, @Part("policy") policy: RequestBody, @Part file: MultipartBody.Part): Flowable<ResponseBody>


    /**
     * 获取金山云下载的key
     */
    @POST("ks3/authorization/urls")
    fun getKSUrls(@Body param: KSKeysParam): Flowable<HfsResult<KSUrlsData>>

    /**
     * 获取金山云下载的key
     */
    @POST("ks3/authorization/urls")
    fun getKSUrlsSync(@Body param: KSKeysParam): Call<HfsResult<KSUrlsData>>


    /**
     * 上传文件
     */
    @Multipart
    @POST
    fun uploadFileSync(@Url url: String, @Part("key") key: RequestBody, @Part("KSSAccessKeyId") accessKeyId: RequestBody, @Part("signature") signature: RequestBody, @Part("policy") policy: RequestBody, @Part file: MultipartBody.Part): Call<ResponseBody>

    /**
     * 获取预约直播课的选择配置数据
     */
    @GET("appointment-lesson")
    fun getAppointmentLessonConfig(): Flowable<HfsResult<ClassConfig>>


    /**
     * HEAD returns only the status and headers for the object at the given absolute URL, and
     * Retrofit requires Void as the body type for HEAD. The Authorization value is supplied on
     * each call.
     */
    @HEAD
    fun headObject(@Url url: String, @Header("Authorization") auth: String): Call<Void>

    /**
     * 获取上麦配置数据
     */
    @GET("configurations")
    fun getUpMicConfig(@Query("key") type: String = "chuanmai"): Flowable<HfsResult<UpMicConfigResp>>


    /**
     * 获取TCPGate
     */
    @GET("gates")
    fun getTcpGates(): Flowable<HfsResult<List<TCPGateInfo>>>

    /**
     * 获取课程资源配置数据
     */
    @GET("lesson-resource")
    fun getLessonResourceConfig(): Flowable<HfsResult<LessonResourceConfig>>
}
