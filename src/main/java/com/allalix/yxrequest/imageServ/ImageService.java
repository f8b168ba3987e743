/*
 * Declares Retrofit endpoints for image storage authorization: getting a cloud post-upload policy,
 * exchanging a bucket and object key for a private access URL, and checking several keys in one
 * POST. Every method sends the service-tag: hfs-be header. The post-policy endpoint is offered
 * four ways, with or without a bucket and as a Flowable or a Call, so callers can use it
 * reactively or run it directly with execute or enqueue.
 */
package com.allalix.yxrequest.imageServ;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.imageServ.entity.BdyCheckKeyResult;
import com.allalix.yxrequest.imageServ.entity.BdyCloudParams;
import com.allalix.yxrequest.imageServ.entity.ImageUrl;
import com.allalix.yxrequest.imageServ.requ.BdyReq;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 图片服务接口
 */
@BaseUrl(baseUrl = "https://image.example")
public interface ImageService {
    /**
     * This path has no leading slash, so Retrofit resolves it under the base URL's path, while the
     * slash-led paths below replace that path.
     */
    String postPolicyPath = "v1/authorization/post-policy/bdy";

    /**
     * 获取百度云post上传token信息
     *
     * @param bucketName 空间名称
     */
    @GET(postPolicyPath)
    @Headers("service-tag: hfs-be")
    Flowable<YxHttpResult<BdyCloudParams>> fetchPostPolicy(@Query("bucketName") String bucketName);

    String urlPath = "/v1/authorization/url";

    /**
     * 根据三方key 换取对应的私有访问url
     *
     * @param bucketName 空间名称
     * @param objectKey  文件在百度云上的key
     */
    @GET(bdyUrlPath)
    @Headers("service-tag: hfs-be")
    Flowable<YxHttpResult<ImageUrl>> fetchImageUrl(@Query("bucketName") String bucketName, @Query("objectKey") String objectKey);

    /**
     * checkUrlKeys sends all keys in one BdyReq body and receives one BdyCheckKeyResult list back.
     */
    String urlCheckPath = "/v1/authorization/url/check";

    /**
     * 根据三方key检测文件是否存在
     */
    @POST(urlCheckPath)
    @Headers("service-tag: hfs-be")
    Flowable<YxHttpResult<List<BdyCheckKeyResult>>> checkUrlKeys(@Body BdyReq req);

    /**
     * fetchImageUrl above is sent to this path, since a constant may appear in an annotation
     * before its declaration.
     */
    String bdyUrlPath = "/v1/authorization/url/bdy";

    /**
     * 获取百度云post上传token信息
     */
    @GET("v1/authorization/post-policy/bdy")
    @Headers("service-tag: hfs-be")
    Call<YxHttpResult<BdyCloudParams>> fetchPostPolicyCall();

    /**
     * 获取百度云post上传token信息
     *
     * @param bucketName 空间名称
     */
    @GET("v1/authorization/post-policy/bdy")
    @Headers("service-tag: hfs-be")
    Call<YxHttpResult<BdyCloudParams>> fetchPostPolicyCallForBucket(@Query("bucketName") String bucketName);

    /**
     * 获取百度云post上传token信息
     */
    @GET("v1/authorization/post-policy/bdy")
    @Headers("service-tag: hfs-be")
    Flowable<YxHttpResult<BdyCloudParams>> fetchDefaultPostPolicy();
}
