package com.allalix.event;

/**
 * EventBus event: the red-dot status of the find tab (1 shows the dot).
 */
public class FindDotStatus {
    private final int status;

    public FindDotStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
