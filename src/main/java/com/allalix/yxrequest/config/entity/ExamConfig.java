/*
 * Per-exam display switches stored as ints. Most is-methods turn a field into a boolean by
 * comparing it with SHOW, so any other value, including the default 0, reads as off. classRank,
 * gradeRank, rankType, scoreType and stageRank are returned as raw ints instead. liankaoReportRank
 * is exposed both ways, and there are no setters.
 */
package com.allalix.yxrequest.config.entity;

/**
 * 单场考试的显示配置, 覆盖 SchoolConfig 中的同名学校配置。Flags use the same values as SchoolConfig:
 * a flag equal to SHOW (2) is on.
 */
public class ExamConfig {
    /**
     * Only exactly 2 counts as on: answerPic 2 makes isAnswerPic true, while 1, 0 or 3 make it
     * false.
     */
    private static final int SHOW = 2;

    /**
     * The exam this config applies to; it is the only field that is not an int.
     */
    private String examId;
    private int answerPic;
    private int classAvg;
    private int classRank;
    private int cross;
    private int examAnalysisReport;
    private int examPK;
    private int gossipReport;
    private int gradeAvg;
    private int gradeRank;
    private int liankaoReport;
    private int liankaoReportAvg;
    private int liankaoReportMax;
    private int liankaoReportRank;
    private int liankaoReportStage;
    private int paperInspection;
    private int rankType;
    private int score;
    private int scoreStage;
    private int scoreType;
    private int simulation;
    private int stageRank;

    public String getExamId() {
        return examId;
    }

    public boolean isAnswerPic() {
        return answerPic == SHOW;
    }

    public boolean isClassAvg() {
        return classAvg == SHOW;
    }

    /**
     * Returned raw rather than compared with SHOW, so the caller gets the full int and must
     * interpret it.
     */
    public int getClassRank() {
        return classRank;
    }

    public boolean isCross() {
        return cross == SHOW;
    }

    public boolean isExamAnalysisReport() {
        return examAnalysisReport == SHOW;
    }

    public boolean isExamPK() {
        return examPK == SHOW;
    }

    public boolean isGossipReport() {
        return gossipReport == SHOW;
    }

    public boolean isGradeAvg() {
        return gradeAvg == SHOW;
    }

    public int getGradeRank() {
        return gradeRank;
    }

    public boolean isLiankaoReport() {
        return liankaoReport == SHOW;
    }

    public boolean isLiankaoReportAvg() {
        return liankaoReportAvg == SHOW;
    }

    public boolean isLiankaoReportMax() {
        return liankaoReportMax == SHOW;
    }

    /**
     * Raw form of liankaoReportRank; isLiankaoReportRank below tests the same field, so a value of
     * 2 gives 2 here and true there, and a value of 1 gives 1 and false.
     */
    public int getLiankaoReportRank() {
        return liankaoReportRank;
    }

    public boolean isLiankaoReportRank() {
        return liankaoReportRank == SHOW;
    }

    public boolean isLiankaoReportStage() {
        return liankaoReportStage == SHOW;
    }

    public boolean isPaperInspection() {
        return paperInspection == SHOW;
    }

    /**
     * rankType and scoreType are returned unchanged; no method here compares them with SHOW.
     */
    public int getRankType() {
        return rankType;
    }

    public boolean isScore() {
        return score == SHOW;
    }

    public boolean isScoreStage() {
        return scoreStage == SHOW;
    }

    public int getScoreType() {
        return scoreType;
    }

    public boolean isSimulation() {
        return simulation == SHOW;
    }

    public int getStageRank() {
        return stageRank;
    }
}
