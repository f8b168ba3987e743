/*
 * Response wrapper that adds to HttpResult a list of purchased subjects, each a PurchasedSubject
 * bean. The bean is a plain Serializable holder with matching getters and setters and no logic.
 * data stays null until setData is called.
 */
package com.allalix.haofenshu.raise.entity;

import com.allalix.haofenshu.common.HttpResult;

import java.io.Serializable;
import java.util.List;

/**
 * 已购买专题学科科目信息
 */
public class PurchasedSubjectListInfo extends HttpResult {
    private List<PurchasedSubject> data;

    public void setData(List<PurchasedSubject> data) {
        this.data = data;
    }

    public List<PurchasedSubject> getData() {
        return data;
    }

    /**
     * Implements Serializable, so a PurchasedSubject can be written into a Bundle or Intent extra
     * on its own. Its fields default to 0 until set.
     */
    public static class PurchasedSubject implements Serializable {
        private int subject;
        private int mentorTryLeft;
        private int specTryLeft;
        private int weakKnowledgeSize;
        /**
         * start and end are stored exactly as given. Nothing checks that start is not after end.
         */
        private long start;
        private long end;

        public void setSubject(int subject) {
            this.subject = subject;
        }

        public void setStart(long start) {
            this.start = start;
        }

        public void setEnd(long end) {
            this.end = end;
        }

        public void setMentorTryLeft(int mentorTryLeft) {
            this.mentorTryLeft = mentorTryLeft;
        }

        public void setSpecTryLeft(int specTryLeft) {
            this.specTryLeft = specTryLeft;
        }

        public void setWeakKnowledgeSize(int weakKnowledgeSize) {
            this.weakKnowledgeSize = weakKnowledgeSize;
        }

        public int getSubject() {
            return subject;
        }

        public long getStart() {
            return start;
        }

        public long getEnd() {
            return end;
        }

        public int getMentorTryLeft() {
            return mentorTryLeft;
        }

        public int getSpecTryLeft() {
            return specTryLeft;
        }

        public int getWeakKnowledgeSize() {
            return weakKnowledgeSize;
        }
    }

}
