/*
 * Base for column entries; subclasses report TYPE_COLUMN_CSJ (1) or TYPE_COLUMN_DETAIL (0) as
 * their item type.
 */
package com.allalix.yxrequest.column.entity;

import java.io.Serializable;

public abstract class ColumnEntity implements Serializable{

    public static final int TYPE_COLUMN_CSJ = 1;

    public static final int TYPE_COLUMN_DETAIL = 0;

    public abstract int getItemType();

}
