package com.allalix.yxrequest.raise.entity.latex;

import java.io.Serializable;
import java.util.List;

public class Practice implements Serializable {
    private String blocks;
    private List<Object> description;

    public String getBlocks() {
        return blocks;
    }

    public List<Object> getDescription() {
        return description;
    }
}
