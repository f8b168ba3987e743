/*
 * Declares the Retrofit service for the points-task API: checking daily sign-in state, listing
 * tasks, submitting task operations, claiming rewards, and reading point stats, rankings and task
 * flags. Each endpoint path is a constant built on one shared prefix. Each method returns an
 * RxJava Flowable that wraps a YxHttpResult around the entity type, so callers subscribe to get
 * the parsed response. The sign-in path serves two calls: GET reads the sign-in state, and POST
 * signs in.
 */
package com.allalix.yxrequest.tasks;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.tasks.entity.CreditRankingListUpdateTime;
import com.allalix.yxrequest.tasks.entity.CreditSignInReward;
import com.allalix.yxrequest.tasks.entity.CreditSignInState;
import com.allalix.yxrequest.tasks.entity.CreditTaskItem;
import com.allalix.yxrequest.tasks.entity.CreditTaskNewStateFlag;
import com.allalix.yxrequest.tasks.entity.Rankings;
import com.allalix.yxrequest.tasks.entity.TaskCanReceivedCount;
import com.allalix.yxrequest.tasks.entity.TaskReward;
import com.allalix.yxrequest.tasks.entity.WeekPoints;
import com.allalix.yxrequest.tasks.request.SubmitTaskReq;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Every relative path below starts with a slash. Under Retrofit's URL rules, such a path resolves
 * against the root of whatever host is used as the base URL, so any path segment in that base URL
 * is dropped.
 */
@BaseUrl(baseUrl = "https://api.example")
public interface TasksService {
    /**
     * Interface fields are implicitly static final, and each path is a constant concatenation on
     * this prefix, which lets it appear inside the HTTP annotations. Changing the prefix moves
     * every endpoint. For example, taskRewardPath becomes "/v2/tasks/{taskId}/reward", and
     * receiveTaskReward("42") fills the placeholder to request "/v2/tasks/42/reward".
     */
    String tasksPath = "/v2/tasks";

    /*
     * 个人积分
     */
    String pointsStatsPath = tasksPath + "/points/stats";
    /*
     * 积分任务列表
     */
    String taskListPath = tasksPath + "/list";
    /*
     * 领取任务奖励
     */
    String taskRewardPath = tasksPath + "/{taskId}/reward";
    /*
     * 领取每日签到奖励
     */
    String signInRewardPath = tasksPath + "/sign-in-reward";
    /*
     * 提交任务操作
     */
    String taskOperationPath = tasksPath + "/task-operation";
    /*
     * 积分排名
     */
    String rankingListPath = tasksPath + "/ranking-list";
    /*
	 * 个人签到
	 */
    String signInRewardEndpoint = tasksPath + "/sign-in-reward";
    /*
     * 可以领取的积分任务的个数
     */
    String couldReceivedTasksPath = tasksPath + "/could-received-tasks";

    /*
     * 获取积分排名更新时间
     */
    String rankingListUpdateTimePath = tasksPath + "/ranking-list-update-time";

    /*
     * 获取是否有新任务开放
     */
    String newTasksFlagPath = tasksPath + "/new-tasks-flag";


    /**
     * 查询签到状态
     */
    @GET(signInRewardEndpoint)
    Flowable<YxHttpResult<CreditSignInState>> getSignInState();

    /**
     * 任务列表
     *
     * @param taskType 任务类型
     * @return 任务列表
     */
    @GET(taskListPath)
    Flowable<YxHttpResult<List<CreditTaskItem>>> getTaskList(@Query("taskType") int taskType);

    /**
     * 积分排名
     *
     * @param timeDimension  时间维度
     * @param rankingType    排名类型
     * @param rangeDimension 范围维度
     */
    @GET(rankingListPath)
    Flowable<YxHttpResult<Rankings>> getRankings(@Query("timeDimension") int timeDimension, @Query("rankingType") int rankingType, @Query("rangeDimension") int rangeDimension);

    /**
     * 进行任务操作
     */
    @POST(taskOperationPath)
    Flowable<YxHttpResult> submitTaskOperation(@Body SubmitTaskReq submitTaskReq);

    /**
     * 获取到的积分信息
     *
     * @param dimension 统计维度
     * @return 积分信息
     */
    @GET(pointsStatsPath)
    Flowable<YxHttpResult<WeekPoints>> getWeekPoints(@Query("dimension") String dimension);

    /**
     * 获取积分排名更新时间
     */
    @GET(rankingListUpdateTimePath)
    Flowable<YxHttpResult<CreditRankingListUpdateTime>> getRankingListUpdateTime();


    /**
     * 领取任务的奖励
     *
     * @return 领取成功的积分信息
     */
    @POST(taskRewardPath)
    Flowable<YxHttpResult<TaskReward>> receiveTaskReward(@Path("taskId") String taskId);


    /**
     * 领取任务奖励签到
     */
    @POST(signInRewardEndpoint)
    Flowable<YxHttpResult<CreditSignInReward>> signIn();


    /**
     * 获取可以领取奖励的任务数量
     */
    @GET(couldReceivedTasksPath)
    Flowable<YxHttpResult<TaskCanReceivedCount>> getCanReceivedTaskCount();


    /**
     * 获取新任务开放状态
     */
    @GET(newTasksFlagPath)
    Flowable<YxHttpResult<CreditTaskNewStateFlag>> getNewTaskFlag();

}
