// Stand-in for iText 5 (com.itextpdf.text.pdf.draw.DottedLineSeparator) on OpenPDF's DottedLineSeparator. The
// callers' short names: b(w) = setLineWidth, d(gap) = setGap, a(color) = setLineColor.
package com.itextpdf.text.pdf.draw;

import com.itextpdf.text.BaseColor;

public class DottedLineSeparator extends com.lowagie.text.pdf.draw.DottedLineSeparator {
    /** setLineWidth(width). */
    public void b(float width) {
        setLineWidth(width);
    }

    /** setGap(gap): the space between dots. */
    public void d(float gap) {
        setGap(gap);
    }

    /** setLineColor(color). */
    public void a(BaseColor color) {
        setLineColor(color);
    }
}
