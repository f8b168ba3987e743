/*
 * Declares access to stored practice questions: a bulk insert returning a List of Long, deletes of
 * a given list or of every row, and reads by practice id, optionally narrowed by question id.
 */
package com.allalix.hfs.room.student.dao;

import com.allalix.hfs.room.student.entities.PracticeQuestionsDb;
import java.util.List;

/**
 * Queries of the student database behind PracticeQuestionsDbDao_Impl (see its SQL).
 */
public interface PracticeQuestionsDbDao {

    List<Long> insertAndReturnIds(List<PracticeQuestionsDb> questionsDbs);

    void delete(List<PracticeQuestionsDb> questionsDbs);

    void deleteAll();

    List<PracticeQuestionsDb> findByPracticeId(String practiceId);

    List<PracticeQuestionsDb> findByPracticeIdAndQuestionId(String practiceId, long questionId);
}
