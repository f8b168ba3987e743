/*
 * Holds the whole-exam overview that getExamOverView returns. It covers the student's score
 * against manfen and the rank, rank part and defeat ratio at class, grade and group level. It also
 * carries the exam mode, badges and the per-paper overviews. Every field has a getter, and only
 * signStatus and visible can be changed after loading.
 */
package com.allalix.yxrequest.v3.exam.entity;

import com.allalix.yxrequest.v3.enums.ExamMode;
import com.allalix.yxrequest.v3.enums.GradeRankClass;
import java.io.Serializable;
import java.util.List;

public class ExamOverView implements Serializable {
    /**
     * An absent badge list stays null rather than empty, so check it before iterating.
     */
    private List<Integer> badge;
    /**
     * Class, grade and group each carry an int rank, a text rank part and a float defeat ratio;
     * keep the three sets parallel when adding a level.
     */
    private float classDefeatRatio;
    private int classRank;
    private String classRankPart;
    private String examId;
    private float gradeDefeatRatio;
    private int gradeRank;
    /**
     * Under Gson, null when the band number matches no GradeRankClass constant.
     */
    private GradeRankClass gradeRankClass;
    private String gradeRankPart;
    private float groupDefeatRatio;
    private int groupRank;
    private String groupRankPart;
    private int groupRankTyp;
    /**
     * isYLT is an int flag, unlike the boolean ylt query of getPaperKnowledges.
     */
    private int isYLT;
    /**
     * The float manfen and score sit beside the manfenBeforeGrading and scoreBeforeGrading
     * strings; the two forms can differ, and nothing here converts one into the other.
     */
    private float manfen;
    private String manfenBeforeGrading;
    private ExamMode mode;
    private String name;
    private List<PaperOverView> papers;
    private float score;
    private String scoreBeforeGrading;
    private int signStatus;
    private boolean strongBaseSchool;
    private long time;
    private int visible;

    public List<Integer> getBadge() {
        return badge;
    }

    public float getClassDefeatRatio() {
        return classDefeatRatio;
    }

    public int getClassRank() {
        return classRank;
    }

    public String getClassRankPart() {
        return classRankPart;
    }

    public String getExamId() {
        return examId;
    }

    public float getGradeDefeatRatio() {
        return gradeDefeatRatio;
    }

    public int getGradeRank() {
        return gradeRank;
    }

    public GradeRankClass getGradeRankClass() {
        return gradeRankClass;
    }

    public String getGradeRankPart() {
        return gradeRankPart;
    }

    public float getGroupDefeatRatio() {
        return groupDefeatRatio;
    }

    public int getGroupRank() {
        return groupRank;
    }

    public String getGroupRankPart() {
        return groupRankPart;
    }

    public int getGroupRankTyp() {
        return groupRankTyp;
    }

    public int getIsYLT() {
        return isYLT;
    }

    public float getManfen() {
        return manfen;
    }

    public String getManfenBeforeGrading() {
        return manfenBeforeGrading;
    }

    public ExamMode getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public List<PaperOverView> getPapers() {
        return papers;
    }

    public float getScore() {
        return score;
    }

    public String getScoreBeforeGrading() {
        return scoreBeforeGrading;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public long getTime() {
        return time;
    }

    public int getVisible() {
        return visible;
    }

    public boolean isStrongBaseSchool() {
        return strongBaseSchool;
    }

    /**
     * signStatus and visible are the only mutable fields, so a held overview can be updated in
     * place instead of being fetched again.
     */
    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }
}
