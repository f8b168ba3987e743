package com.allalix.yxrequest.knowledgeBase.entity;

import java.io.Serializable;
import java.util.List;

public class KnowledgePointInfo implements Serializable {
    private List<KnowledgePointInfo.ContentItem> contents;
    private int name;
    private List<KnowledgePointInfo.VideoItem> videos;

    public List<KnowledgePointInfo.ContentItem> getContents() {
        return contents;
    }

    public int getName() {
        return name;
    }

    public List<KnowledgePointInfo.VideoItem> getVideos() {
        return videos;
    }

    public static class ContentItem implements Serializable {
        private String content;
        private int name;

        public String getContent() {
            return content;
        }

        public int getName() {
            return name;
        }
    }

    public static class VideoItem implements Serializable {
        private String from;
        private String id;
        private int name;
        private String sectionId;

        public String getFrom() {
            return from;
        }

        public String getId() {
            return id;
        }

        public int getName() {
            return name;
        }

        public String getSectionId() {
            return sectionId;
        }
    }
}
