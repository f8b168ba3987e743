// Stand-in for iText 5 (com.itextpdf.text.pdf.draw.LineSeparator) on OpenPDF's LineSeparator. The callers' short
// names: b(w) = setLineWidth, a(offset) = setOffset, a(color) = setLineColor.
package com.itextpdf.text.pdf.draw;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.pdf.PdfContentByte;

public class LineSeparator extends com.lowagie.text.pdf.draw.LineSeparator {
    /** setLineWidth(width). */
    public void b(float width) {
        setLineWidth(width);
    }

    /** setOffset(offset): how far above the baseline the line runs. */
    public void a(float offset) {
        setOffset(offset);
    }

    /** setLineColor(color). */
    public void a(BaseColor color) {
        setLineColor(color);
    }

    /** Draws the line from leftX to rightX at y. */
    public void drawLine(PdfContentByte canvas, float leftX, float rightX, float y) {
        drawLine(canvas.getContent(), leftX, rightX, y);
    }
}
