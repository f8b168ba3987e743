/*
 * A total count plus a details list of pk entries. Each entry holds its id, start and end times, a
 * done flag, knowledge name, organizer, question count and participators, and each participator
 * has a name, a duration and a right count. Every level is read-only.
 */
package com.allalix.yxrequest.raise.entity.pk;

import java.io.Serializable;
import java.util.List;

public class PkList implements Serializable {
    private List<PkList.DetailsBean> details;
    /**
     * total is stored apart from details, and nothing here keeps it equal to details.size().
     */
    private int total;

    public List<PkList.DetailsBean> getDetails() {
        return details;
    }

    public int getTotal() {
        return total;
    }

    public static class DetailsBean implements Serializable {
        private String id;
        private long endTime;
        private boolean isDone;
        private String knowledgeName;
        private String organizer;
        private List<PkList.DetailsBean.ParticipatorsBean> participators;
        private int questionNum;
        private long startTime;

        public String getId() {
            return id;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getKnowledgeName() {
            return knowledgeName;
        }

        public String getOrganizer() {
            return organizer;
        }

        public List<PkList.DetailsBean.ParticipatorsBean> getParticipators() {
            return participators;
        }

        public int getQuestionNum() {
            return questionNum;
        }

        public long getStartTime() {
            return startTime;
        }

        /**
         * Named isIsDone because the field is isDone; bean-style tools that derive property names
         * from getters see this property as isDone.
         */
        public boolean isIsDone() {
            return isDone;
        }

        public static class ParticipatorsBean implements Serializable {
            private String name;
            private long duration;
            private int rightNum;

            public String getName() {
                return name;
            }

            public long getDuration() {
                return duration;
            }

            public int getRightNum() {
                return rightNum;
            }
        }
    }
}
