/*
 * Models one paper's questions together with the student's answers: a paper id, a version number
 * and three question groups. Objective questions come as KeguantiBean entries, each holding
 * QuestionsBean rows with a key and the student's answer string. Subjective questions are
 * ZhuguantiBean rows, and choice groups are XuanZuo entries holding BlocksBean blocks and XzAnswer
 * rows. QuestionsBean, XzAnswer and ZhuguantiBean each override getQuestionType with a fixed code,
 * so code that holds rows as CommonOptions or CommonAnswerImage gets the kind from the override.
 * Student input is written back through setStuAns, setSelectOptions and
 * AnswerImage.setUploadStatus.
 */
package com.allalix.yxrequest.online.entity;

import java.io.Serializable;
import java.util.List;

public class QuestionsAndOriginal implements Serializable {
    /**
     * Write-only: setClouds stores it, but no method here reads it, so outside code sees it only
     * in the serialized form.
     */
    private boolean clouds;
    private List<QuestionsAndOriginal.KeguantiBean> keguanti;
    private String paperId;
    /**
     * Has a getter but no setter, so code outside the class can't change it.
     */
    private int stuVersion;
    private List<QuestionsAndOriginal.XuanZuo> xuanzuoGroups;
    private List<QuestionsAndOriginal.ZhuguantiBean> zhuguanti;
    /**
     * Kept apart from the zhuguanti list: setZhuguantiCount and setZhuguanti are independent, and
     * nothing here keeps the count equal to the list size.
     */
    private int zhuguantiCount;

    public List<QuestionsAndOriginal.KeguantiBean> getKeguanti() {
        return keguanti;
    }

    public String getPaperId() {
        return paperId;
    }

    public int getStuVersion() {
        return stuVersion;
    }

    public List<QuestionsAndOriginal.XuanZuo> getXuanzuoGroups() {
        return xuanzuoGroups;
    }

    public List<QuestionsAndOriginal.ZhuguantiBean> getZhuguanti() {
        return zhuguanti;
    }

    public int getZhuguantiCount() {
        return zhuguantiCount;
    }

    public void setClouds(boolean clouds) {
        this.clouds = clouds;
    }

    public void setKeguanti(List<QuestionsAndOriginal.KeguantiBean> keguanti) {
        this.keguanti = keguanti;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public void setXuanzuoGroups(List<QuestionsAndOriginal.XuanZuo> xuanzuoGroups) {
        this.xuanzuoGroups = xuanzuoGroups;
    }

    public void setZhuguanti(List<QuestionsAndOriginal.ZhuguantiBean> zhuguanti) {
        this.zhuguanti = zhuguanti;
    }

    public void setZhuguantiCount(int zhuguantiCount) {
        this.zhuguantiCount = zhuguantiCount;
    }

    /**
     * An answer image located by blockid and identif. Apart from uploadStatus every field has only
     * a getter, so upload code can change the status of an existing instance but not what it
     * points at.
     */
    public static class AnswerImage implements Serializable {
        private boolean add;
        private int blockid;
        private String filePath;
        /**
         * Uses the shared QuestionIdentify position type, the same base that
         * QuestionsBean.Identify extends.
         */
        private QuestionsAndOriginal.QuestionIdentify identif;
        private String key;
        private int type;
        private int uploadStatus;
        private String url;

        public int getBlockid() {
            return blockid;
        }

        public String getFilePath() {
            return filePath;
        }

        public QuestionsAndOriginal.QuestionIdentify getIdentif() {
            return identif;
        }

        public String getKey() {
            return key;
        }

        public int getType() {
            return type;
        }

        public int getUploadStatus() {
            return uploadStatus;
        }

        public String getUrl() {
            return url;
        }

        public boolean isAdd() {
            return add;
        }

        public void setUploadStatus(int uploadStatus) {
            this.uploadStatus = uploadStatus;
        }
    }

    /**
     * A block inside a choice group: blockid, index and name can all be set, but only blockid and
     * index can be read back, since there is no getName.
     */
    public static class BlocksBean implements Serializable {
        private int blockid;
        private int index;
        private String name;

        public int getBlockid() {
            return blockid;
        }

        public int getIndex() {
            return index;
        }

        public void setBlockid(int blockid) {
            this.blockid = blockid;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One objective-question group that only wraps a list of QuestionsBean rows, with no setter
     * for that list.
     */
    public static class KeguantiBean implements Serializable {
        private List<QuestionsAndOriginal.KeguantiBean.QuestionsBean> questions;

        public List<QuestionsAndOriginal.KeguantiBean.QuestionsBean> getQuestions() {
            return questions;
        }

        /**
         * One objective question: key and identify have getters only, while stuAns holds the
         * student's answer and is the single value with a setter declared here.
         */
        public static class QuestionsBean extends CommonOptions {
            private QuestionsAndOriginal.KeguantiBean.QuestionsBean.Identify identify;
            private String key;
            private String stuAns;

            public QuestionsAndOriginal.KeguantiBean.QuestionsBean.Identify getIdentify() {
                return identify;
            }

            public String getKey() {
                return key;
            }

            public String getStuAns() {
                return stuAns;
            }

            public void setStuAns(String stuAns) {
                this.stuAns = stuAns;
            }

            /** An objective question's row in the answer list. */
            @Override
            public int getQuestionType() {
                return 3;
            }

            /**
             * Adds a display name and a showName flag on top of the index and secondIndex
             * inherited from QuestionIdentify.
             */
            public static class Identify extends QuestionsAndOriginal.QuestionIdentify {
                private String keguanName;
                private boolean showName;

                public String getKeguanName() {
                    return keguanName;
                }

                public boolean isShowName() {
                    return showName;
                }
            }
        }
    }

    /**
     * Two-level position of a question, read through getIndex and getSecondIndex; neither field
     * has a setter.
     */
    public static class QuestionIdentify implements Serializable {
        private int index;
        private int secondIndex;

        public int getIndex() {
            return index;
        }

        public int getSecondIndex() {
            return secondIndex;
        }
    }

    /**
     * Unlike the row classes, which return a constant from getQuestionType, Ti returns whatever
     * its questionType field holds.
     */
    public static class Ti implements Serializable {
        private int questionType;

        public int getQuestionType() {
            return questionType;
        }
    }

    /**
     * One choice group: its blocks and recorded answers can be read, while allowed, total and name
     * have setters but no getters.
     */
    public static class XuanZuo implements Serializable {
        private int allowed;
        private List<QuestionsAndOriginal.BlocksBean> blocks;
        private String name;
        private int total;
        private String xuanzuoid;
        private List<QuestionsAndOriginal.XzAnswer> xzAnswers;

        public List<QuestionsAndOriginal.BlocksBean> getBlocks() {
            return blocks;
        }

        public String getXuanzuoid() {
            return xuanzuoid;
        }

        public List<QuestionsAndOriginal.XzAnswer> getXzAnswers() {
            return xzAnswers;
        }

        public void setAllowed(int allowed) {
            this.allowed = allowed;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Takes a long but stores its decimal text: for example 1024L becomes the string 1024.
         * getXuanzuoid therefore returns a String, and ids are compared as strings.
         */
        public void setXuanzuoid(long xuanzuoid) {
            this.xuanzuoid = String.valueOf(xuanzuoid);
        }
    }

    /**
     * A recorded choice answer: options and selectOptions are both string lists, but only
     * selectOptions can be replaced through setSelectOptions.
     */
    public static class XzAnswer extends CommonAnswerImage {
        private List<String> options;
        private String questionName;
        private List<String> selectOptions;

        public List<String> getOptions() {
            return options;
        }

        public String getQuestionName() {
            return questionName;
        }

        public List<String> getSelectOptions() {
            return selectOptions;
        }

        public void setSelectOptions(List<String> selectOptions) {
            this.selectOptions = selectOptions;
        }

        /** A choice (选做) question's row in the answer list. */
        @Override
        public int getQuestionType() {
            return 1;
        }
    }

    /**
     * A subjective question row that adds just a name to what it inherits from CommonAnswerImage.
     */
    public static class ZhuguantiBean extends CommonAnswerImage {
        private String name;

        public String getName() {
            return name;
        }

        /** A subjective question's row in the answer list. */
        @Override
        public int getQuestionType() {
            return 2;
        }
    }
}
