/*
 * Holds the reply of getGrowTicketRight: a count and a list of exchanged target ids, each wrapped
 * in the nested Exchanged type.
 */
package com.allalix.yxrequest.creditmall.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExchangedEntity implements Serializable{

    private int count;
    private List<Exchanged> exchanged = new ArrayList<>();

    public int getCount() {
        return count;
    }

    /**
     * A null list, as after setExchanged(null), yields a new empty list that is not stored, so
     * items added to it are lost.
     */
    public List<Exchanged> getExchanged() {
      return exchanged == null ? new ArrayList<>() : exchanged;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setExchanged(List exchanged) {
        this.exchanged = exchanged;
    }

    public static final class Exchanged implements Serializable{

        private String targetId = "";
        public String getTargetId() {
            return targetId;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }
    }
}
