package com.allalix.hfs.photo.imageSacnner;

import com.allalix.yxrequest.exam.entity.PaperAnswer;

import java.io.Serializable;
import java.util.List;

/**
 * What the picture pager (ImagePagerScannerActivity) shows, sent as the "imageInfo" extra: plain
 * images (answer sheets, notes), a question's pages (question / my answer / reference answer) or a
 * list of exam paper image groups, with the page to open first.
 */
public class ImageInfo implements Serializable {

    /** Page titles when the pager shows several kinds of pages. */
    private String[] title;
    /** Page shown first. */
    private int pagePosition;
    /** Whether the pages come as several groups rather than one list of images. */
    private boolean isMore;
    /** Which screen opened the pager (1001 error book, 1003 answer sheet, 1004 exam question). */
    private int from;
    /** Kind of the images ("pictures", "base64Images", ...). */
    private String type;
    private SubjectInfo subjectInfo = new SubjectInfo();
    private YueJuanAnswer yueJuanAnswer = new YueJuanAnswer();
    private ExamPapers examPapers = new ExamPapers();

    public String[] getTitle() {
        return title;
    }

    public void setTitle(String[] title) {
        this.title = title;
    }

    public int getPagePosition() {
        return pagePosition;
    }

    public void setPagePosition(int pagePosition) {
        this.pagePosition = pagePosition;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setIsMore(boolean isMore) {
        this.isMore = isMore;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public SubjectInfo getSubjectInfo() {
        return subjectInfo;
    }

    public YueJuanAnswer getYueJuanAnswer() {
        return yueJuanAnswer;
    }

    public ExamPapers getExamPapers() {
        return examPapers;
    }

    /** One question's pages, as the error book and the web pages open them. */
    public static class SubjectInfo implements Serializable {
        private String subjectId;
        /** Whether the reference answer is revealed (practice mode). */
        private boolean praMode;
        /** Whether marks on the answer paper are hidden. */
        private boolean paperMarkShield;
        /** Index of the top student's answer shown; -1 for an objective question. */
        private int xbAnswerIndex;
        /** Image parts of the question, spliced into one page. */
        private List<String> pictures;

        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public boolean isPraMode() {
            return praMode;
        }

        public void setPraMode(boolean praMode) {
            this.praMode = praMode;
        }

        public boolean isPaperMarkShield() {
            return paperMarkShield;
        }

        public void setPaperMarkShield(boolean paperMarkShield) {
            this.paperMarkShield = paperMarkShield;
        }

        public int getXbAnswerIndex() {
            return xbAnswerIndex;
        }

        public void setXbAnswerIndex(int xbAnswerIndex) {
            this.xbAnswerIndex = xbAnswerIndex;
        }

        public List<String> getPictures() {
            return pictures;
        }

        public void setPictures(List<String> pictures) {
            this.pictures = pictures;
        }
    }

    /** Plain images, and the scanned answer paper they belong to when there is one. */
    public static class YueJuanAnswer implements Serializable {
        private String[] images;
        private PaperAnswer paperAnswer;

        public String[] getImages() {
            return images;
        }

        public void setImages(String[] images) {
            this.images = images;
        }

        public PaperAnswer getPaperAnswer() {
            return paperAnswer;
        }

        public void setPaperAnswer(PaperAnswer paperAnswer) {
            this.paperAnswer = paperAnswer;
        }
    }

    /** Exam paper images in groups, one group a page. */
    public static class ExamPapers implements Serializable {
        private List<List<String>> imageList;

        public List<List<String>> getImageList() {
            return imageList;
        }

        public void setImageList(List<List<String>> imageList) {
            this.imageList = imageList;
        }
    }
}
