/*
 * Declares access to stored practice answers. Every read is keyed by practice id and can be
 * narrowed by question id or by a score, either equal to it or below it. Rows are added one at a
 * time or in bulk, and deleted as a list or all at once.
 */
package com.allalix.hfs.room.student.dao;

import com.allalix.hfs.room.student.entities.PracticeAnswersDb;
import java.util.List;

/**
 * Queries of the student database behind PracticeAnswersDbDao_Impl (see its SQL).
 */
public interface PracticeAnswersDbDao {

    void insert(PracticeAnswersDb answersDb);

    void delete(List<PracticeAnswersDb> answersDbs);

    void insertAll(List<PracticeAnswersDb> answersDbs);

    List<PracticeAnswersDb> findByPracticeIdAndScoreLessThan(String practiceId, float score);

    void deleteAll();

    List<PracticeAnswersDb> findByPracticeIdAndQuestionId(String practiceId, long questionId);

    List<PracticeAnswersDb> findByPracticeId(String practiceId);

    List<PracticeAnswersDb> findByPracticeIdAndScore(String practiceId, float score);
}
