/*
 * A list of answer chapters, each with a name and answersMobile. That value is nested two levels
 * deep: the outer list holds lists, and each inner list holds KbLatex values.
 */
package com.allalix.yxrequest.homeworkApi.entity;

import com.allalix.yxrequest.raise.entity.latex.KbLatex;
import java.io.Serializable;
import java.util.List;

public class HomeworkAnswerChapterList implements Serializable {
    private List<HomeworkAnswerChapterList.HomeworkAnswerChapter> chapters;

    public List<HomeworkAnswerChapterList.HomeworkAnswerChapter> getChapters() {
        return chapters;
    }

    public static class HomeworkAnswerChapter implements Serializable {
        private List<List<KbLatex>> answersMobile;
        private String name;

        public List<List<KbLatex>> getAnswersMobile() {
            return answersMobile;
        }

        public String getName() {
            return name;
        }
    }
}
