/*
 * Holds one knowledge-base question: a latex Block, description and comment lists of KbLatex, a
 * difficulty, an id, a type string, and knowledge points that each carry an id, name and list of
 * videos. Setters exist only for blocks, description, difficulty and type, so id, comment and
 * knowledge points cannot be changed through this class.
 */
package com.allalix.yxrequest.tikuApi.entity;

import com.allalix.yxrequest.raise.entity.latex.Block;
import com.allalix.yxrequest.raise.entity.latex.KbLatex;
import java.io.Serializable;
import java.util.List;

public class KbQuestionDetail implements Serializable {
    private Block blocks;
    private List<KbLatex> comment;
    private List<KbLatex> description;
    /**
     * An int here, while RaiseBookExamPaperQuestionList.ExamPaperQuestion and
     * KnowledgeInfo.ExamQuestion keep difficulty as a float, so moving values between them needs
     * conversion.
     */
    private int difficulty;
    private long id;
    private List<KbQuestionDetail.KnowledgePoint> knowledges;
    private String type;

    public Block getBlocks() {
        return blocks;
    }

    public List<KbLatex> getComment() {
        return comment;
    }

    public List<KbLatex> getDescription() {
        return description;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public long getId() {
        return id;
    }

    public List<KbQuestionDetail.KnowledgePoint> getKnowledges() {
        return knowledges;
    }

    public String getType() {
        return type;
    }

    public void setBlocks(Block blocks) {
        this.blocks = blocks;
    }

    /**
     * Stores the caller's list reference, not a copy, so later edits to that list show up here.
     */
    public void setDescription(List<KbLatex> description) {
        this.description = description;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * One knowledge point tied to the question; its videos reuse
     * RaiseBookExamPaperQuestionList.Video, not KnowledgeContent.Video.
     */
    public static class KnowledgePoint implements Serializable {
        private long id;
        private String name;
        private List<RaiseBookExamPaperQuestionList.Video> videos;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<RaiseBookExamPaperQuestionList.Video> getVideos() {
            return videos;
        }
    }
}
