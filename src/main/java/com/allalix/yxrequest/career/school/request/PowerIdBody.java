/*
 * Body of postCareerXtPlay holding an int id, which is 0 when unset.
 */
package com.allalix.yxrequest.career.school.request;

import java.io.Serializable;

public class PowerIdBody implements Serializable {
    private int id;

    public PowerIdBody() {
    }

    public PowerIdBody(int id) {
        this.id = id;
    }
}
