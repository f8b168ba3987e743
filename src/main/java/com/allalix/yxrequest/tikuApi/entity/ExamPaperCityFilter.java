/*
 * Models a region tree: Region is the unnamed root holding Area nodes, and each Area has a name
 * and its own list of child Areas, so the tree can be any depth.
 */
package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;
import java.util.List;

public class ExamPaperCityFilter implements Serializable {
    private ExamPaperCityFilter.Region region;

    public ExamPaperCityFilter.Region getRegion() {
        return region;
    }

    public static class Area implements Serializable {
        /**
         * Self-referencing list; code that walks it recursively has to treat a null list as a
         * leaf, because nothing here sets an empty default.
         */
        private List<ExamPaperCityFilter.Area> children;
        private String name;

        public List<ExamPaperCityFilter.Area> getChildren() {
            return children;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Top of the tree; unlike Area it carries no name, only the first level of areas.
     */
    public static class Region implements Serializable {
        private List<ExamPaperCityFilter.Area> children;

        public List<ExamPaperCityFilter.Area> getChildren() {
            return children;
        }
    }
}
