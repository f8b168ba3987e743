/*
 * A serializable video entry exposing one read-only field, its name.
 */
package com.allalix.yxrequest;

import java.io.Serializable;

public class BaseVideo implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
