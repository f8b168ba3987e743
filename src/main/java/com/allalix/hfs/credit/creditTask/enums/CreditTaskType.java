/*
 * Numbers the three credit task lists; the int from getType is what a page gives as its task type,
 * for example 2 for the weekly list.
 */
package com.allalix.hfs.credit.creditTask.enums;

/**
 * Kinds of credit task lists.
 */
public enum CreditTaskType {
    FRESH_MAN_TASK(1),
    WEEK_TASK(2),
    HONOUR_TASK(3);

    private final int type;

    CreditTaskType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
