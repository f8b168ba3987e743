/*
 * Reward given for a sign-in: an int point count and a bonus box described by goods name and
 * picture. Unlike the per-day entry, the points here are an int named pointsNumber and the box is
 * an object, not a string.
 */
package com.allalix.yxrequest.tasks.entity;

import java.io.Serializable;

public class CreditSignInReward implements Serializable {
    private CreditSignInReward.SignInBoxReward bonusBox;
    private int pointsNumber;

    public CreditSignInReward.SignInBoxReward getBonusBox() {
        return bonusBox;
    }

    public int getPointsNumber() {
        return pointsNumber;
    }

    public static class SignInBoxReward implements Serializable {
        private String goodsName;
        private String goodsPicture;

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsPicture() {
            return goodsPicture;
        }
    }
}
