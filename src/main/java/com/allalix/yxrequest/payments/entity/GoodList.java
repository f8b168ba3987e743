package com.allalix.yxrequest.payments.entity;

import java.io.Serializable;
import java.util.List;

public class GoodList implements Serializable {
    private String data;
    private List<GoodList.FudaoLeadBean> fudaoLead;
    private List<GoodList.Memberships> memberships;

    public String getData() {
        return data;
    }

    public List<GoodList.FudaoLeadBean> getFudaoLead() {
        return fudaoLead;
    }

    public List<GoodList.Memberships> getMemberships() {
        return memberships;
    }

    public void setMemberships(List<GoodList.Memberships> memberships) {
        this.memberships = memberships;
    }

    public static class FudaoLeadBean implements Serializable {
        private String cost;
        private String no;

        public String getCost() {
            return cost;
        }

        public String getNo() {
            return no;
        }
    }

    public static class Memberships implements Serializable {
        private GoodList.FudaoLeadBean attchGood;
        private int goodsType;
        private boolean hasAttachGoodNotBuy;
        private List<Object> subGoodNo;

        public List<Object> getSubGoodNo() {
            return subGoodNo;
        }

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
