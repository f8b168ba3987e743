/*
 * One outbox listing: the sent BoxInfo entries plus a totalCount kept apart from the list's size.
 */
package com.allalix.yxrequest.mails.entity;

import java.io.Serializable;
import java.util.List;

public class OutBoxList implements Serializable {
    private List<BoxInfo> outBox;
    private int totalCount;

    public List<BoxInfo> getOutBox() {
        return outBox;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
