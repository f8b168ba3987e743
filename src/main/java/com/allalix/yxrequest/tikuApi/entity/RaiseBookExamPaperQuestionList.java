/*
 * Lists the questions of an exam paper; each question carries its answer, data URLs, a float
 * difficulty, a name, a type and knowledge entries that each list videos. Video is also used by
 * KbQuestionDetail.KnowledgePoint, so changing its fields changes that class's data as well.
 */
package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;
import java.util.List;

public class RaiseBookExamPaperQuestionList implements Serializable {
    private List<RaiseBookExamPaperQuestionList.ExamPaperQuestion> questions;

    public List<RaiseBookExamPaperQuestionList.ExamPaperQuestion> getQuestions() {
        return questions;
    }

    public static class Answer implements Serializable {
        /**
         * A list of lists of strings, the same shape as KnowledgeInfo.Answer but a separate type.
         */
        private List<List<String>> contents;
        private String type;

        public List<List<String>> getContents() {
            return contents;
        }

        public String getType() {
            return type;
        }
    }

    public static class ExamPaperQuestion implements Serializable {
        private RaiseBookExamPaperQuestionList.Answer answer;
        /**
         * Singular name, whereas KnowledgeInfo.ExamQuestion calls its list dataUrls.
         */
        private List<String> dataUrl;
        /**
         * A float, while KbQuestionDetail keeps difficulty as an int.
         */
        private float difficulty;
        private List<RaiseBookExamPaperQuestionList.Knowledge> knowledges;
        private String name;
        private String type;

        public RaiseBookExamPaperQuestionList.Answer getAnswer() {
            return answer;
        }

        public List<String> getDataUrl() {
            return dataUrl;
        }

        public float getDifficulty() {
            return difficulty;
        }

        public List<RaiseBookExamPaperQuestionList.Knowledge> getKnowledges() {
            return knowledges;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Holds only a list of videos, with no id or name of its own.
     */
    public static class Knowledge implements Serializable {
        private List<RaiseBookExamPaperQuestionList.Video> videos;

        public List<RaiseBookExamPaperQuestionList.Video> getVideos() {
            return videos;
        }
    }

    /**
     * Also the video type of KbQuestionDetail.KnowledgePoint; its sectionId is a string while its
     * id is a long.
     */
    public static class Video implements Serializable {
        private String from;
        private long id;
        private String name;
        private String sectionId;

        public String getFrom() {
            return from;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSectionId() {
            return sectionId;
        }
    }
}
