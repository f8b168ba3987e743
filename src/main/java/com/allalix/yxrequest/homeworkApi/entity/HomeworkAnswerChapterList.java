package com.allalix.yxrequest.homeworkApi.entity;

import java.io.Serializable;
import java.util.List;

public class HomeworkAnswerChapterList implements Serializable {
    private List<HomeworkAnswerChapterList.HomeworkAnswerChapter> chapters;

    public List<HomeworkAnswerChapterList.HomeworkAnswerChapter> getChapters() {
        return chapters;
    }

    public static class HomeworkAnswerChapter implements Serializable {
    }
}
