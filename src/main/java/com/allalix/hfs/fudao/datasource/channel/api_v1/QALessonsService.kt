package com.allalix.hfs.fudao.datasource.channel.api_v1

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlaybackInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.QALessonReportParam
import com.allalix.network.BaseUrl
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Question-answer (QA) lessons. GUESS: no caller shows the host; the playbacks path follows
 * TestLessonService's "{lessonId}/playbacks", the report paths are guesses.
 */
@BaseUrl("https://tutoring-backend.example/v1/qa-lessons/")
interface QALessonsService {
    @GET("{lessonId}/playbacks")
    fun getLessonPlaybacks(@Path("lessonId") lessonId: String): Flowable<HfsResult<PlaybackInfo>>

    /** GUESS path. */
    @POST("{lessonId}/report")
    fun postLessonReport(@Path("lessonId") lessonId: String, @Body param: QALessonReportParam): Flowable<HfsResult<Any>>

    /** GUESS path. */
    @GET("{lessonId}/report")
    fun getQALessonReport(@Path("lessonId") lessonId: String): Flowable<HfsResult<QALessonReportParam>>
}
