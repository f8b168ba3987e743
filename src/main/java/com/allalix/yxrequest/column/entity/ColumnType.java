/*
 * Read-only pair of a string id and a display name.
 */
package com.allalix.yxrequest.column.entity;

import java.io.Serializable;

public class ColumnType implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
