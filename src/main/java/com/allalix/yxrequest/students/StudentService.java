package com.allalix.yxrequest.students;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.students.entity.ExamStudent;
import com.allalix.yxrequest.students.entity.GradeLastExam;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

@BaseUrl(baseUrl = "https://api.example")
public interface StudentService {

    // Exams of the grade waiting to be claimed, and the students of a term's exam (HistoryExamTask).
    // Neither path appears in the tree: both are guesses.
    @GET("/v2/students/grade-last-exams")
    Flowable<YxHttpResult<List<GradeLastExam>>> getGradeLastExams();

    @GET("/v2/students/exam-students")
    Flowable<YxHttpResult<List<ExamStudent>>> getExamStudents(@Query("termId") long termId);
}
