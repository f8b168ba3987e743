/*
 * A list of online tests, each an ExamsBean; getExams returns null when the JSON omits exams.
 */
package com.allalix.yxrequest.online.entity;

import java.io.Serializable;
import java.util.List;

public class OnlineExam implements Serializable {
    private List<OnlineExam.ExamsBean> exams;

    public List<OnlineExam.ExamsBean> getExams() {
        return exams;
    }

    /** One online test: its exam and paper, name and answering window (the server's clock). */
    public static class ExamsBean implements Serializable {
        private String examId;
        private String paperId;
        private String name;
        /**
         * startTime and endTime are Longs that default to 0 when absent, so an unset window reads
         * as both 0.
         */
        private long startTime;
        private long endTime;

        public String getExamId() {
            return examId;
        }

        public String getPaperId() {
            return paperId;
        }

        public String getName() {
            return name;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }
    }
}
