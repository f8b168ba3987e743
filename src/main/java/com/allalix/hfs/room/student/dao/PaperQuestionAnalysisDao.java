package com.allalix.hfs.room.student.dao;

import com.allalix.hfs.room.student.entities.PaperQuestionAnalysisDb;

/**
 * Queries of the student database behind PaperQuestionAnalysisDao_Impl (see its SQL).
 */
public interface PaperQuestionAnalysisDao {

    void insert(PaperQuestionAnalysisDb analysisDb);

    void deleteByPaperId(String paperId);

    void updateQuestionStatUnlocked(int unlocked, String paperId, String examId);

    PaperQuestionAnalysisDb getByPaperIdAndExamId(String paperId, String examId);
}
