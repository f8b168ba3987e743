/*
 * Stores a tile's width, height and touch radius, all fixed at construction because there are no
 * setters. The constructor also stores the half width and half height. For example, new
 * DayTileSize(40f, 30f, 12f) gives halfWidth 20 and halfHeight 15, and the touch radius is kept
 * unchanged.
 */
package com.allalix.live.gensee.entity;

public class DayTileSize {
    private float halfWidth;
    private float halfHeight;
    private float width;
    private float height;

    private float touchRadius;

    public DayTileSize(float width, float height, float touchRadius) {
        this.width = width;
        this.height = height;
        this.touchRadius = touchRadius;
        // The halves are computed once here, so callers don't repeat the division; float division
        // keeps odd sizes exact, as in 25 / 2f = 12.5.
        this.halfWidth = width / 2f;
        this.halfHeight = height / 2f;

    }


    public float getHalfHeight() {
        return halfHeight;
    }

    public float getHalfWidth() {
        return halfWidth;
    }

    public float getHeight() {
        return height;
    }

    public float getTouchRadius() {
        return touchRadius;
    }

    public float getWidth() {
        return width;
    }

    @Override
    public String toString() {
        return "DayTileSize{" +
                "halfWidth=" + halfWidth +
                ", halfHeight=" + halfHeight +
                ", width=" + width +
                ", height=" + height +
                ", touchRadius=" + touchRadius +
                '}';
    }
}
