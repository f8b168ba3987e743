/*
 * Wraps a list of AnalysisVideo entries so they travel as one serializable object, and the list is
 * null until set.
 */
package com.allalix.yxrequest.exam.entity;

import java.io.Serializable;
import java.util.List;

public class PaperOverViewVideo implements Serializable{
    private List<AnalysisVideo> paperOverviewVideos;

    public void setPaperOverviewVideos(List<AnalysisVideo> paperOverviewVideos) {
        this.paperOverviewVideos = paperOverviewVideos;
    }

    public List<AnalysisVideo> getPaperOverviewVideos() {
        return paperOverviewVideos;
    }
}
