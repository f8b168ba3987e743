package com.allalix.yxrequest.tasks.entity;

import java.io.Serializable;
import java.util.List;

public class Rankings implements Serializable {
    private String className;
    private String gradeName;
    private int pointsNumber;
    private List<Object> rankingList;
    private String rankingPlace;
    private String schoolName;
    private boolean success;
    private String timeLeft;

    public String getClassName() {
        return className;
    }

    public String getGradeName() {
        return gradeName;
    }

    public int getPointsNumber() {
        return pointsNumber;
    }

    public List<Object> getRankingList() {
        return rankingList;
    }

    public String getRankingPlace() {
        return rankingPlace;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getTimeLeft() {
        return timeLeft;
    }

    public boolean isSuccess() {
        return success;
    }
}
