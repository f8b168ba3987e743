/*
 * Request body for a homework payment, adding to the base request the good number, the price and
 * whether coins may be used.
 */
package com.allalix.yxrequest.payments.request;

public class HomeworksPayReq extends BaseHomeworksPayReq {
    private String goodNo;
    private float price;
    /**
     * False by default, so coins are not used unless setCanUseCoin(true) is called.
     */
    private boolean canUseCoin = false;

    public HomeworksPayReq() {
    }

    public String getGoodNo() {
        return goodNo;
    }

    public float getPrice() {
        return price;
    }

    public boolean isCanUseCoin() {
        return canUseCoin;
    }

    public void setCanUseCoin(boolean canUseCoin) {
        this.canUseCoin = canUseCoin;
    }

    public void setGoodNo(String goodNo) {
        this.goodNo = goodNo;
    }

    public void setPrice(float price) {
        this.price = price;
    }

}
