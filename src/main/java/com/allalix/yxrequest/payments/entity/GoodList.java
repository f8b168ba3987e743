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

    public static class FudaoLeadBean implements Serializable {
    }

    public static class Memberships implements Serializable {

        public static class MembershipsCreator implements Serializable {
        }
    }
}
