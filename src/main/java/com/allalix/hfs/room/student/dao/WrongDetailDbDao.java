/*
 * Declares the operations on WrongDetailDb rows: list-wide insert, delete and update, a single-row
 * update, clearing the whole table, and lookups by exam, paper, question, subject, semester or
 * exam time.
 */
package com.allalix.hfs.room.student.dao;

import com.allalix.hfs.room.student.entities.WrongDetailDb;
import java.util.List;

/**
 * Queries of the student database behind WrongDetailDbDao_Impl (see its SQL).
 */
public interface WrongDetailDbDao {

    void insertAll(List<WrongDetailDb> db);

    void deleteAll(List<WrongDetailDb> db);

    void updateAll(List<WrongDetailDb> db);

    void update(WrongDetailDb db);

    void clearTable();

    /**
     * The two count methods take the same id, subject and master arguments as this lookup but
     * return a Long instead of the rows.
     */
    List<WrongDetailDb> findByExamIdSubjectMaster(String id, String subject, int master);

    Long countBySemesterSubjectMaster(String id, String subject, int master);

    List<WrongDetailDb> findBySubject(String id);

    List<WrongDetailDb> findByPaperId(String id);

    WrongDetailDb findByQuestionId(String id);

    List<WrongDetailDb> findBySubjectAndMaster(String id, int master);

    List<WrongDetailDb> findBySubjectMasterSemester(String id, int master, String id2);

    Long countByExamIdSubjectMaster(String id, String subject, int master);

    List<WrongDetailDb> findByExamTimeSubjectMaster(long examTime, String id, int master);

    WrongDetailDb findBySubjectAndQuestionId(String id, String id2);
}
