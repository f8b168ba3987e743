/*
 * Describes one knowledge point: its name, int importance, named content sections, related videos
 * and statistics. Statistics hold an average proportion and score and break the data down both by
 * year and by region, where each region has its own year list, so Year is used at two levels.
 */
package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;
import java.util.List;

public class KnowledgeContent implements Serializable {
    private List<KnowledgeContent.Content> contents;
    /**
     * An int here, unlike the float importance in KnowledgeChildren.
     */
    private int importance;
    private String name;
    private KnowledgeContent.Statistics statistics;
    private List<KnowledgeContent.Video> videos;

    public List<KnowledgeContent.Content> getContents() {
        return contents;
    }

    public int getImportance() {
        return importance;
    }

    public String getName() {
        return name;
    }

    public KnowledgeContent.Statistics getStatistics() {
        return statistics;
    }

    public List<KnowledgeContent.Video> getVideos() {
        return videos;
    }

    /**
     * One named section of text about the knowledge point.
     */
    public static class Content implements Serializable {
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
     * One region name with its own per-year figures.
     */
    public static class Region implements Serializable {
        private String region;
        private List<KnowledgeContent.Year> years;

        public String getRegion() {
            return region;
        }

        public List<KnowledgeContent.Year> getYears() {
            return years;
        }
    }

    /**
     * avgProportion is a float and avgScore a double; the per-year and per-region lists are stored
     * apart from these averages.
     */
    public static class Statistics implements Serializable {
        private float avgProportion;
        private double avgScore;
        private List<KnowledgeContent.Region> regions;
        private List<KnowledgeContent.Year> years;

        public float getAvgProportion() {
            return avgProportion;
        }

        public double getAvgScore() {
            return avgScore;
        }

        public List<KnowledgeContent.Region> getRegions() {
            return regions;
        }

        public List<KnowledgeContent.Year> getYears() {
            return years;
        }
    }

    /**
     * Same fields as RaiseBookExamPaperQuestionList.Video but a separate type, so one cannot be
     * passed where the other is expected.
     */
    public static class Video implements Serializable {
        private String from;
        private long id;
        private String name;
        private String sectionId;

        public String getFrom() {
            return from;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSectionId() {
            return sectionId;
        }
    }

    /**
     * One year, held as an int, with how many times the point was examined and its average
     * proportion for that year.
     */
    public static class Year implements Serializable {
        private float avgProportion;
        private int examTimes;
        private int year;

        public float getAvgProportion() {
            return avgProportion;
        }

        public int getExamTimes() {
            return examTimes;
        }

        public int getYear() {
            return year;
        }
    }
}
