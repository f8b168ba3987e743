package com.allalix.yxrequest.online.entity;

import java.io.Serializable;
import java.util.List;

public class AnswerEntity implements Serializable {
    private List<AnswerEntity.ImagesBean> images;
    private String kaohao;
    private List<Object> keguanti;
    private String paperid;
    private List<AnswerEntity.XzTiAnswer> xuanzuo;

    public List<AnswerEntity.ImagesBean> getImages() {
        return images;
    }

    public void setImages(List<AnswerEntity.ImagesBean> images) {
        this.images = images;
    }

    public void setKaohao(String kaohao) {
        this.kaohao = kaohao;
    }

    public void setKeguanti(List<Object> keguanti) {
        this.keguanti = keguanti;
    }

    public void setPaperid(String paperid) {
        this.paperid = paperid;
    }

    public void setXuanzuo(List<AnswerEntity.XzTiAnswer> xuanzuo) {
        this.xuanzuo = xuanzuo;
    }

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

    public static class KeguantiBean implements Serializable {
    }

    public static class XzBlockBean implements Serializable {
        private String blockid;
        private List<Object> files;
        private int index;

        public List<Object> getFiles() {
            return files;
        }

        public void setBlockid(String blockid) {
            this.blockid = blockid;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    public static class XzTiAnswer implements Serializable {
        private List<QuestionsAndOriginal.BlocksBean> blocks;
        private String xuanzuoid;

        public List<QuestionsAndOriginal.BlocksBean> getBlocks() {
            return blocks;
        }

        public void setXuanzuoid(String xuanzuoid) {
            this.xuanzuoid = xuanzuoid;
        }
    }
}
