/*
 * Declares Retrofit calls for stage evaluations: listing subjects as integers, paging after-class
 * tasks and evaluations, and working with one homework. The homework calls share the {homeworkId}
 * segment, reading questions with GET and sending answers with POST to sibling paths.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomePageHomework
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkQuestionDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StageEvaluationData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.StageHomeworkAnswerRequest
import com.allalix.network.BaseUrl

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

@BaseUrl("https://api.example/v1/stage-evaluation/")
interface EvaluationService {

    /**
     * 获取开通的阶段点评科目
     */
    @GET("subjects")
    fun getSubjects(): Flowable<HfsResult<List<Int>>>

    /**
     * 课后任务
     */
    @GET("after/class/task")
    fun getAfterClassTasks(@Query("start") start: Int, @Query("limit") limit: Int = 20): Flowable<HfsResult<HomePageHomework>>

    /**
     * 获取阶段点评列表
     */
    @GET("list")
    fun getStageEvaluationList(@Query("subject") subject: Int,
                               @Query("start") start: Int,
                               @Query("limit") limit: Int): Flowable<HfsResult<StageEvaluationData>>

    /**
     * For homeworkId h1, this posts to h1/answers. With its defaults, getHomeworkQuestions reads
     * h1/questions?deviceType=mobile&questionContent=full. Among the paged calls, only
     * getAfterClassTasks supplies a default limit, which is 20.
     */
    @POST("{homeworkId}/answers")
    fun submitStageHomeworkAnswers(@Path("homeworkId") homeworkId: String,
                                   @Body requestBody: StageHomeworkAnswerRequest): Flowable<HfsResult<Any>>

    /**
     * 获取作业的习题
     */
    @GET("{homeworkId}/questions")
    fun getHomeworkQuestions(@Path("homeworkId") homeworkId: String,
                             @Query("deviceType") deviceType: String = "mobile",
                             @Query("questionContent") questionContent: String = "full"): Flowable<HfsResult<List<HomeworkQuestionDetail>>>

}
