package com.allalix.hfs.fudao.datasource.channel.api_v1

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.NewResources
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ResourceBean
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.AddResourceParam
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.FavoriteParam
import com.allalix.network.BaseUrl
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Teaching resources. GUESS: no caller shows the host or the paths (named after the methods).
 */
@BaseUrl("https://api.example/v1/resources/")
interface ResourcesService {
    /** GUESS path. */
    @GET("search")
    fun searchResources(@Query("keyword") keyword: String?, @Query("page") page: Int, @Query("pageSize") pageSize: Int): Flowable<HfsResult<NewResources>>

    /** GUESS path. */
    @GET("list")
    fun listResources(@Query("type") type: Int?, @Query("keyword") keyword: String?, @Query("favorite") favorite: Boolean?,
                      @Query("page") page: Int, @Query("pageSize") pageSize: Int): Flowable<HfsResult<List<ResourceBean>>>

    /** GUESS path. */
    @DELETE("{id}")
    fun deleteResource(@Path("id") id: String): Flowable<HfsResult<Any>>

    /** GUESS path. */
    @PUT("{id}/favorite")
    fun updateFavoriteStatus(@Path("id") id: String, @Body param: FavoriteParam): Flowable<HfsResult<Any>>

    /** GUESS path. */
    @POST("add")
    fun addResource(@Body param: AddResourceParam): Flowable<HfsResult<Any>>
}
