// Stand-in for iText 5 (com.itextpdf.text.pdf.PdfPCell) on OpenPDF's PdfPCell. The callers' short names:
// d = setBorder, e = setBorderWidth, h = setHorizontalAlignment, k = setVerticalAlignment, u = setPadding,
// w/x/v = setPaddingLeft/Right/Bottom, b(fixed, multiplied) = setLeading, i = setRowspan, q = setFixedHeight,
// t = setMinimumHeight, a(element) = addElement.
package com.itextpdf.text.pdf;

import com.itextpdf.text.Image;

public class PdfPCell extends com.lowagie.text.pdf.PdfPCell {
    public PdfPCell(com.lowagie.text.Phrase phrase) {
        super(phrase);
    }

    public PdfPCell(Image image) {
        super(image);
    }

    public PdfPCell(PdfPTable table) {
        super(table);
    }

    /** setBorder(border). */
    public void d(int border) {
        setBorder(border);
    }

    /** setBorderWidth(width). */
    public void e(float width) {
        setBorderWidth(width);
    }

    /** setHorizontalAlignment(alignment). */
    public void h(int alignment) {
        setHorizontalAlignment(alignment);
    }

    /** setVerticalAlignment(alignment). */
    public void k(int alignment) {
        setVerticalAlignment(alignment);
    }

    /** setPadding(padding): all four sides. */
    public void u(float padding) {
        setPadding(padding);
    }

    /** setPaddingLeft(padding). */
    public void w(float padding) {
        setPaddingLeft(padding);
    }

    /** setPaddingRight(padding). */
    public void x(float padding) {
        setPaddingRight(padding);
    }

    /** setPaddingBottom(padding). */
    public void v(float padding) {
        setPaddingBottom(padding);
    }

    /** setLeading(fixed, multiplied). */
    public void b(float fixedLeading, float multipliedLeading) {
        setLeading(fixedLeading, multipliedLeading);
    }

    /** setRowspan(rows). */
    public void i(int rowspan) {
        setRowspan(rowspan);
    }

    /** setFixedHeight(height). */
    public void q(float height) {
        setFixedHeight(height);
    }

    /** setMinimumHeight(height). */
    public void t(float height) {
        setMinimumHeight(height);
    }

    /** addElement(element): the cell then shows its added elements (composite mode). */
    public void a(com.lowagie.text.Element element) {
        addElement(element);
    }
}
