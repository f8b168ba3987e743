/*
 * Read-only holder of a single knowledge point name, with no setter.
 */
package com.allalix.yxrequest.raise.entity;

import java.io.Serializable;

public class WeakestKnowledge implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
