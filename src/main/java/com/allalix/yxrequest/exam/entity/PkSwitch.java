/*
 * Wraps one boolean, open; it stays false unless filled from outside.
 */
package com.allalix.yxrequest.exam.entity;

import java.io.Serializable;

public class PkSwitch implements Serializable {
    private boolean open;


    public boolean isOpen() {
        return open;
    }
}
