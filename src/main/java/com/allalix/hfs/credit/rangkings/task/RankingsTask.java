/*
 * Wraps the rankings endpoint. The constructor obtains a TasksService from ServiceCreator, and
 * getRankings passes type, page and page size through unchanged and composes
 * YxSchedulers.switchSchedulers() onto the returned Flowable.
 */
package com.allalix.hfs.credit.rangkings.task;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.tasks.TasksService;
import com.allalix.yxrequest.tasks.entity.Rankings;

import io.reactivex.Flowable;

public class RankingsTask {
    private TasksService tasksService;

    public RankingsTask(){
        tasksService = ServiceCreator.create(TasksService.class);
    }

    public Flowable<YxHttpResult<Rankings>> getRankings(int type,int page,int pageSize){
        return tasksService.getRankings(type,page,pageSize).compose(YxSchedulers.switchSchedulers());
    }
}
