package com.allalix.yxrequest.online.entity;

import java.io.Serializable;
import java.util.List;

public class CommonAnswerImage implements Serializable {
    private List<QuestionsAndOriginal.AnswerImage> answerImageList;
    private int blockid;

    public List<QuestionsAndOriginal.AnswerImage> getAnswerImageList() {
        return answerImageList;
    }

    public int getBlockid() {
        return blockid;
    }
}
