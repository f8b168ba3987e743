/*
 * Follow-reading ranking returned by getWordRankList and getSentenceRankList. speakingTop lists
 * Info entries, each with a name, a float score and a double win rate.
 */
package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;
import java.util.List;

public class EnglishFollowRankList implements Serializable {
    private List<EnglishFollowRankList.Info> speakingTop;

    public List<EnglishFollowRankList.Info> getSpeakingTop() {
        return speakingTop;
    }

    public static class Info implements Serializable {
        private String name;
        private float score;
        private double winRate;

        public String getName() {
            return name;
        }

        public float getScore() {
            return score;
        }

        public double getWinRate() {
            return winRate;
        }
    }
}
