/*
 * One inbox listing: the BoxInfo entries plus a totalCount kept apart from the list's own size.
 */
package com.allalix.yxrequest.mails.entity;

import java.io.Serializable;
import java.util.List;

public class InBoxList implements Serializable {
    private List<BoxInfo> inBox;
    private int totalCount;

    public List<BoxInfo> getInBox() {
        return inBox;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
