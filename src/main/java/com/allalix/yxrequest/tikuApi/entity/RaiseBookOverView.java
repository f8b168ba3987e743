/*
 * Holds a list of exam paper summaries with a total count stored apart from the list; each summary
 * has an id, name, subject and download and view times as long values, all read-only here.
 */
package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;
import java.util.List;

public class RaiseBookOverView implements Serializable {
    private List<RaiseBookOverView.ExamPaper> exampapers;
    private int totalNum;

    public List<RaiseBookOverView.ExamPaper> getExampapers() {
        return exampapers;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public static class ExamPaper implements Serializable {
        /**
         * A long, while ExamPaperOverView keeps its download time as text, so the two summary
         * types cannot share these values without conversion.
         */
        private long downloadTime;
        private long id;
        private String name;
        private String subject;
        private long viewTime;

        public long getDownloadTime() {
            return downloadTime;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSubject() {
            return subject;
        }

        public long getViewTime() {
            return viewTime;
        }
    }
}
