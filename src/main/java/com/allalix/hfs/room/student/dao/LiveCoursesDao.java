/*
 * Declares reads and writes of live course rows, addressed by tab code or by the pair of type and
 * course id, along with bulk insert, full delete and an update of sign-up state and student
 * number.
 */
package com.allalix.hfs.room.student.dao;

import com.allalix.hfs.room.student.entities.LiveCoursesDb;
import io.reactivex.Flowable;
import java.util.List;

/**
 * Queries of the student database behind LiveCoursesDao_Impl (see its SQL).
 */
public interface LiveCoursesDao {

    void insertAll(List<LiveCoursesDb> liveCourses);

    void deleteAll();

    void deleteByTabCode(int tabCode);

    void updateSignUpAndStudentNumber(int type, String courseId, int isSignUp, int studentNumber);

    /**
     * Unlike the list reads, getAll returns an RxJava Flowable.
     */
    Flowable<List<LiveCoursesDb>> getAll();

    List<LiveCoursesDb> loadByTabCode(int tabCode);

    List<LiveCoursesDb> loadByTypeAndCourseId(int type, String courseId);
}
