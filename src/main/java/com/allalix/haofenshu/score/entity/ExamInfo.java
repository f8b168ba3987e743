/*
 * Holds the results of one exam as a mutable, serializable bean: totals, class and grade ranks,
 * averages, medal values, changes against a previous exam, and a list of ScoreData entries for
 * finer detail. There is no logic. Every field has a plain getter and setter pair, so values come
 * back exactly as the caller stored them. Unset primitives read as 0 or false, and the strings and
 * the list read as null until set.
 */
package com.allalix.haofenshu.score.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also writes detailList, whose ScoreData elements are
 * themselves Serializable.
 */
public class ExamInfo implements Serializable{

    private float beatClassRate;                    //超越班级比例
    private float beatGradeRate ;                   //超越年级比例
    /**
     * scoreMedal and progressMedal are two separate int values that share one label. Nothing here
     * limits their range, so any int the caller sets is kept.
     */
    private int scoreMedal;                         //奖章
    private int progressMedal;                      //奖章
    private int classStudentNum ;                   //当前班级人数
    private int gradeStudentNum ;                   //当前年级人数
    private String name;                            //考试名称
    /**
     * Defaults to false when never set. The change fields below default to 0, so an unset change
     * reads the same as a real change of zero.
     */
    private boolean lastExamExist;                  //上次考试是否存在
    /**
     * A float, so it can hold a negative or fractional change. Nothing in this class computes it
     * from realScore.
     */
    private float realScoreChange;                  //真实总分变化
    private float gradeRankRate;                    //年级校排名所占的整体比例
    private float classRankRate;                    //班级校排名所占整体的比例
    private String currentClassName;                //当前班级名称
    private float classAvg;                         //班平均分
    private float gradeAvg;                         //年级平均分
    /**
     * An int that can be negative. It is stored as given, not derived from classRank.
     */
    private int  classRankChange;                   //班级校排名变化
    private int gradeRankChange;                    //年级校排名变化
    private String examId;                          //考试ID
    /**
     * A bare int code with no named constants in this class; whatever the setter receives is kept.
     */
    private int type;                               //考试类型
    /**
     * Kept as free text rather than a date type, so any format or parsing is left to whoever reads
     * it.
     */
    private String time;                            //考试时间
    /**
     * realScore and score are two independent floats. Neither is derived from the other here, so
     * both must be set.
     */
    private float realScore;                        //真实总分
    /**
     * Held as a String, unlike the float rates above, so it must be parsed before any arithmetic,
     * and its format is whatever the caller stored.
     */
    private String scoreRate;                       //得分率
    private int classRank;                          //班排名
    private int gradeRank;                          //年级排名
    private float score;                            //总分

    /**
     * Null until setDetailList is called. The setter stores the given list reference, not a copy,
     * so later changes to that list show through this object.
     */
    private List<ScoreData> detailList;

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

    public int getClassStudentNum() {
        return classStudentNum;
    }

    public void setClassStudentNum(int classStudentNum) {
        this.classStudentNum = classStudentNum;
    }

    public int getGradeStudentNum() {
        return gradeStudentNum;
    }

    public void setGradeStudentNum(int gradeStudentNum) {
        this.gradeStudentNum = gradeStudentNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getCurrentClassName() {
        return currentClassName;
    }

    public void setCurrentClassName(String currentClassName) {
        this.currentClassName = currentClassName;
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

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public float getRealScore() {
        return realScore;
    }

    public void setRealScore(float realScore) {
        this.realScore = realScore;
    }

    public String getScoreRate() {
        return scoreRate;
    }

    public void setScoreRate(String scoreRate) {
        this.scoreRate = scoreRate;
    }

    public int getClassRank() {
        return classRank;
    }

    public void setClassRank(int classRank) {
        this.classRank = classRank;
    }

    public int getGradeRank() {
        return gradeRank;
    }

    public void setGradeRank(int gradeRank) {
        this.gradeRank = gradeRank;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * ExamInfo.
     */
    public List<ScoreData> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<ScoreData> detailList) {
        this.detailList = detailList;
    }
}
