/*
 * Groups the PractiseRecord list for one subject code; both fields are read-only, and the list is
 * returned by reference.
 */
package com.allalix.yxrequest.raise.entity;

import java.io.Serializable;
import java.util.List;

public class SubjectPractice implements Serializable {
    private List<PractiseRecord> list;
    private int subject;

    public List<PractiseRecord> getList() {
        return list;
    }

    public int getSubject() {
        return subject;
    }
}
