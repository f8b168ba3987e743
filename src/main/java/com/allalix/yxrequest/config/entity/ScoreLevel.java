package com.allalix.yxrequest.config.entity;

import java.io.Serializable;

public class ScoreLevel implements Serializable {
    private boolean levels;

    public boolean getLevels() {
        return levels;
    }
}
