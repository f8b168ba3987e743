package com.allalix.hfs.score.helper;

import android.graphics.Rect;

/**
 * The two places the home guide lights up in turn: the left entry first, then the right one, each
 * in the guide view's coordinates.
 */
public class GuideViewRect {
    private final Rect rectLeft;
    private final Rect rectRight;

    public GuideViewRect(Rect rectLeft, Rect rectRight) {
        this.rectLeft = rectLeft;
        this.rectRight = rectRight;
    }

    public Rect getRectLeft() {
        return rectLeft;
    }

    public Rect getRectRight() {
        return rectRight;
    }
}
