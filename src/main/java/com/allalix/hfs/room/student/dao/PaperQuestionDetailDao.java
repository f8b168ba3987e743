/*
 * Declares access to stored paper questions: a bulk insert, lookups and deletes by the pair of
 * paper id and exam id, a lookup by question id, and a notes update addressed by question id.
 */
package com.allalix.hfs.room.student.dao;

import com.allalix.hfs.room.student.entities.PaperQuestionDetailDb;
import java.util.List;

/**
 * Queries of the student database behind PaperQuestionDetailDao_Impl (see its SQL).
 */
public interface PaperQuestionDetailDao {

    List<Long> insertAll(List<PaperQuestionDetailDb> questions);

    int deleteByPaperAndExam(String paperId, String examId);

    void deleteAll();

    void updateNotes(String str, String list, String questionId);

    List<PaperQuestionDetailDb> findByPaperAndExam(String paperId, String examId);

    List<PaperQuestionDetailDb> findWrongByPaperAndExam(String paperId, String examId);

    PaperQuestionDetailDb findByQuestionId(String questionId);
}
