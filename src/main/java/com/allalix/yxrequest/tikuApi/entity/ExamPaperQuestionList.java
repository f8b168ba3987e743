/*
 * Models a full exam paper: a name and a whole-number total score, titled blocks that group
 * questions, a per-type score list, and statistics shaped as a three-level knowledge tree. Each
 * question carries latex Block and KbLatex content from the raise entity package, plus a
 * difficulty, id and title. Only a question's title can be changed after the object is filled,
 * through setTitle; everything else is reached through getters from the paper down to blocks and
 * questions.
 */
package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;
import java.util.List;

public class ExamPaperQuestionList implements Serializable {
    private List<ExamPaperQuestionList.ExamPaperQuestionBlock> blocks;
    private String name;
    /**
     * An int, while TypeScore.score is a double, so comparing this total with the sum of type
     * scores needs a conversion.
     */
    private int score;
    /**
     * Root of the knowledge statistics: it holds FirstLevelKnowledgePoint nodes, which hold
     * SecondLevelKnowledgePoint nodes, which hold KnowledgePoint leaves.
     */
    private ExamPaperQuestionList.ExamPaperStatistics statistics;
    private List<ExamPaperQuestionList.TypeScore> typeScoreList;

    public List<ExamPaperQuestionList.ExamPaperQuestionBlock> getBlocks() {
        return blocks;
    }

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }

    public ExamPaperQuestionList.ExamPaperStatistics getStatistics() {
        return statistics;
    }

    public List<ExamPaperQuestionList.TypeScore> getTypeScoreList() {
        return typeScoreList;
    }

    public static class ExamPaperQuestion implements Serializable {
        /**
         * Plural name but a single Block, referenced by fully qualified name instead of an import.
         */
        private com.allalix.yxrequest.raise.entity.latex.Block blocks;
        /**
         * An ordered list of KbLatex parts that together make up the question text.
         */
        private List<com.allalix.yxrequest.raise.entity.latex.KbLatex> description;
        private int difficulty;
        private long id;
        private String title;

        public com.allalix.yxrequest.raise.entity.latex.Block getBlocks() {
            return blocks;
        }

        public List<com.allalix.yxrequest.raise.entity.latex.KbLatex> getDescription() {
            return description;
        }

        public int getDifficulty() {
            return difficulty;
        }

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Replaces the title on this object in place, so a question object reachable from more
         * than one block shows the new title in each.
         */
        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One titled section of the paper and the questions listed under it, in list order.
     */
    public static class ExamPaperQuestionBlock implements Serializable {
        private List<ExamPaperQuestionList.ExamPaperQuestion> questions;
        private String title;

        public List<ExamPaperQuestionList.ExamPaperQuestion> getQuestions() {
            return questions;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class ExamPaperStatistics implements Serializable {
        private List<ExamPaperQuestionList.FirstLevelKnowledgePoint> children;

        public List<ExamPaperQuestionList.FirstLevelKnowledgePoint> getChildren() {
            return children;
        }
    }

    /**
     * The only statistics level that has a name; the two levels below it carry no labels.
     */
    public static class FirstLevelKnowledgePoint implements Serializable {
        private List<ExamPaperQuestionList.SecondLevelKnowledgePoint> children;
        private String name;

        public List<ExamPaperQuestionList.SecondLevelKnowledgePoint> getChildren() {
            return children;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Leaf of the statistics tree holding only a float proportion, with no name or id, so a leaf
     * is known only by its place in its parent's list.
     */
    public static class KnowledgePoint implements Serializable {
        private float proportion;

        public float getProportion() {
            return proportion;
        }
    }

    /**
     * Middle level with no name and no value of its own, only its list of leaves.
     */
    public static class SecondLevelKnowledgePoint implements Serializable {
        private List<ExamPaperQuestionList.KnowledgePoint> children;

        public List<ExamPaperQuestionList.KnowledgePoint> getChildren() {
            return children;
        }
    }

    /**
     * One question type label and the score given to it, kept as a double so fractional scores
     * fit.
     */
    public static class TypeScore implements Serializable {
        private double score;
        private String type;

        public double getScore() {
            return score;
        }

        public String getType() {
            return type;
        }
    }
}
