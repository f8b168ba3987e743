package com.allalix.yxrequest.v3.exam.entity;

import java.io.Serializable;
import java.util.List;

public class SameGroupAnalysis implements Serializable {
    private String allAvgS;
    private String allRankS;
    private String classAvgS;
    private String classRankS;
    private String gradeAvgS;
    private String gradeRankS;
    private List<SameGroupAnalysis.Group> groups;
    private int myGradeIndex;
    private String scoreS;
    private boolean scoreStage;

    public String getAllAvgS() {
        return allAvgS;
    }

    public String getAllRankS() {
        return allRankS;
    }

    public String getClassAvgS() {
        return classAvgS;
    }

    public String getClassRankS() {
        return classRankS;
    }

    public String getGradeAvgS() {
        return gradeAvgS;
    }

    public String getGradeRankS() {
        return gradeRankS;
    }

    public List<SameGroupAnalysis.Group> getGroups() {
        return groups;
    }

    public int getMyGradeIndex() {
        return myGradeIndex;
    }

    public String getScoreS() {
        return scoreS;
    }

    public boolean isScoreStage() {
        return scoreStage;
    }

    public void setScoreStage(boolean scoreStage) {
        this.scoreStage = scoreStage;
    }

    public static class Group implements Serializable {
        private int classStuNum;
        private int gradeStuNum;
        private String level;
        private String max;
        private String min;

        public int getClassStuNum() {
            return classStuNum;
        }

        public int getGradeStuNum() {
            return gradeStuNum;
        }

        public String getLevel() {
            return level;
        }

        public String getMax() {
            return max;
        }

        public String getMin() {
            return min;
        }
    }
}
