/*
 * Wraps one LuckyDrawBean. The bean holds the draw's id, description, int price and a list of
 * BonusBean entries, and each bonus has a bonusKey, a name and an untyped list of pictures. Every
 * level is read-only.
 */
package com.allalix.yxrequest.creditmall.entity;

import java.io.Serializable;
import java.util.List;

public class LuckyDraw implements Serializable {
    private LuckyDraw.LuckyDrawBean luckyDraw;

    public LuckyDraw.LuckyDrawBean getLuckyDraw() {
        return luckyDraw;
    }

    public static class LuckyDrawBean implements Serializable {
        private List<LuckyDraw.LuckyDrawBean.BonusBean> bonus;
        private String description;
        private String id;
        private int price;

        /**
         * Returns the list as stored, so it is null if the bonus data was never filled; nothing
         * here defaults it to empty.
         */
        public List<LuckyDraw.LuckyDrawBean.BonusBean> getBonus() {
            return bonus;
        }

        public String getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }

        public int getPrice() {
            return price;
        }

        public static class BonusBean implements Serializable {
            private String bonusKey;
            /**
             * The elements are plain Objects, so whoever reads the pictures decides what form they
             * take.
             */
            private List<Object> bonusPictures;
            private String name;

            /**
             * LuckyDrawResult carries a field with the same name, bonusKey.
             */
            public String getBonusKey() {
                return bonusKey;
            }

            public List<Object> getBonusPictures() {
                return bonusPictures;
            }

            public String getName() {
                return name;
            }
        }
    }
}
