package com.allalix.yxrequest.students;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.students.entity.ClassMateBindInfo;
import com.allalix.yxrequest.students.entity.ExamStudent;
import com.allalix.yxrequest.students.entity.GradeLastExam;
import com.allalix.yxrequest.students.entity.InvitationSecretInfo;
import com.allalix.yxrequest.students.entity.RecentlyExamOverview;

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

    /**
     * The student's classmates, each with the account bound to them (none: not registered yet).
     * The tree shows no path for this call; this one is a guess.
     */
    @GET("/v2/students/class-mates")
    Flowable<YxHttpResult<List<ClassMateBindInfo>>> getClassMates();

    /**
     * The secret that goes into an invitation link for a classmate (roleType 1) or a parent
     * (roleType 2). The tree shows no path for this call; this one is a guess.
     */
    @GET("/v2/students/invitation-secret")
    Flowable<YxHttpResult<InvitationSecretInfo>> getInvitationSecret(@Query("name") String name,
                                                                    @Query("roleType") int roleType);

    /**
     * The overview of the student's most recently released exam (the exam release popup). The
     * tree shows no path for this call; this one is a guess.
     */
    @GET("/v2/students/recently-exam-overview")
    Flowable<YxHttpResult<RecentlyExamOverview>> getRecentlyExamOverview();
}
