/*
 * Declares Retrofit endpoints for homework under one base URL: a paged list, per-homework info,
 * question, file-info and report reads, and an answer submission. Each method returns an RxJava
 * Flowable of an HfsResult wrapper. Every call except the list uses a path keyed by the homework
 * id.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkBasisInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkListData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkPdfDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkQuestionDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkReport
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TaskResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.HomeworkAnswerRequest
import com.allalix.network.BaseUrl
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The method paths have no leading slash, so they resolve beneath /v1/homework/ instead of
 * replacing that path.
 */
@BaseUrl("https://backend.tutoring.example/v1/homework/")
interface HomeworkService {

    /**
     * A null homeworkType makes Retrofit drop that query parameter, while start and limit are
     * always sent; for example, start=20 and limit=10 produce list?start=20&limit=10.
     */
    @GET("list")
    fun getHomeworkList(
            @Query("homeworkType") homeworkType: Int?,
            @Query("start") start: Int,
            @Query("limit") limit: Int
    ): Flowable<HfsResult<HomeworkListData>>

    @GET("{homeworkId}/homework-report")
    fun getHomeworkReport(@Path("homeworkId") homeworkId: String): Flowable<HfsResult<HomeworkReport>>

    /**
     * The request object is serialized as the POST body, and the reply is a list of TaskResult
     * inside HfsResult.
     */
    @POST("{homeworkId}/answer")
    fun submitHomeworkAnswer(
            @Path("homeworkId") homeworkId: String,
            @Body request: HomeworkAnswerRequest
    ): Flowable<HfsResult<List<TaskResult>>>

    /**
     * questionContent comes after the defaulted deviceType, so a Kotlin caller who wants "mobile"
     * must pass questionContent by name, as in getHomeworkQuestionDetail(id, questionContent = x);
     * Java callers must pass every argument.
     */
    @GET("{homeworkId}/questions")
    fun getHomeworkQuestionDetail(
            @Path("homeworkId") homeworkId: String,
            @Query("deviceType") deviceType: String = "mobile",
            @Query("questionContent") questionContent: String
    ): Flowable<HfsResult<List<HomeworkQuestionDetail>>>

    @GET("{homeworkId}/file-homework-info")
    fun getFileHomeworkInfo(@Path("homeworkId") homeworkId: String): Flowable<HfsResult<HomeworkPdfDetail>>

    /**
     * This takes the same arguments and gives the same result type as the questions endpoint, but
     * uses the questions-v2 path, so switching between the two changes only the URL.
     */
    @GET("{homeworkId}/questions-v2")
    fun getHomeworkQuestionDetailv2(
            @Path("homeworkId") homeworkId: String,
            @Query("deviceType") deviceType: String = "mobile",
            @Query("questionContent") questionContent: String
    ): Flowable<HfsResult<List<HomeworkQuestionDetail>>>

    @GET("{homeworkId}/homework-info")
    fun getHomeworkInfo(@Path("homeworkId") homeworkId: String): Flowable<HfsResult<HomeworkBasisInfo>>

}
