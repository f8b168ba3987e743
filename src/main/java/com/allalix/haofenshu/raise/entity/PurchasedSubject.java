/*
 * Serializable holder for one subject's values: a subject code, a start and an end long, two
 * remaining-try counts and a weak-knowledge size. Every field has a plain setter and getter with
 * no checks, so any value is stored as given, including negatives or an end smaller than start.
 */
package com.allalix.haofenshu.raise.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization uses the computed default for this class.
 */
public class PurchasedSubject implements Serializable {
    private int subject;
    private long start;
    private long end;
    private int mentorTryLeft;
    private int specTryLeft;
    private int weakKnowledgeSize;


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
