/*
 * Read-only holder of a parsed analysis: a list of score groups, an int myIndex and a score kept
 * as text in myScoreS. Each group carries max and min as strings and a student count. No setters
 * or constructors exist, so every value comes from deserialization.
 */
package com.allalix.yxrequest.v3.exam.entity;

import java.io.Serializable;
import java.util.List;

public class LianKaoAnalysis implements Serializable {
    private List<LianKaoAnalysis.GroupsBean> groups;
    private int myIndex;
    private String myScoreS;

    public List<LianKaoAnalysis.GroupsBean> getGroups() {
        return groups;
    }

    public int getMyIndex() {
        return myIndex;
    }

    public String getMyScoreS() {
        return myScoreS;
    }

    public static class GroupsBean implements Serializable {
        /**
         * Kept as String, so comparing max and min by number needs parsing first.
         */
        private String max;
        private String min;
        private int stuNum;

        public String getMax() {
            return max;
        }

        public String getMin() {
            return min;
        }

        public int getStuNum() {
            return stuNum;
        }
    }
}
