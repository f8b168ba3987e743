/*
 * Declares the Retrofit calls for college targets: listing colleges for a region, reading saved
 * targets, adding one by id in the body and deleting one by id in the path. Each returns a
 * Flowable of the YxHttpResult wrapper.
 */
package com.allalix.yxrequest.college;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.college.entity.CollegeTargetInfo;
import com.allalix.yxrequest.college.request.CollegeIdReq;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

@BaseUrl(baseUrl = "https://api.example")
public interface CollegeService {

    /**
     * Interface fields are implicitly static final, so these joined strings are constants that the
     * annotations can use.
     */
    String collegePath = "/v2/mapi/college";

    String listPath = collegePath + "/list";
    String targetPath = collegePath + "/target";
    String targetWithIdPath = targetPath + "/{collegeId}";

    /**
     * @param region     地区码
     * @param rankType   高/中/低位分
     * @param collegeNum 需要的数量
     */
    @GET(listPath)
    Flowable<YxHttpResult<List<CollegeTargetInfo>>>
    listColleges(@Query("region") String region,
                 @Query("type") String rankType,
                 @Query("count") int collegeNum);

    /**
     * 获取目标
     *
     */
    @GET(targetPath)
    Flowable<YxHttpResult<List<CollegeTargetInfo>>> getTargets(@Query("region") String region);

    /**
     * 添加目标大学
     *
     */
    @POST(targetPath)
    Flowable<YxHttpResult> addTarget(@Body CollegeIdReq collegeId);

    /**
     * 删除目标大学
     *
     */
    @DELETE(targetWithIdPath)
    Flowable<YxHttpResult> deleteTarget(@Path("collegeId") String collegeId);
}
