/*
 * Read-only report built by deserialization. It holds groupRankS, myScoreS and rankS as text,
 * raiseRank as an int and raiseScore as a double, and the papers as PaperBrief entries.
 */
package com.allalix.yxrequest.v3.exam.entity;

import java.io.Serializable;
import java.util.List;

public class LianKaoReport implements Serializable {
    private String groupRankS;
    private String myScoreS;
    private int raiseRank;
    private double raiseScore;
    private String rankS;
    private List<PaperBrief> papers;

    public String getGroupRankS() {
        return groupRankS;
    }

    public String getMyScoreS() {
        return myScoreS;
    }

    public int getRaiseRank() {
        return raiseRank;
    }

    public double getRaiseScore() {
        return raiseScore;
    }

    public String getRankS() {
        return rankS;
    }

    public List<PaperBrief> getPapers() {
        return papers;
    }
}
