/*
 * Two Retrofit calls for tasks: reading one task's status by id and reporting a task with a
 * TaskReq body. Both return Flowable, so an RxJava call adapter must be registered.
 */
package com.allalix.yxrequest.task;

import com.allalix.network.BaseUrl;
import com.allalix.network.YxHttpResult;
import io.reactivex.Flowable;
import java.io.Serializable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

@BaseUrl(baseUrl = "https://api.example")
public interface TaskService {

    @GET("/v2/tasks/task-status")
    Flowable<YxHttpResult<TaskStatus>> getTaskStatus(@Query("taskId") int taskId);

    /**
     * Wraps its result in the networkmodule YxHttpResult, not the com.allalix.network one that
     * getTaskStatus uses.
     */
    @POST("/v2/tasks/report-task")
    Flowable<com.allalix.networkmodule.request.YxHttpResult<Object>> reportTask(@Body TaskReq arg0);

    public static class TaskParams implements Serializable {
    }
}
