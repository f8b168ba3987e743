/*
 * Groups the purchasable goods into four lists: fudaoLead items, memberships, shengyaMembers and
 * studyCoins. Items carry a number (no) and a double cost. Memberships also carry a name, a list
 * of sub-good numbers and an attached good of the FudaoLeadBean type.
 */
package com.allalix.yxrequest.payments.entity;

import java.io.Serializable;
import java.util.List;

public class GoodList implements Serializable {
    private List<GoodList.FudaoLeadBean> fudaoLead;
    private List<GoodList.Memberships> memberships;
    /**
     * Typed as List<Object>, so its elements arrive in whatever form the deserializer builds, and
     * callers must inspect or cast them.
     */
    private List<Object> shengyaMembers;
    private List<GoodList.StudyCoins> studyCoins;

    public List<GoodList.FudaoLeadBean> getFudaoLead() {
        return fudaoLead;
    }

    public List<GoodList.Memberships> getMemberships() {
        return memberships;
    }

    public List<Object> getShengyaMembers() {
        return shengyaMembers;
    }

    /** The study-coin goods (the older version's GoodList names the field studyCoins). */
    public List<GoodList.StudyCoins> getStudyCoins() {
        return studyCoins;
    }

    public static class StudyCoins implements Serializable {
        private String name;
        private String no;
        private double cost;

        public String getName() {
            return name;
        }

        public String getNo() {
            return no;
        }

        public double getCost() {
            return cost;
        }
    }

    /**
     * The only setter on the outer class, so memberships can be replaced while the other three
     * lists stay as received.
     */
    public void setMemberships(List<GoodList.Memberships> memberships) {
        this.memberships = memberships;
    }

    public static class FudaoLeadBean implements Serializable {
        private double cost;
        private String no;

        public double getCost() {
            return cost;
        }

        public String getNo() {
            return no;
        }
    }

    public static class Memberships implements Serializable {
        /**
         * Reuses FudaoLeadBean, so an attached good has the same cost and no fields as a fudaoLead
         * item.
         */
        private GoodList.FudaoLeadBean attchGood;
        private String name;
        private String no;
        private double cost;
        private int goodsType;
        private boolean hasAttachGoodNotBuy;
        private List<String> subGoodNo;

        public String getName() {
            return name;
        }

        public String getNo() {
            return no;
        }

        public double getCost() {
            return cost;
        }

        public List<String> getSubGoodNo() {
            return subGoodNo;
        }

        /**
         * attchGood, goodsType and hasAttachGoodNotBuy have setters but no getters, so this class
         * never reads back the values set here.
         */
        public void setAttchGood(GoodList.FudaoLeadBean attchGood) {
            this.attchGood = attchGood;
        }

        public void setGoodsType(int goodsType) {
            this.goodsType = goodsType;
        }

        public void setHasAttachGoodNotBuy(boolean hasAttachGoodNotBuy) {
            this.hasAttachGoodNotBuy = hasAttachGoodNotBuy;
        }

        public static class MembershipsCreator implements Serializable {
        }
    }
}
