package com.allalix.hfs.fudao.datasource.channel.api_v1

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.FinishClassTaskResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TaskResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.TaskParams
import com.allalix.network.BaseUrl
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Credit tasks of tutoring. GUESS: no caller shows the host or the paths.
 */
@BaseUrl("https://tutoring-backend.example/v1/tasks/")
interface TaskService {
    /** GUESS path. */
    @POST("finish-class")
    fun finishClassTask(@Query("sessionId") sessionId: String): Flowable<HfsResult<FinishClassTaskResult>>

    /** GUESS path. */
    @POST("operations")
    fun doTaskOperation(@Body params: TaskParams): Flowable<HfsResult<TaskResult>>
}
