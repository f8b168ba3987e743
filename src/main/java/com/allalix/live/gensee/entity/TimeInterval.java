/*
 * A mutable holder for one int interval, set by the constructor and changeable later.
 */
package com.allalix.live.gensee.entity;

public class TimeInterval {
    private int interval;

    public TimeInterval(int interval) {
        this.interval = interval;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
