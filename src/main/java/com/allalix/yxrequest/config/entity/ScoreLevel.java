/*
 * Holds one list of levels as plain Objects, so a reader must cast each element.
 */
package com.allalix.yxrequest.config.entity;

import java.io.Serializable;
import java.util.List;

public class ScoreLevel implements Serializable {
    private List<Object> levels;

    public List<Object> getLevels() {
        return levels;
    }
}
