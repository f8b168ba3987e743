/*
 * Serializable holder for a set of wrong questions: a WrongItemInfo with three counters plus a
 * list of WrongDetail entries. Both fields stay null until their setters are called, and no values
 * are checked.
 */
package com.allalix.yxrequest.wrongItems.entity;

import java.io.Serializable;
import java.util.List;

public class WrongItem implements Serializable {
    private WrongItemInfo info;

    private List<WrongDetail> questions;

    /**
     * Holds the all, finish and next counters; each is 0 until it is set.
     */
    public static class WrongItemInfo implements Serializable {
        private int all;
        private int finish;
        private int next;

        public void setAll(int all) {
            this.all = all;
        }

        public void setFinish(int finish) {
            this.finish = finish;
        }

        public void setNext(int next) {
            this.next = next;
        }

        public int getAll() {
            return all;
        }

        public int getFinish() {
            return finish;
        }

        public int getNext() {
            return next;
        }
    }

    public void setInfo(WrongItemInfo info) {
        this.info = info;
    }

    public void setQuestions(List<WrongDetail> questions) {
        this.questions = questions;
    }

    public WrongItemInfo getInfo() {
        return info;
    }

    public List<WrongDetail> getQuestions() {
        return questions;
    }
}
