/*
 * A knowledge point's name with two lists. Content items each hold a name and a content string.
 * Video items each hold an id, a name, a from value and a sectionId.
 */
package com.allalix.yxrequest.knowledgeBase.entity;

import java.io.Serializable;
import java.util.List;

public class KnowledgePointInfo implements Serializable {
    private List<KnowledgePointInfo.ContentItem> contents;
    private String name;
    private List<KnowledgePointInfo.VideoItem> videos;

    public List<KnowledgePointInfo.ContentItem> getContents() {
        return contents;
    }

    public String getName() {
        return name;
    }

    public List<KnowledgePointInfo.VideoItem> getVideos() {
        return videos;
    }

    public static class ContentItem implements Serializable {
        private String content;
        private String name;

        public String getContent() {
            return content;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Holds no playable address; KnowledgePointVideoInfo is the type that carries dataUrl.
     */
    public static class VideoItem implements Serializable {
        private String from;
        private String id;
        private String name;
        private String sectionId;

        public String getFrom() {
            return from;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSectionId() {
            return sectionId;
        }
    }
}
