/*
 * Holds two ColumnDetail lists, the columns and the recommended ones. Both stay null unless set
 * externally, because no constructor or setter fills them.
 */
package com.allalix.yxrequest.column.entity;

import java.io.Serializable;
import java.util.List;

public class MyColumnEntity implements Serializable {
    private List<ColumnDetail> columns;
    private List<ColumnDetail> recommendColumns;

    public List<ColumnDetail> getColumns() {
        return columns;
    }

    public List<ColumnDetail> getRecommendColumns() {
        return recommendColumns;
    }
}
