package com.allalix.yxrequest.v3.exam.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One chapter of an exam's knowledge analysis: its name, its rank part (A best .. D), the score
 * got of its full score, and the abilities (powers) it tests.
 */
public class Chapters implements Serializable {
    private String chapterName;
    private String chapterRankPart;
    private int score;
    private int chapterScore;
    private List<String> powers;

    public String getChapterName() {
        return chapterName;
    }

    public String getChapterRankPart() {
        return chapterRankPart;
    }

    public int getScore() {
        return score;
    }

    public int getChapterScore() {
        return chapterScore;
    }

    public List<String> getPowers() {
        return powers;
    }
}
