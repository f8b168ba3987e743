/*
 * Wraps the college and exam service calls into Flowable streams. Each stream is composed with
 * YxSchedulers.switchSchedulers(), so presenters can subscribe to it directly. The CollegeService
 * is supplied by the caller, while the ExamService comes from ServiceCreator when each task
 * instance is constructed.
 */
package com.allalix.university.task;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.college.CollegeService;
import com.allalix.yxrequest.college.entity.CollegeTargetInfo;
import com.allalix.yxrequest.college.request.CollegeIdReq;
import com.allalix.yxrequest.v3.exam.ExamService;
import com.allalix.yxrequest.v3.exam.entity.HistoryExam;

import io.reactivex.Flowable;

import java.util.List;

public class UniversityTask {

    private CollegeService collegeService;

    /**
     * This field initializer runs for every new UniversityTask, so ServiceCreator.create is called
     * once per instance.
     */
    private ExamService examService = ServiceCreator.create(ExamService.class);

    public UniversityTask(CollegeService collegeService) {
        this.collegeService = collegeService;
    }

    public Flowable<YxHttpResult<HistoryExam>> getHistoryExams(int gradeId,int num) {
        return examService.getHistoryExams(gradeId,num).compose(YxSchedulers.switchSchedulers());
    }

    /**
     * Wraps the id in a CollegeIdReq and calls addTarget; this is the request the presenter's
     * follow sends.
     */
    public Flowable<YxHttpResult> getCollegeDetail(String collegeId) {
        return collegeService.addTarget(new CollegeIdReq(collegeId)).compose(YxSchedulers.switchSchedulers());
    }

    public Flowable<YxHttpResult<List<CollegeTargetInfo>>> getTargetColleges(String param) {
        return collegeService.getTargets(param).compose(YxSchedulers.switchSchedulers());
    }

    public Flowable<YxHttpResult<List<CollegeTargetInfo>>> getAllColleges(String param, String provinceId, int groupType) {
        return collegeService.listColleges(param,provinceId,groupType).compose(YxSchedulers.switchSchedulers());
    }

    /**
     * Calls deleteTarget with the bare id string, whereas addTarget above takes a CollegeIdReq.
     */
    public Flowable<YxHttpResult> getCollegeInfo(String collegeId) {
        return collegeService.deleteTarget(collegeId).compose(YxSchedulers.switchSchedulers());
    }
}
