/*
 * Read-only school entry with an id string and a name.
 */
package com.allalix.yxrequest.regions.entity;

import java.io.Serializable;

public class School implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
