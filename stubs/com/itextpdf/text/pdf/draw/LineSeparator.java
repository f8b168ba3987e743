// Stand-in for iText 5 (com.itextpdf.text.pdf.draw.LineSeparator) on OpenPDF's LineSeparator.
package com.itextpdf.text.pdf.draw;

import com.itextpdf.text.pdf.PdfContentByte;

public class LineSeparator extends com.lowagie.text.pdf.draw.LineSeparator {
    /** Draws the line from leftX to rightX at y. */
    public void drawLine(PdfContentByte canvas, float leftX, float rightX, float y) {
        drawLine(canvas.getContent(), leftX, rightX, y);
    }
}
