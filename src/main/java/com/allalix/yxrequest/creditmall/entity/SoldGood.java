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
    private List<SoldGood.Specification> specifications;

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

    public List<SoldGood.Specification> getSpecifications() {
        return specifications;
    }

    public static class Specification implements Serializable {
        private String key;
        private int leftQuantity;

        public String getKey() {
            return key;
        }

        public int getLeftQuantity() {
            return leftQuantity;
        }
    }

    public static class SpecificationsBean implements Serializable {
        private long boughtQuantity;
        private int pointPrice;
        private String pointPromotion;
        private int studyPointPrice;
        private String studyPointPromotion;

        public long getBoughtQuantity() {
            return boughtQuantity;
        }

        public int getPointPrice() {
            return pointPrice;
        }

        public String getPointPromotion() {
            return pointPromotion;
        }

        public int getStudyPointPrice() {
            return studyPointPrice;
        }

        public String getStudyPointPromotion() {
            return studyPointPromotion;
        }
    }
}
