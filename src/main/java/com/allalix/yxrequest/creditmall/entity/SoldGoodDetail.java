/*
 * Detail view of a good: name, description, pictures, purchaseLimit, a leftChance count and a list
 * of specifications. Its SpecificationsBean adds a float study-coin price and promotion to the int
 * point and study-point prices, and has no boughtQuantity.
 */
package com.allalix.yxrequest.creditmall.entity;

import java.io.Serializable;
import java.util.List;

public class SoldGoodDetail implements Serializable {
    private String description;
    private int leftChance;
    private String name;
    private List<String> pictures;
    private int purchaseLimit;
    private List<SoldGoodDetail.SpecificationsBean> specifications;

    public String getDescription() {
        return description;
    }

    /**
     * leftChance and purchaseLimit are separate ints, and nothing here relates one to the other.
     */
    public int getLeftChance() {
        return leftChance;
    }

    public String getName() {
        return name;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public int getPurchaseLimit() {
        return purchaseLimit;
    }

    public List<SoldGoodDetail.SpecificationsBean> getSpecifications() {
        return specifications;
    }

    public static class SpecificationsBean implements Serializable {
        private String key;
        private float leftQuantity;
        private int pointPrice;
        private int pointPromotion;
        /**
         * Study-coin amounts are floats, like CreditCurrencyInfo.studyCoinFloat, so comparing a
         * balance with a price carries float rounding; for example, 0.1f + 0.2f does not equal
         * exactly 0.3f.
         */
        private float studyCoinPriceFloat;
        private float studyCoinPromotionFloat;
        private int studyPointPrice;
        private int studyPointPromotion;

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

        public float getStudyCoinPriceFloat() {
            return studyCoinPriceFloat;
        }

        public float getStudyCoinPromotionFloat() {
            return studyCoinPromotionFloat;
        }

        public int getStudyPointPrice() {
            return studyPointPrice;
        }

        public int getStudyPointPromotion() {
            return studyPointPromotion;
        }
    }
}
