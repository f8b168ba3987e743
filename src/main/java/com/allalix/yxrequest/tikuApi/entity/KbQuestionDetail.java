package com.allalix.yxrequest.tikuApi.entity;

import com.allalix.yxrequest.raise.entity.latex.Block;
import com.allalix.yxrequest.raise.entity.latex.KbLatex;
import java.io.Serializable;
import java.util.List;

public class KbQuestionDetail implements Serializable {
    private Block blocks;
    private List<KbLatex> comment;
    private List<KbLatex> description;
    private float difficulty;
    private String id;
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

    public float getDifficulty() {
        return difficulty;
    }

    public String getId() {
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

    public void setDescription(List<KbLatex> description) {
        this.description = description;
    }

    public void setDifficulty(float difficulty) {
        this.difficulty = difficulty;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static class KnowledgePoint implements Serializable {
    }
}
