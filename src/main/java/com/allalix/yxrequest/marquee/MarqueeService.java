/*
 * Fetches the marquee items for member purchases from one Retrofit GET endpoint, which takes no
 * parameters and returns a list inside the shared YxHttpResult wrapper as an RxJava Flowable.
 */
package com.allalix.yxrequest.marquee;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.marquee.entity.MarqueeInfo;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;

/**
 * 类说明：跑马灯
 */
@BaseUrl(baseUrl = "https://backend.example")
public interface MarqueeService {

    String memberPurchasePath = "/v2/marquee/member-purchase";

    /**
     * 列出跑马灯商品项
     */
    @GET(memberPurchasePath)
    Flowable<YxHttpResult<List<MarqueeInfo>>> listMarquee();
}
