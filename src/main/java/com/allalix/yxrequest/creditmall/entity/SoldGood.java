/*
 * A good as listed for sale, with an id, name, pictures, an int price and purchase limit, a
 * number, a long lastModifyTime and a list of SpecificationsBean entries. Each specification has a
 * key, remaining and bought quantities, and prices and promotions in points and study points. The
 * whole structure is read-only.
 */
package com.allalix.yxrequest.creditmall.entity;

import java.io.Serializable;
import java.util.List;

public class SoldGood implements Serializable {
    private String id;
    private long lastModifyTime;
    private String name;
    private int number;
    private List<String> pictures;
    private int price;
    private int purchaseLimit;
    private List<SoldGood.SpecificationsBean> specifications;

    public String getId() {
        return id;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public int getPrice() {
        return price;
    }

    public int getPurchaseLimit() {
        return purchaseLimit;
    }

    /**
     * The specification list may be null, because no default is assigned.
     */
    public List<SoldGood.SpecificationsBean> getSpecifications() {
        return specifications;
    }

    /**
     * Differs from SoldGoodDetail.SpecificationsBean: this one has boughtQuantity and lacks the
     * study-coin prices.
     */
    public static class SpecificationsBean implements Serializable {
        private String key;
        /**
         * leftQuantity is a float and boughtQuantity is a long, so arithmetic that mixes them
         * promotes to float, which holds integers exactly only up to about 16 million.
         */
        private float leftQuantity;
        private long boughtQuantity;
        /**
         * Each price has a matching promotion (pointPrice with pointPromotion, studyPointPrice
         * with studyPointPromotion); no method here chooses between them.
         */
        private int pointPrice;
        private int pointPromotion;
        private int studyPointPrice;
        private int studyPointPromotion;

        public long getBoughtQuantity() {
            return boughtQuantity;
        }

        public String getKey() {
            return key;
        }

        public float getLeftQuantity() {
            return leftQuantity;
        }

        public int getPointPrice() {
            return pointPrice;
        }

        public int getPointPromotion() {
            return pointPromotion;
        }

        public int getStudyPointPrice() {
            return studyPointPrice;
        }

        public int getStudyPointPromotion() {
            return studyPointPromotion;
        }
    }
}
