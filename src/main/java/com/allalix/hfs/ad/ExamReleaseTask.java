package com.allalix.hfs.ad;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.students.StudentService;
import com.allalix.yxrequest.students.entity.RecentlyExamOverview;

import io.reactivex.Flowable;

/**
 * The overview of the student's most recently released exam, for the exam release popup.
 */
public class ExamReleaseTask {
    private final StudentService studentService;

    public ExamReleaseTask() {
        studentService = ServiceCreator.create(StudentService.class);
    }

    /**
     * Work on io, result on the main thread.
     */
    public Flowable<YxHttpResult<RecentlyExamOverview>> getRecentlyExam() {
        return studentService.getRecentlyExamOverview()
                .compose(YxSchedulers.ioToMain());
    }
}
