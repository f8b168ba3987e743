/*
 * Groups a flat list of wrong-item export models into one entry per exam. Each entry holds the
 * exam's display name, time, start page, answer page range, score setting and a list of
 * question-type runs. toPageList walks the list once and starts a new entry whenever a model's
 * exam ID differs from the previous model's. Models of one exam must therefore be adjacent, and an
 * exam that reappears later in the list yields a second entry. Within an entry, consecutive models
 * of the same type merge into one Type run whose lost score is summed and whose end page is
 * extended.
 */
package com.allalix.exam.pdf.errorPdf;

import com.allalix.exam.ExamPref;
import com.allalix.utils.DateUtils;
import com.allalix.networkmodule.enums.ExamType;
import com.allalix.yxrequest.wrongItems.entity.WrongExportModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PageListBean implements Serializable {
    private String examId;// 考试ID
    private long examTime;// 考试时间
    private String examName;// 考试名字
    private int startPagr; // 起始页数
    private int answerStartPage; // 学霸答案的起始页
    private int answerEndPage;
    private boolean isScore;
    /**
     * Runs in input order. A type that reappears after a different type starts a new run, so types
     * 1, 1, 2, 1 give three runs.
     */
    private List<Type> mTypes;

    public static List<PageListBean> toPageList(List<WrongExportModel> data) {
        // Placeholder with a null exam ID, so the first model always opens a new entry; the
        // placeholder itself is never added to the result.
        PageListBean page = new PageListBean();
        List<PageListBean> beans = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            WrongExportModel wrongExportDetail = data.get(i);
            // Points lost on this item: score 10 and myScore 6 give 4.
            float loseScore = wrongExportDetail.getScore() - wrongExportDetail.getMyScore();
            if (page.getExamId() == null || !wrongExportDetail.getExamId().equals(page.getExamId())) {

                Type type = new Type();
                type.setLoseScore(loseScore);
                type.setType(wrongExportDetail.getType());
                type.setStartPage(wrongExportDetail.getStartPage());
                type.setEndPage(wrongExportDetail.getEndPage());

                page = new PageListBean();
                page.setExamId(wrongExportDetail.getExamId());
                page.setExamName(getExamTitle(wrongExportDetail));
                page.setExamTime(wrongExportDetail.getExamTime());
                page.setStartPagr(wrongExportDetail.getStartPage());
                page.setAnswerStartPage(wrongExportDetail.getAnswerStartPage());
                page.setAnswerEndPage(wrongExportDetail.getAnswerEndPage());
                // The score setting is looked up once per entry from the school config for this
                // exam.
                page.setIsScore(ExamPref.getSchoolConfig().isScore(wrongExportDetail.getExamId()));

                List<Type> types = new ArrayList<>();
                types.add(type);
                page.setTypes(types);
                beans.add(page);

            } else {
                List<Type> types = page.getTypes();
                Type type = types.get(types.size() - 1);
                if (type.getType() == wrongExportDetail.getType()) {
                    // Extends the current run: two same-type items losing 4 and 0 give a run loss
                    // of 4, ending at the second item's end page.
                    type.setLoseScore(loseScore + type.getLoseScore());
                    type.setEndPage(wrongExportDetail.getEndPage());

                } else {
                    type = new Type();
                    type.setLoseScore(loseScore);
                    type.setType(wrongExportDetail.getType());
                    type.setStartPage(wrongExportDetail.getStartPage());
                    type.setEndPage(wrongExportDetail.getEndPage());

                    types.add(type);
                    page.setTypes(types);
                }
                // In this branch the previous model belongs to the same entry. The answer start
                // page is replaced with the current model's value whenever the previous model's
                // value is 0. Values 0, 7, 9 leave 7: the second model replaces 0 with 7, and the
                // third's predecessor holds 7, so nothing changes.
                if (i > 0) {
                    WrongExportModel exportDetail = data.get(i - 1);
                    if (exportDetail.getAnswerStartPage() == 0) {// 学霸答案起始页为0时，开始
                        page.setAnswerStartPage(wrongExportDetail.getAnswerStartPage());
                    }
                }
                // The answer end page always follows the latest model of the entry.
                page.setAnswerEndPage(wrongExportDetail.getAnswerEndPage());

            }
        }
        // Empty input gives an empty list.
        return beans;
    }

    /**
     * The display name is the formatted exam date, a space and the name of the exam type.
     */
    private static String getExamTitle(WrongExportModel wrongExportDetail) {
        String examTime = DateUtils.formatDate(wrongExportDetail.getExamTime());
        ExamType type = ExamType.getEnum(wrongExportDetail.getExamType());
        return examTime + " " + type.getName();
    }

    public int getAnswerEndPage() {
        return answerEndPage;
    }

    public int getAnswerStartPage() {
        return answerStartPage;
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

    public int getStartPagr() {
        return startPagr;
    }

    public List<Type> getTypes() {
        return mTypes;
    }

    public boolean isScore() {
        return isScore;
    }

    public PageListBean setAnswerEndPage(int answerEndPage) {
        this.answerEndPage = answerEndPage;
        return this;
    }

    public PageListBean setAnswerStartPage(int answerStartPage) {
        this.answerStartPage = answerStartPage;
        return this;
    }

    public PageListBean setExamId(String examId) {
        this.examId = examId;
        return this;
    }

    public PageListBean setExamName(String examName) {
        this.examName = examName;
        return this;
    }

    public PageListBean setExamTime(long examTime) {
        this.examTime = examTime;
        return this;
    }

    public void setIsScore(boolean isScore) {
        this.isScore = isScore;
    }

    public PageListBean setStartPagr(int startPagr) {
        this.startPagr = startPagr;
        return this;
    }

    public PageListBean setTypes(List<Type> types) {
        mTypes = types;
        return this;
    }


    /**
     * One run of consecutive same-type models inside an exam entry, covering pages from the first
     * model's start page to the last model's end page.
     */
    public static class Type implements Serializable {
        private int type;
        private float loseScore;// 失分
        private int startPage; // 开始页数
        private int endPage;

        public int getEndPage() {
            return endPage;
        }

        public float getLoseScore() {
            return loseScore;
        }

        public int getStartPage() {
            return startPage;
        }

        public int getType() {
            return type;
        }

        public Type setEndPage(int endPage) {
            this.endPage = endPage;
            return this;
        }

        public Type setLoseScore(float loseScore) {
            this.loseScore = loseScore;
            return this;
        }

        public Type setStartPage(int startPage) {
            this.startPage = startPage;
            return this;
        }

        public Type setType(int type) {
            this.type = type;
            return this;
        }
    }
}
