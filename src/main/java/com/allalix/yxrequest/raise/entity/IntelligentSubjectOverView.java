/*
 * Wraps per-subject practice pointers and one flag recording whether the study coin was already
 * received. Each SubjectOverView has a settable subject code and read-only ids for its latest
 * finished and latest unfinished practice. The outer list and the flag can be replaced as a whole.
 */
package com.allalix.yxrequest.raise.entity;

import java.io.Serializable;
import java.util.List;

public class IntelligentSubjectOverView implements Serializable {
    private boolean hasReceivedStudyCoin;
    private List<IntelligentSubjectOverView.SubjectOverView> subjects;

    public List<IntelligentSubjectOverView.SubjectOverView> getSubjects() {
        return subjects;
    }

    public boolean isHasReceivedStudyCoin() {
        return hasReceivedStudyCoin;
    }

    public void setHasReceivedStudyCoin(boolean hasReceivedStudyCoin) {
        this.hasReceivedStudyCoin = hasReceivedStudyCoin;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through
     * getSubjects.
     */
    public void setSubjects(List<IntelligentSubjectOverView.SubjectOverView> subjects) {
        this.subjects = subjects;
    }

    public static class SubjectOverView implements Serializable {
        private String latestFinishedPracticeId;
        private String latestUnfinishedPracticeId;
        private int subject;

        public String getLatestFinishedPracticeId() {
            return latestFinishedPracticeId;
        }

        public String getLatestUnfinishedPracticeId() {
            return latestUnfinishedPracticeId;
        }

        public int getSubject() {
            return subject;
        }

        public void setSubject(int subject) {
            this.subject = subject;
        }
    }
}
