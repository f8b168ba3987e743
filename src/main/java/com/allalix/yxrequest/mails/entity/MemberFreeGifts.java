/*
 * Holds one int, left, which is 0 when the JSON omits it.
 */
package com.allalix.yxrequest.mails.entity;

import java.io.Serializable;

public class MemberFreeGifts implements Serializable {
    private int left;

    public int getLeft() {
        return left;
    }
}
