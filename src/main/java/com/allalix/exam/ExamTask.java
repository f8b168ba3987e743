/*
 * Builds the network calls for exam briefs and weak knowledge points from services made by
 * ServiceCreator. The two fetch methods switch results to the main thread with
 * YxSchedulers.ioToMain. getWeakKnowledgePoints instead subscribes on the io scheduler and stores
 * each successful non-empty list in the local WeakKnowledgePointImpl table before passing the
 * result on.
 */
package com.allalix.exam;

import com.allalix.hfs.room.student.impl.WeakKnowledgePointImpl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.raise.PracticesService;
import com.allalix.yxrequest.raise.entity.WeakKnowledgePointInfo;
import com.allalix.yxrequest.v3.exam.ExamService;
import com.allalix.yxrequest.v3.exam.entity.ExamBrief;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ExamTask {

    private ExamService examService = ServiceCreator.createService(ExamService.class);
    private PracticesService practicesService = ServiceCreator.createService(PracticesService.class);

    public Flowable<YxHttpResult<List<WeakKnowledgePointInfo>>> getWeakKnowledgePoints() {
        // No main-thread switch is applied here, so subscribers must move to the main thread
        // themselves before touching views.
        return practicesService.getWeakKnowledgePoints()
                .subscribeOn(Schedulers.io())
                .map(ExamTask::cacheWeakKnowledgePoints);
    }

    /**
     * Replaces the whole stored list, delete then insert, only when the code is 0 and the data is
     * non-empty; an empty or failed result leaves the old rows in place and is still returned
     * unchanged.
     */
    static YxHttpResult cacheWeakKnowledgePoints(YxHttpResult result) throws Exception {
        if (result.getCode() == 0) {
            List<WeakKnowledgePointInfo> data = (List<WeakKnowledgePointInfo>) result.getData();
            if (data != null && data.size() > 0) {
                WeakKnowledgePointImpl.INSTANCE.deleteAll();
                WeakKnowledgePointImpl.INSTANCE.insertAll(data);
            }
        }
        return result;
    }

    public Flowable<YxHttpResult<List<WeakKnowledgePointInfo>>> fetchWeakKnowledgePoints(String id, String sid, String time) {
        return practicesService.fetchWeakKnowledgePoints(id, sid, time)
                .compose(YxSchedulers.ioToMain());
    }

    public Flowable<YxHttpResult<ExamBrief>> fetchExamBrief(String examId, int examType) {
        return examService.getExamBrief(examId, examType)
                .compose(YxSchedulers.ioToMain());
    }
}
