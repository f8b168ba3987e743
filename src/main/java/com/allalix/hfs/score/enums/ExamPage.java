package com.allalix.hfs.score.enums;

/**
 * 考情分析界面
 */
public enum ExamPage {

    /**
     * values() and ordinal() follow this declaration order, so reordering changes both.
     */
    SCORE_REPORT,
    RANK_ANALYSIS,
    PAPER_ANALYSIS,
    EXAM_LOST_ANALYSIS,
    EXAM_SUBJECT_ANALYSIS,
    CLASS_CROSS,
    SIMULATION_SCORE,
    SCORE_PK,
    ERROR_EXPORT,
    ANALYSIS_ANSWER_SHEET,
    ANALYSIS_ORIGIN_PAPER,
    ANALYSIS_QUESTION_SCORE;
}
