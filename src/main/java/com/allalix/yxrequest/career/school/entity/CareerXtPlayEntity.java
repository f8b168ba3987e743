/*
 * Reply of postCareerXtPlay, holding an int browseCount that is 0 when unset.
 */
package com.allalix.yxrequest.career.school.entity;

import java.io.Serializable;

public class CareerXtPlayEntity implements Serializable {
    private int browseCount;

    public int getBrowseCount() {
        return browseCount;
    }
}
