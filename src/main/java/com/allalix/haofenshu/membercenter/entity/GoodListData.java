package com.allalix.haofenshu.membercenter.entity;

import java.io.Serializable;
import java.util.List;

public class GoodListData implements Serializable{

    private List<QuantityEntity> membership;
    private List<QuantityEntity> studyCoin;
    private List<PractiseEntity> practice;

    public List<PractiseEntity> getPractice() {
        return practice;
    }

    public void setPractice(List<PractiseEntity> practice) {
        this.practice = practice;
    }

    public void setMembership(List<QuantityEntity> membership) {
        this.membership = membership;
    }

    public void setStudyCoin(List<QuantityEntity> studyCoin) {
        this.studyCoin = studyCoin;
    }

    public List<QuantityEntity> getMembership() {
        return membership;
    }

    public List<QuantityEntity> getStudyCoin() {
        return studyCoin;
    }
}
