package com.allalix.yxrequest.homeworkApi.entity;

import java.io.Serializable;
import java.util.List;

public class HomeworkBookDetail implements Serializable {
    private List<HomeworkBookDetail.HomeworkBookChapter> chapters;
    private int grade;
    private String period;
    private String pressVersion;
    private String subject;

    public List<HomeworkBookDetail.HomeworkBookChapter> getChapters() {
        return chapters;
    }

    public int getGrade() {
        return grade;
    }

    public String getPeriod() {
        return period;
    }

    public String getPressVersion() {
        return pressVersion;
    }

    public String getSubject() {
        return subject;
    }

    public static class HomeworkBookChapter implements Serializable {
    }

    public static class HomeworkBookSection implements Serializable {
    }
}
