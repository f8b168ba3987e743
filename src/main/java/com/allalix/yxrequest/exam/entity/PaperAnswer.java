/*
 * Holds one scanned answer paper as a plain serializable bean: paper-level totals and image lists,
 * plus nested lists of BlockInfo, ObjectiveInfo and PaperAnswerQuestion, the last of which holds
 * its own OptionPos list. The nested classes are static and each implements Serializable, so they
 * can be created and passed on without an outer PaperAnswer. Almost every member is a plain getter
 * or setter. The only logic is in show(), which turns an int flag into a boolean, and in the null
 * guards of getObjectiveInfoList, getPaperId, getUrl and BlockInfo.getItemScores.
 */
package com.allalix.yxrequest.exam.entity;

import com.allalix.yxrequest.wrongItems.entity.MarkInfo;
import com.allalix.yxrequest.wrongItems.entity.MarkInfoNew;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field changes it, and instances serialized before the change will not
 * read back.
 */
public class PaperAnswer implements Serializable{

    /**
     * Kept apart from filterBlockInfoList; nothing in this class derives one list from the other
     * or keeps them in step, so a caller that changes one must update the other itself.
     */
    private List<BlockInfo> blockInfoList;
    private List<BlockInfo> filterBlockInfoList;
    private String examId;
    private int index;
    private float objectScore;
    private List<ObjectiveInfo> objectiveInfoList;
    private String paperId;
    /**
     * Unlike url, paperPic has no null guard in its getter, so getPaperPic() can return null.
     */
    private List<String> paperPic;
    private List<PaperAnswerQuestion> questions;
    /**
     * Stored as given: this class never adds objectScore and subjectScore into score, so code that
     * changes either part must set score too.
     */
    private float score;
    private float subjectScore;
    private String tag;
    private List<String> url;
    /**
     * Read only through show(), which treats 1 as true and every other value, including the
     * default 0, as false; no setter is declared here.
     */
    private int show;
    /**
     * The accessors are isExam2() and setExam2(boolean), which drop the field's is prefix;
     * isShuangPing and isScoreConvert follow the same pattern.
     */
    private boolean isExam2;
    /**
     * Paper-level flag; BlockInfo keeps its own drawScore, and this class does not copy one into
     * the other.
     */
    private boolean drawScore;
    /**
     * 判断该扫描卷是否是双评卷
     */
    private boolean isShuangPing;

    /**
     * Set through setScoreConvert and read through isScoreConvert; this class changes neither
     * score nor any other field based on it.
     */
    private boolean isScoreConvert;

    public List<BlockInfo> getBlockInfoList() {
        return blockInfoList;
    }

    public String getExamId() {
        return examId;
    }

    public List<BlockInfo> getFilterBlockInfoList() {
        return filterBlockInfoList;
    }

    public int getIndex() {
        return index;
    }

    public float getObjectScore() {
        return objectScore;
    }

    /**
     * When the field is null, creates an empty list and stores it through the setter, so the
     * result is never null and items a caller adds to it stay on this object.
     */
    public List<ObjectiveInfo> getObjectiveInfoList() {
        if (objectiveInfoList == null) {
            setObjectiveInfoList(new ArrayList<ObjectiveInfo>());
        }
        return objectiveInfoList;
    }

    /**
     * Maps a null paperId to "", so callers can use String methods without a null check, but from
     * here an unset id and an empty id look the same.
     */
    public String getPaperId() {
        return paperId == null ? "" : paperId;
    }

    public List<String> getPaperPic() {
        return paperPic;
    }

    public List<PaperAnswerQuestion> getQuestions() {
        return questions;
    }

    public float getScore() {
        return score;
    }

    public float getSubjectScore() {
        return subjectScore;
    }

    public String getTag() {
        return tag;
    }

    /**
     * A null url yields a new, unstored empty list on each call, so items added to it are lost;
     * use setUrl to attach a list. A non-null url is returned as the field itself.
     */
    public List<String> getUrl() {
        return url == null ? new ArrayList<String>() : url;
    }

    public boolean isDrawScore() {
        return drawScore;
    }

    public boolean isExam2() {
        return isExam2;
    }

    public boolean isScoreConvert() {
        return isScoreConvert;
    }

    public boolean isShuangPing() {
        return isShuangPing;
    }

    public void setBlockInfoList(List<BlockInfo> blockInfoList) {
        this.blockInfoList = blockInfoList;
    }

    public void setDrawScore(boolean drawScore) {
        this.drawScore = drawScore;
    }

    public void setExam2(boolean exam2) {
        isExam2 = exam2;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public void setFilterBlockInfoList(List<BlockInfo> filterBlockInfoList) {
        this.filterBlockInfoList = filterBlockInfoList;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setObjectScore(float objectScore) {
        this.objectScore = objectScore;
    }

    public void setObjectiveInfoList(List<ObjectiveInfo> objectiveInfoList) {
        this.objectiveInfoList = objectiveInfoList;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public void setPaperPic(List<String> paperPic) {
        this.paperPic = paperPic;
    }

    public void setQuestions(List<PaperAnswerQuestion> questions) {
        this.questions = questions;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setScoreConvert(boolean scoreConvert) {
        isScoreConvert = scoreConvert;
    }

    public void setShuangPing(boolean shuangPing) {
        isShuangPing = shuangPing;
    }

    public void setSubjectScore(float subjectScore) {
        this.subjectScore = subjectScore;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }

    public boolean show() {
        return show == 1;
    }

    /**
     * One block of a page: its placement (currentPage, positionX, positionY, width, height), its
     * score and manfen, and two separate remark lists of different element types.
     */
    public static class BlockInfo implements Serializable {
        private int currentPage;
        private boolean drawScore;
        private int height;
        private String id;
        /**
         * Nothing in this class checks score against manfen; both accept any float.
         */
        private float manfen;
        private String name;
        private int positionX;
        private int positionY;
        /**
         * remark and remark2 are independent lists of MarkInfo and MarkInfoNew; setting one leaves
         * the other unchanged, and both getters can return null.
         */
        private List<MarkInfo> remark;
        private List<MarkInfoNew> remark2;
        private float score;
        private String tag;
        /**
         * An int with no range check and no named constants in this class.
         */
        private int type;
        private String url;
        private int width;

        /**
         * 各小题分数
         */
        private List<String> itemScores = new ArrayList<String>();


        public BlockInfo() {
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public int getHeight() {
            return height;
        }

        public String getId() {
            return id;
        }

        /**
         * The field starts as an empty list at construction, but setItemScores(null) can clear it.
         * This guard then replaces it with a new stored list, so the getter never returns null and
         * additions persist.
         */
        public List<String> getItemScores() {
            if (itemScores == null) {
                itemScores = new ArrayList<String>();
            }
            return itemScores;
        }

        public float getManfen() {
            return manfen;
        }

        public String getName() {
            return name;
        }

        public int getPositionX() {
            return positionX;
        }

        public int getPositionY() {
            return positionY;
        }

        public List<MarkInfo> getRemark() {
            return remark;
        }

        public List<MarkInfoNew> getRemark2() {
            return remark2;
        }

        public float getScore() {
            return score;
        }

        public String getTag() {
            return tag;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public boolean isDrawScore() {
            return drawScore;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public void setDrawScore(boolean drawScore) {
            this.drawScore = drawScore;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setItemScores(List<String> itemScores) {
            this.itemScores = itemScores;
        }

        public void setManfen(float manfen) {
            this.manfen = manfen;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPositionX(int positionX) {
            this.positionX = positionX;
        }

        public void setPositionY(int positionY) {
            this.positionY = positionY;
        }

        public void setRemark(List<MarkInfo> remark) {
            this.remark = remark;
        }

        public void setRemark2(List<MarkInfoNew> remark2) {
            this.remark2 = remark2;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    /**
     * One objective answer area: the answer string, an answerResult flag, an index and an int box
     * (positionX, positionY, width, height). No getter here has a null guard, so getAnswer() can
     * return null.
     */
    public static class ObjectiveInfo   implements Serializable{
        private String answer;
        private boolean answerResult;
        private int height;
        private int index;
        private int positionX;
        private int positionY;
        private int width;

        public ObjectiveInfo() {
        }

        public String getAnswer() {
            return answer;
        }

        public int getHeight() {
            return height;
        }

        public int getIndex() {
            return index;
        }

        public int getPositionX() {
            return positionX;
        }

        public int getPositionY() {
            return positionY;
        }

        public int getWidth() {
            return width;
        }

        public boolean isAnswerResult() {
            return answerResult;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setAnswerResult(boolean answerResult) {
            this.answerResult = answerResult;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setPositionX(int positionX) {
            this.positionX = positionX;
        }

        public void setPositionY(int positionY) {
            this.positionY = positionY;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    /**
     * h, w, x and y are held as Strings and right as an int; this class does no parsing or
     * checking of any of them.
     */
    public static class OptionPos implements Serializable{
        private String h;
        private int index;
        private String option;
        private int right;
        private String w;
        private String x;
        private String y;

        public OptionPos() {
        }

        public String getH() {
            return h;
        }

        public int getIndex() {
            return index;
        }

        public String getOption() {
            return option;
        }

        public int getRight() {
            return right;
        }

        public String getW() {
            return w;
        }

        public String getX() {
            return x;
        }

        public String getY() {
            return y;
        }

        public void setH(String h) {
            this.h = h;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setOption(String option) {
            this.option = option;
        }

        public void setRight(int right) {
            this.right = right;
        }

        public void setW(String w) {
            this.w = w;
        }

        public void setX(String x) {
            this.x = x;
        }

        public void setY(String y) {
            this.y = y;
        }
    }

    /**
     * One question's answer record: its option list, myAnswer, score and manfen, trasRatio, type
     * and url list, plus the same remark and remark2 pair as BlockInfo. Unlike PaperAnswer.getUrl,
     * getUrl here has no null guard and can return null.
     */
    public static class PaperAnswerQuestion implements Serializable {
        private List<OptionPos> answerOption;
        private String id;
        private float manfen;
        private String myAnswer;
        private String name;
        private List<MarkInfo> remark;
        private List<MarkInfoNew> remark2;
        private float score;
        /**
         * Stored only; no method in this class applies trasRatio to score or manfen.
         */
        private float trasRatio;
        private int type;
        private List<String> url;

        public PaperAnswerQuestion() {
        }

        public List<OptionPos> getAnswerOption() {
            return answerOption;
        }

        public String getId() {
            return id;
        }

        public float getManfen() {
            return manfen;
        }

        public String getMyAnswer() {
            return myAnswer;
        }

        public String getName() {
            return name;
        }

        public List<MarkInfo> getRemark() {
            return remark;
        }

        public List<MarkInfoNew> getRemark2() {
            return remark2;
        }

        public float getScore() {
            return score;
        }

        public float getTrasRatio() {
            return trasRatio;
        }

        public int getType() {
            return type;
        }

        public List<String> getUrl() {
            return url;
        }

        public void setAnswerOption(List<OptionPos> answerOption) {
            this.answerOption = answerOption;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setManfen(float manfen) {
            this.manfen = manfen;
        }

        public void setMyAnswer(String myAnswer) {
            this.myAnswer = myAnswer;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRemark(List<MarkInfo> remark) {
            this.remark = remark;
        }

        public void setRemark2(List<MarkInfoNew> remark2) {
            this.remark2 = remark2;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public void setTrasRatio(float trasRatio) {
            this.trasRatio = trasRatio;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(List<String> url) {
            this.url = url;
        }
    }
}
