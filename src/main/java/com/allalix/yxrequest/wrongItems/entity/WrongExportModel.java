package com.allalix.yxrequest.wrongItems.entity;

import java.io.Serializable;
import java.util.List;

public class WrongExportModel implements Serializable {
    private String answer;
    private int answerEndPage;
    private int answerStartPage;
    private double classAvgScore;
    private int endPage;
    private String examId;
    private String examName;
    private long examTime;
    private int examType;
    private String filePath;
    private List<WrongExportModel.Knowledge> knowledges;
    private String myAnswer;
    private String myAnswerPath;
    private List<String> myAnswers;
    private float myScore;
    private List<String> pictures;
    public float score;
    private String shortName;
    private int startPage;
    private boolean isScore;
    private int type;
    private String xbAnswerPath;
    private List<List<String>> xbAnswers;

    public String getAnswer() {
        return answer;
    }

    public int getAnswerEndPage() {
        return answerEndPage;
    }

    public int getAnswerStartPage() {
        return answerStartPage;
    }

    public double getClassAvgScore() {
        return classAvgScore;
    }

    public int getEndPage() {
        return endPage;
    }

    public String getExamId() {
        return examId;
    }

    public String getExamName() {
        return examName;
    }

    public long getExamTime() {
        return examTime;
    }

    public int getExamType() {
        return examType;
    }

    public String getFilePath() {
        return filePath;
    }

    public List<WrongExportModel.Knowledge> getKnowledges() {
        return knowledges;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public String getMyAnswerPath() {
        return myAnswerPath;
    }

    public List<String> getMyAnswers() {
        return myAnswers;
    }

    public float getMyScore() {
        return myScore;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public float getScore() {
        return score;
    }

    public String getShortName() {
        return shortName;
    }

    public int getStartPage() {
        return startPage;
    }

    public int getType() {
        return type;
    }

    public String getXbAnswerPath() {
        return xbAnswerPath;
    }

    public List<List<String>> getXbAnswers() {
        return xbAnswers;
    }

    /** Whether the exam shows scores (set from the school's score config before the export). */
    public boolean isScore() {
        return isScore;
    }

    public void setIsScore(boolean isScore) {
        this.isScore = isScore;
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    public void setEndPage(int endPage) {
        this.endPage = endPage;
    }

    public void setAnswerStartPage(int answerStartPage) {
        this.answerStartPage = answerStartPage;
    }

    public void setAnswerEndPage(int answerEndPage) {
        this.answerEndPage = answerEndPage;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setMyAnswerPath(String myAnswerPath) {
        this.myAnswerPath = myAnswerPath;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setXbAnswerPath(String xbAnswerPath) {
        this.xbAnswerPath = xbAnswerPath;
    }

    public void setXbAnswers(List<List<String>> xbAnswers) {
        this.xbAnswers = xbAnswers;
    }

    public static class Knowledge implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class PdfPCell implements Serializable {
    }
}
