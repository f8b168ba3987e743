/*
 * Serializable model of a wrong question, sent to WrongQuesToolService and read back from it, with
 * text fields, picture URL lists, knowledge points and numeric counters. Most strings start as ""
 * and most lists start empty, but setters can store null. Some getters turn null back into "",
 * while others return the field as it is. The add*Pic methods reset their list to hold at most one
 * picture. Knowledge holds one knowledge point, with getters that also turn null into "".
 */
package com.allalix.yxrequest.apptools;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WrongQues implements Serializable {
    private String ctime = "";
    private String qid = "";
    private String subject = "";
    private String grade = "";
    /**
     * The picture lists start empty, but knowledges starts null, so getKnowledges returns null
     * until setKnowledges runs.
     */
    private List<String> pics = new ArrayList<>();
    private List<Knowledge> knowledges;
    private String answerStep = "";
    private List<String> answerStepPics = new ArrayList<>();
    private String myAnswer = "";
    private List<String> myAnswerPics = new ArrayList<>();
    private String period = "";
    private String qtype = "";
    private String from = "";
    private String mastery = "";
    /**
     * Numeric fields default to 0, except status, declared further down, which starts at 1.
     */
    private int difficulty = 0;
    private long picSize = 0;
    private long exported = 0;

    /**
     * The getters for subject, grade, ctime, period and qid return the raw field, so they give
     * null once a setter stores null, unlike the null-guarded getters.
     */
    public String getSubject() {
        return subject;
    }

    public String getGrade() {
        return grade;
    }

    public long getExported() {
        return exported;
    }

    public long getPicSize() {
        return picSize;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller alter this object;
     * the same holds for the other list getters.
     */
    public List<String> getPics() {
        return pics;
    }

    public List<String> getAnswerStepPics() {
        return answerStepPics;
    }

    public List<String> getMyAnswerPics() {
        return myAnswerPics;
    }

    public String getMyAnswer() {
        return myAnswer == null ? "" : myAnswer;
    }

    public String getQtype() {
        return qtype == null ? "" : qtype;
    }

    public String getAnswerStep() {
        return answerStep == null ? "" : answerStep;
    }

    public String getCtime() {
        return ctime;
    }

    public List<Knowledge> getKnowledges() {
        return knowledges;
    }

    public String getFrom() {
        return from == null ? "" : from;
    }

    public String getMastery() {
        return mastery == null ? "" : mastery;
    }

    public int getDifficulty() {
        return difficulty;
    }

    private int status = 1;

    public int getStatus() {
        return status;
    }

    public String getPeriod() {
        return period;
    }

    public String getQid() {
        return qid;
    }

    private String ocrResult = "";

    /**
     * TextUtils.isEmpty is true for both null and "", so this returns "" in either case and the
     * stored text otherwise.
     */
    public String getOcrResult() {
        if (TextUtils.isEmpty(ocrResult)) {
            return "";
        } else {
            return ocrResult;
        }
    }

    /**
     * Keeps every initializer default, such as status 1, empty picture lists and a null knowledges
     * list.
     */
    public WrongQues() {
    }

    @Override
    public String toString() {
        // Leaves out ctime, difficulty, exported, status and ocrResult.
        return "WrongQues{" +
                "qid='" + qid + '\'' +
                ", subject='" + subject + '\'' +
                ", grade='" + grade + '\'' +
                ", pics=" + pics +
                ", knowledges=" + knowledges +
                ", answerStep='" + answerStep + '\'' +
                ", answerStepPics=" + answerStepPics +
                ", myAnswer='" + myAnswer + '\'' +
                ", myAnswerPics=" + myAnswerPics +
                ", period='" + period + '\'' +
                ", qtype='" + qtype + '\'' +
                ", from='" + from + '\'' +
                ", mastery='" + mastery + '\'' +
                ", picSize=" + picSize +
                '}';
    }

    /**
     * Sets only qid; every other field keeps its default.
     */
    public WrongQues(String qid) {
        this.qid = qid;
    }


    public void setExported(long exported) {
        this.exported = exported;
    }

    public void setPicSize(long picSize) {
        this.picSize = picSize;
    }

    /**
     * Stores the caller's list itself; passing null makes getPics return null.
     */
    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    /**
     * Replaces pics with a new list instead of appending. addPic("a") then addPic("b") leaves
     * ["b"], and addPic("") or addPic(null) leaves the list empty.
     */
    public void addPic(String pic) {
        this.pics = new ArrayList<>();
        if (!TextUtils.isEmpty(pic))  this.pics.add(pic);
    }

    public void setAnswerStep(String answerStep) {
        this.answerStep = answerStep;
    }

    /**
     * Same reset-then-add behaviour as addPic, applied to answerStepPics.
     */
    public void addAnswerStepPics(String answerStepPic) {
        this.answerStepPics = new ArrayList<>();
        if (!TextUtils.isEmpty(answerStepPic))  this.answerStepPics.add(answerStepPic);
    }

    public void setAnswerStepPics(List<String> answerStepPics) {
        this.answerStepPics = answerStepPics;
    }

    /**
     * Same reset-then-add behaviour as addPic, applied to myAnswerPics.
     */
    public void addMyAnswerPics(String addMyAnswerPic) {
        this.myAnswerPics = new ArrayList<>();
        if (!TextUtils.isEmpty(addMyAnswerPic))  this.myAnswerPics.add(addMyAnswerPic);
    }


    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setKnowledges(List<Knowledge> knowledges) {
        this.knowledges = knowledges;
    }

    public void setMastery(String mastery) {
        this.mastery = mastery;
    }


    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public void setMyAnswerPics(List<String> myAnswerPics) {
        this.myAnswerPics = myAnswerPics;
    }

    public void setOcrResult(String ocrResult) {
        this.ocrResult = ocrResult;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public void setQtype(String qtype) {
        this.qtype = qtype;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * id defaults to 0 and name to null, which getName turns into ""; teachingMaterial and version
     * start as "".
     */
    public static class Knowledge implements Serializable {
        private long id;
        private String name;
        private String teachingMaterial = "";
        private String version ="";

        public long getId() {
            return id;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public String getTeachingMaterial() {
            return teachingMaterial == null ? "" : teachingMaterial;
        }

        public String getVersion() {
            return version == null ? "" : version;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTeachingMaterial(String teachingMaterial) {
            this.teachingMaterial = teachingMaterial;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
