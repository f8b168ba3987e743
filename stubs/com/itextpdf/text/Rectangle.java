// Stand-in for iText 5 (com.itextpdf.text.Rectangle) on OpenPDF's Rectangle. The callers' short names:
// u() = getWidth(), p() = getHeight(), a(m) = getTop(m), d(m) = getBottom(m).
package com.itextpdf.text;

public class Rectangle extends com.lowagie.text.Rectangle {
    public Rectangle(float urx, float ury) {
        super(urx, ury);
    }

    public Rectangle(com.lowagie.text.Rectangle rect) {
        super(rect);
    }

    /** getWidth(). */
    public float u() {
        return getWidth();
    }

    /** getHeight(). */
    public float p() {
        return getHeight();
    }

    /** getTop(margin): the top less margin. */
    public float a(float margin) {
        return getTop(margin);
    }

    /** getBottom(margin): the bottom plus margin. */
    public float d(float margin) {
        return getBottom(margin);
    }
}
