/*
 * A mutable point holding a position, a pressure and an alpha. It is reused by updating it in
 * place through setPoint or copyFrom rather than allocating new points.
 */
package com.allalix.hfs.fudao.widget.handwrite.config;

public class ControllerPoint {
    public float pressure;    // 压力值
    public int alpha = 0xff;            // 透明度
    public float posX;
    public float posY;

    public ControllerPoint() {

    }

    public ControllerPoint(float x, float y) {
        this.posX = x;
        this.posY = y;
    }

    public void setPoint(float x, float y, float p) {
        this.posX = x;
        this.posY = y;
        this.pressure = p;
    }

    /**
     * Copies position and pressure but leaves alpha unchanged.
     */
    public void copyFrom(ControllerPoint stroke) {
        posX = stroke.posX;
        posY = stroke.posY;
        pressure = stroke.pressure;
    }
}
