package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;
import java.util.List;

public class KnowledgeContent implements Serializable {
    private List<KnowledgeContent.Content> contents;
    private String importance;
    private String name;
    private boolean statistics;
    private List<KnowledgeContent.Video> videos;

    public List<KnowledgeContent.Content> getContents() {
        return contents;
    }

    public String getImportance() {
        return importance;
    }

    public String getName() {
        return name;
    }

    public boolean getStatistics() {
        return statistics;
    }

    public List<KnowledgeContent.Video> getVideos() {
        return videos;
    }

    public static class Content implements Serializable {
    }

    public static class Region implements Serializable {
    }

    public static class Statistics implements Serializable {
    }

    public static class Video implements Serializable {
    }

    public static class Year implements Serializable {
    }
}
