package com.allalix.yxrequest.online.entity;

import java.io.Serializable;
import java.util.List;

public class CommonAnswerImage implements Serializable {
    private List<QuestionsAndOriginal.AnswerImage> answerImageList;
    private String blockid;

    public List<QuestionsAndOriginal.AnswerImage> getAnswerImageList() {
        return answerImageList;
    }

    public String getBlockid() {
        return blockid;
    }
}
