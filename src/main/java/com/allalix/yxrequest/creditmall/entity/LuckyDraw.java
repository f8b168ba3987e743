package com.allalix.yxrequest.creditmall.entity;

import java.io.Serializable;

public class LuckyDraw implements Serializable {
    private LuckyDraw.LuckyDrawBean luckyDraw;

    public LuckyDraw.LuckyDrawBean getLuckyDraw() {
        return luckyDraw;
    }

    public static class LuckyDrawBean implements Serializable {

        public static class BonusBean implements Serializable {
        }
    }
}
