package com.allalix.exam.history.task;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.students.StudentService;
import com.allalix.yxrequest.students.entity.ExamStudent;
import com.allalix.yxrequest.students.entity.GradeLastExam;
import com.allalix.yxrequest.v3.exam.ExamService;
import com.allalix.yxrequest.v3.exam.entity.HistoryExam;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Requests of the exam list.
 * Every Flowable already runs on io and delivers on the main thread.
 */
public class HistoryExamTask {

    private final ExamService examService = ServiceCreator.createService(ExamService.class);
    private final StudentService studentService = ServiceCreator.createService(StudentService.class);

    /**
     * One page of the exam list (page counts items already shown, size is the page length).
     */
    public Flowable<YxHttpResult<HistoryExam>> getHistoryExams(int page, int size) {
        return examService.getHistoryExams(page, size).compose(YxSchedulers.applySchedulers());
    }

    /**
     * The server time the push prompt compares with.
     */
    public Flowable<YxHttpResult<Integer>> getServerTime() {
        return examService.getServerTime().compose(YxSchedulers.applySchedulers());
    }

    /**
     * Starts the first-page load: emits one empty result, on which the presenter decides between
     * the stored first page (non-members, not expired) and a request through getHistoryExams(page, size).
     */
    public Flowable<YxHttpResult<HistoryExam>> startFirstPage() {
        return Flowable.defer(() -> Flowable.just(new YxHttpResult<HistoryExam>()));
    }

    public Flowable<YxHttpResult<List<GradeLastExam>>> getGradeExamClaim() {
        return studentService.getGradeLastExams().compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult<List<ExamStudent>>> getExamStudents(long termId) {
        return studentService.getExamStudents(termId).compose(YxSchedulers.applySchedulers());
    }
}
