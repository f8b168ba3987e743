/*
 * Holds one map, click, from string keys to integers, set through setClick.
 */
package com.allalix.yxrequest.feed.req;

import java.io.Serializable;
import java.util.Map;

public class FeedStat implements Serializable {
    private Map<String,Integer> click;

    public void setClick(Map<String,Integer> click) {
        this.click = click;
    }
}
