/*
 * Wraps a read-only list of point goods; PointGoodsBean declares no fields, so each entry holds no
 * data.
 */
package com.allalix.yxrequest.payments.entity;

import java.io.Serializable;
import java.util.List;

public class PointMails implements Serializable {
    private List<PointMails.PointGoodsBean> pointGoods;

    public List<PointMails.PointGoodsBean> getPointGoods() {
        return pointGoods;
    }

    public static class PointGoodsBean implements Serializable {
    }
}
