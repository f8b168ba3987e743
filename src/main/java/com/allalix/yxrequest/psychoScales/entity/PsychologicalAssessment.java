package com.allalix.yxrequest.psychoScales.entity;

import java.io.Serializable;

/**
 * One scale of the student's own psychological assessments (/v2/psycho-scales/my-scales/list):
 * its invite code, title, progress (2 = in progress, the filter of scaleListPath) and creation time
 * in milliseconds; the same fields the app keeps in its psychology_test_table.
 */
public class PsychologicalAssessment implements Serializable {
    public static final int PROGRESS_IN_PROGRESS = 2;

    private String no;
    private String title;
    private int progress;
    private long genTime;

    public String getNo() {
        return no;
    }

    public String getTitle() {
        return title;
    }

    public int getProgress() {
        return progress;
    }

    public long getGenTime() {
        return genTime;
    }

    public boolean isInProgress() {
        return progress == PROGRESS_IN_PROGRESS;
    }
}
