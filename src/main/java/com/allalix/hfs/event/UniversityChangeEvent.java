package com.allalix.hfs.event;

/**
 * Posted when the target universities may have changed; fromPageType says which page changed them
 * (1 the forecast page, 2 the list), changed whether anything did.
 */
public class UniversityChangeEvent {
    public int fromPageType;
    public boolean changed;

    public UniversityChangeEvent(int fromPageType, boolean changed) {
        this.fromPageType = fromPageType;
        this.changed = changed;
    }

    public int getFromPageType() {
        return fromPageType;
    }

    public boolean isChanged() {
        return changed;
    }
}
