/*
 * Declares two Retrofit calls for software-check lessons. One lists the lessons between a start
 * and an end time; the other fetches the playback info of one lesson by its id.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlaybackInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TestLessonInfo
import com.allalix.network.BaseUrl
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

@BaseUrl("https://tutoring-backend.example/v1/software-check-lessons/")
interface TestLessonService {

    @GET("list")
    fun getTestLessons(@Query("startTime") startTime: Long,
                       @Query("endTime") endTime: Long): Flowable<HfsResult<List<TestLessonInfo>>>

    /**
     * lessonId is URL-encoded into the path segment.
     */
    @GET("{lessonId}/playbacks")
    fun getLessonPlaybacks(@Path("lessonId") lessonId: String): Flowable<HfsResult<PlaybackInfo>>

}
