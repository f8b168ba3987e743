package com.allalix.hfs.score.enums;

/**
 * The pages of one exam that LastExamApi can open for the latest (or a given) exam.
 */
public enum ExamPage {
    SCORE_REPORT,
    RANK_ANALYSIS,
    CLASS_CROSS,
    SIMULATION_SCORE,
    EXAM_SUBJECT_ANALYSIS,
    EXAM_LOST_ANALYSIS,
    SCORE_PK,
    PAPER_ANALYSIS
}
