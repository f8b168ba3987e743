package com.allalix.yxrequest.online.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the answer list that takes answer images (a subjective or choice question): its block,
 * its images, and the list's editing state (operate "编辑"/"删除", indexes: the images picked for
 * deletion, as positions).
 */
public class CommonAnswerImage extends QuestionsAndOriginal.Ti {
    private List<QuestionsAndOriginal.AnswerImage> answerImageList;
    private int blockid;
    private QuestionsAndOriginal.QuestionIdentify identif;
    public List<String> indexes = new ArrayList<>();
    public String operate = "编辑";

    public List<QuestionsAndOriginal.AnswerImage> getAnswerImageList() {
        return answerImageList;
    }

    public int getBlockid() {
        return blockid;
    }

    public QuestionsAndOriginal.QuestionIdentify getIdentif() {
        return identif;
    }
}
