/*
 * Wraps a list of lesson packages, each with a number (no), two picture strings, a lessonCount
 * held as text and integer price and promotionPrice; no field has a setter.
 */
package com.allalix.yxrequest.payments.entity;

import java.io.Serializable;
import java.util.List;

public class FudaoGoodList implements Serializable {
    private List<FudaoGoodList.FudaoLessonPackage> fudaoLessonPackages;

    public List<FudaoGoodList.FudaoLessonPackage> getFudaoLessonPackages() {
        return fudaoLessonPackages;
    }

    public static class FudaoLessonPackage implements Serializable {
        private String largePicture;
        private String lessonCount;
        private String no;
        /**
         * Prices here are ints, unlike the double cost values in GoodList, so mixing the two needs
         * a conversion.
         */
        private int price;
        private int promotionPrice;
        private String selectedPicture;

        public String getLargePicture() {
            return largePicture;
        }

        public String getLessonCount() {
            return lessonCount;
        }

        public String getNo() {
            return no;
        }

        public int getPrice() {
            return price;
        }

        public int getPromotionPrice() {
            return promotionPrice;
        }

        public String getSelectedPicture() {
            return selectedPicture;
        }
    }
}
