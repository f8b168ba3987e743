/*
 * Declares two Retrofit POSTs for exam papers: one paper's detail by numeric id, and a list
 * filtered by a request body.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ExamListReq
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ExamPaperDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PaperInfo
import com.allalix.network.BaseUrl

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

@BaseUrl("https://api.example/v1/kbp-analysis/")
interface ExamPaperService {

    /**
     * The options travel as query values with no body, and Retrofit drops any of fieldsType,
     * quesType or device that is null. examId fills the path, so 42 gives exams/42.
     */
    @POST("exams/{examId}")
    fun getExamPaperDetail(@Path("examId") examId: Long, @Query("fields_type") fieldsType: String?, @Query("ques_type") quesType: String?,@Query("device") device: String?): Flowable<HfsResult<ExamPaperDetail>>

    @POST("exams/list")
    fun getExamPaperList(@Body requestBody: ExamListReq): Flowable<HfsResult<List<PaperInfo>>>

}
