/*
 * A book's detail: grade, period, press version, subject and its chapters, where each chapter
 * holds a name and a list of sections. The section list inside a chapter is also named chapters,
 * so getChapters on a HomeworkBookChapter returns HomeworkBookSection values, not chapters.
 */
package com.allalix.yxrequest.homeworkApi.entity;

import java.io.Serializable;
import java.util.List;

public class HomeworkBookDetail implements Serializable {
    private List<HomeworkBookDetail.HomeworkBookChapter> chapters;
    private String grade;
    private String period;
    private String pressVersion;
    private String subject;

    public List<HomeworkBookDetail.HomeworkBookChapter> getChapters() {
        return chapters;
    }

    public String getGrade() {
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
        private List<HomeworkBookDetail.HomeworkBookSection> chapters;
        private String name;

        public List<HomeworkBookDetail.HomeworkBookSection> getChapters() {
            return chapters;
        }

        public String getName() {
            return name;
        }
    }

    public static class HomeworkBookSection implements Serializable {
        private String chapterName;
        private String id;
        private String name;

        public String getChapterName() {
            return chapterName;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * chapterName is the one field with a setter, so it can be filled in on a section after
         * the detail is read.
         */
        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }
    }
}
