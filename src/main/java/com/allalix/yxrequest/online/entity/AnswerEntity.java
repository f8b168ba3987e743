/*
 * The body that YueJuanService.uploadAnswer posts: a paperid, kaohao, hfsid, schoolid and version,
 * objective answers in keguanti, per-block image answers in images, and xuanzuo answers grouped
 * into blocks of files. Callers fill it through setters; only images and the nested lists have
 * getters. The xuanzuo types start their lists as empty ArrayLists, so a freshly built object
 * returns non-null lists that callers add to directly.
 */
package com.allalix.yxrequest.online.entity;

import java.io.Serializable;
import java.util.List;

public class AnswerEntity implements Serializable {
    private List<AnswerEntity.ImagesBean> images;
    private String kaohao;
    private List<AnswerEntity.KeguantiBean> keguanti;
    private String paperid;
    private List<AnswerEntity.XzTiAnswer> xuanzuo;
    private String hfsid;
    private String schoolid;
    /**
     * Stays 0 until setVersion is called.
     */
    private long version;

    public void setHfsid(String hfsid) {
        this.hfsid = hfsid;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public List<AnswerEntity.ImagesBean> getImages() {
        return images;
    }

    public void setImages(List<AnswerEntity.ImagesBean> images) {
        this.images = images;
    }

    public void setKaohao(String kaohao) {
        this.kaohao = kaohao;
    }

    public void setKeguanti(List<AnswerEntity.KeguantiBean> keguanti) {
        this.keguanti = keguanti;
    }

    public void setPaperid(String paperid) {
        this.paperid = paperid;
    }

    public void setXuanzuo(List<AnswerEntity.XzTiAnswer> xuanzuo) {
        this.xuanzuo = xuanzuo;
    }

    /**
     * The images for one block: a blockid and a list of file strings. getFiles returns the stored
     * list, so a caller can read it back and change it in place.
     */
    public static class ImagesBean implements Serializable {
        private int blockid;
        private List<String> files;

        public int getBlockid() {
            return blockid;
        }

        public List<String> getFiles() {
            return files;
        }

        public void setBlockid(int blockid) {
            this.blockid = blockid;
        }

        public void setFiles(List<String> files) {
            this.files = files;
        }
    }

    /**
     * One objective answer as a key and answer string pair; both are write-only.
     */
    public static class KeguantiBean implements Serializable {
        private String answer;
        private String key;

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }

    public static class XzBlockBean implements Serializable {
        private int blockid;
        /**
         * Starts empty rather than null. getFiles returns this same list, so anything added to it
         * is sent. Its elements are typed Object.
         */
        private List<Object> files = new java.util.ArrayList<>();
        private int index;

        public List<Object> getFiles() {
            return files;
        }

        public void setBlockid(int blockid) {
            this.blockid = blockid;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    /**
     * One xuanzuo answer: its id and the blocks list, which getBlocks hands out for callers to
     * fill.
     */
    public static class XzTiAnswer implements Serializable {
        private List<AnswerEntity.XzBlockBean> blocks = new java.util.ArrayList<>();
        private String xuanzuoid;

        public List<AnswerEntity.XzBlockBean> getBlocks() {
            return blocks;
        }

        public void setXuanzuoid(String xuanzuoid) {
            this.xuanzuoid = xuanzuoid;
        }
    }
}
