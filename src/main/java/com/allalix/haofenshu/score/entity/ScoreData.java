/*
 * Holds one entry of exam results as a mutable serializable bean, with a getter and setter for
 * each field. The entry covers subject, paper and exam ids, scores, ranks, averages, class and
 * grade maximum scores, medal values and changes against a prior exam. ExamInfo keeps a list of
 * these in its detailList. toString builds a one-line text form that prints most fields in a fixed
 * order but leaves out visible, classNum, gradeNum and score.
 */
package com.allalix.haofenshu.score.entity;

import java.io.Serializable;

public class ScoreData implements Serializable{
    /**
     * Stored as an int rather than a boolean; this class gives no meaning to particular values.
     */
    private int visible;                    //是否可见
    /**
     * classNum and gradeNum are named differently from ExamInfo's classStudentNum and
     * gradeStudentNum, and nothing here copies between them.
     */
    private int classNum;                   //班级人数
    private int gradeNum;                    // 年级人数
    /**
     * Separate from realScore below; neither is computed from the other. This is one of the fields
     * toString omits.
     */
    private float score;                    //总分
    /**
     * Text id of the paper this entry belongs to. It is null until set and is printed by toString
     * right after examId.
     */
    private String paperId;
    private String name;                    //考试名称
    private String examId;
    private float beatClassRate;                    //超越班级比例
    private float beatGradeRate;                    //超越年级比例
    /**
     * classMaxScore and gradeMaxScore exist only in ScoreData, not in ExamInfo.
     */
    private float classMaxScore;                    //班级最高分
    private float gradeMaxScore;                    //年级最高分
    private String time;                            //考试时间
    private int scoreMedal;                         //奖章
    private int progressMedal;                      //奖章
    private int classRankChange;                    //班级校排名变化
    private int gradeRankChange;                    //年级校排名变化
    /**
     * False by default, while the change fields default to 0, so an unset change cannot be told
     * apart from a real change of zero by its value alone.
     */
    private boolean lastExamExist;

    private float realScoreChange;                  //真实总分变化
    private float gradeRankRate;                    //年级校排名所占的整体比例
    private float classRankRate;                    //班级校排名所占整体的比例

    /**
     * Free text with no fixed set of values enforced here; null until set.
     */
    private String subject;
    private float realScore;
    private int gradeRank;
    private int classRank;
    private float classAvg;
    private float gradeAvg;

    /**
     * Returns the raw int as stored; callers decide how to read it.
     */
    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public int getClassNum() {
        return classNum;
    }

    public void setClassNum(int classNum) {
        this.classNum = classNum;
    }

    public int getGradeNum() {
        return gradeNum;
    }

    public void setGradeNum(int gradeNum) {
        this.gradeNum = gradeNum;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public float getBeatClassRate() {
        return beatClassRate;
    }

    public void setBeatClassRate(float beatClassRate) {
        this.beatClassRate = beatClassRate;
    }

    public float getBeatGradeRate() {
        return beatGradeRate;
    }

    public void setBeatGradeRate(float beatGradeRate) {
        this.beatGradeRate = beatGradeRate;
    }

    public float getClassMaxScore() {
        return classMaxScore;
    }

    public void setClassMaxScore(float classMaxScore) {
        this.classMaxScore = classMaxScore;
    }

    public float getGradeMaxScore() {
        return gradeMaxScore;
    }

    public void setGradeMaxScore(float gradeMaxScore) {
        this.gradeMaxScore = gradeMaxScore;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getScoreMedal() {
        return scoreMedal;
    }

    public void setScoreMedal(int scoreMedal) {
        this.scoreMedal = scoreMedal;
    }

    public int getProgressMedal() {
        return progressMedal;
    }

    public void setProgressMedal(int progressMedal) {
        this.progressMedal = progressMedal;
    }

    public int getClassRankChange() {
        return classRankChange;
    }

    public void setClassRankChange(int classRankChange) {
        this.classRankChange = classRankChange;
    }

    public int getGradeRankChange() {
        return gradeRankChange;
    }

    public void setGradeRankChange(int gradeRankChange) {
        this.gradeRankChange = gradeRankChange;
    }

    public boolean isLastExamExist() {
        return lastExamExist;
    }

    public void setLastExamExist(boolean lastExamExist) {
        this.lastExamExist = lastExamExist;
    }

    public float getRealScoreChange() {
        return realScoreChange;
    }

    public void setRealScoreChange(float realScoreChange) {
        this.realScoreChange = realScoreChange;
    }

    public float getGradeRankRate() {
        return gradeRankRate;
    }

    public void setGradeRankRate(float gradeRankRate) {
        this.gradeRankRate = gradeRankRate;
    }

    public float getClassRankRate() {
        return classRankRate;
    }

    public void setClassRankRate(float classRankRate) {
        this.classRankRate = classRankRate;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Returns the stored float unchanged; no rounding or scaling happens in this class.
     */
    public float getRealScore() {
        return realScore;
    }

    public void setRealScore(float realScore) {
        this.realScore = realScore;
    }

    public int getGradeRank() {
        return gradeRank;
    }

    public void setGradeRank(int gradeRank) {
        this.gradeRank = gradeRank;
    }

    public int getClassRank() {
        return classRank;
    }

    public void setClassRank(int classRank) {
        this.classRank = classRank;
    }

    public float getClassAvg() {
        return classAvg;
    }

    public void setClassAvg(float classAvg) {
        this.classAvg = classAvg;
    }

    public float getGradeAvg() {
        return gradeAvg;
    }

    public void setGradeAvg(float gradeAvg) {
        this.gradeAvg = gradeAvg;
    }

    /**
     * String fields are wrapped in single quotes, while numbers and booleans appear bare. A null
     * string prints as 'null' through Java string concatenation. For example, with examId "e1",
     * realScore 88.5 and nothing else set, the output begins ScoreData{examId='e1',
     * paperId='null', realScore=88.5, subject='null', gradeRank=0 and so on.
     */
    @Override
    public String toString() {
        return "ScoreData{" +
                "examId='" + examId + '\'' +
                ", paperId='" + paperId + '\'' +
                ", realScore=" + realScore +
                ", subject='" + subject + '\'' +
                ", gradeRank=" + gradeRank +
                ", classRank=" + classRank +
                ", classAvg=" + classAvg +
                ", gradeAvg=" + gradeAvg +
                ", lastExamExist=" + lastExamExist +
                ", realScoreChange=" + realScoreChange +
                ", gradeRankRate=" + gradeRankRate +
                ", classRankRate=" + classRankRate +
                ", classRankChange=" + classRankChange +
                ", gradeRankChange=" + gradeRankChange +
                ", scoreMedal=" + scoreMedal +
                ", progressMedal=" + progressMedal +
                ", beatClassRate=" + beatClassRate +
                ", beatGradeRate=" + beatGradeRate +
                ", classMaxScore=" + classMaxScore +
                ", gradeMaxScore=" + gradeMaxScore +
                ", time='" + time + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
