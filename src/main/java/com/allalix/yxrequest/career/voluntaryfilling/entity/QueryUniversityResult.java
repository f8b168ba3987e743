package com.allalix.yxrequest.career.voluntaryfilling.entity;

import java.io.Serializable;
import java.util.List;

/** The universities a query by rank or score finds. */
public class QueryUniversityResult implements Serializable {
    private List<University> list;

    public List<University> getList() {
        return list;
    }

    /** One university found, with its lowest admitted score and rank of the year asked. */
    public static class University implements Serializable {
        private String name;
        private int minScore;
        private int minRank;

        public String getName() {
            return name;
        }

        public int getMinScore() {
            return minScore;
        }

        public int getMinRank() {
            return minRank;
        }
    }
}
