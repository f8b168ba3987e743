package com.allalix.hfs.fudao.datasource.channel.api_v2

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.OrderDetail
import com.allalix.network.BaseUrl
import io.reactivex.Flowable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * 订单相关接口
 */
@BaseUrl("https://api.example/v2/orders/")
interface OrderV2Service {

    /**
     * 订单详情
     * @param id 订单id
     */
    @GET("{id}")
    fun getOrderDetail(@Path("id") id: String): Flowable<Response<HfsResult<OrderDetail>>>

}
