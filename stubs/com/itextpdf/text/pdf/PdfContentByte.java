// Stand-in for iText 5 (com.itextpdf.text.pdf.PdfContentByte): drawing on a page or template, handed to OpenPDF's
// content. The callers' short names: U() = saveState(), R() = restoreState(), a() = beginText(),
// k() = endText(), a(align, text, x, y, rotation) = showTextAligned, h(w) = setLineWidth, b(color) =
// setColorStroke, g(x, y) = moveTo, d(x, y) = lineTo, W() = stroke(), c(w, h) = createTemplate.
package com.itextpdf.text.pdf;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;

public class PdfContentByte {
    final com.lowagie.text.pdf.PdfContentByte content;

    PdfContentByte(com.lowagie.text.pdf.PdfContentByte content) {
        this.content = content;
    }

    /** The OpenPDF content. */
    public com.lowagie.text.pdf.PdfContentByte getContent() {
        return content;
    }

    /** saveState(). */
    public void U() {
        content.saveState();
    }

    /** restoreState(). */
    public void R() {
        content.restoreState();
    }

    /** beginText(). */
    public void a() {
        content.beginText();
    }

    /** endText(). */
    public void k() {
        content.endText();
    }

    public void setFontAndSize(BaseFont font, float size) {
        content.setFontAndSize(font.getFont(), size);
    }

    /** showTextAligned(alignment, text, x, y, rotation), inside beginText/endText. */
    public void a(int alignment, String text, float x, float y, float rotation) {
        content.showTextAligned(alignment, text, x, y, rotation);
    }

    /** setLineWidth(width). */
    public void h(float width) {
        content.setLineWidth(width);
    }

    /** setColorStroke(color). */
    public void b(BaseColor color) {
        content.setColorStroke(color);
    }

    /** moveTo(x, y). */
    public void g(float x, float y) {
        content.moveTo(x, y);
    }

    /** lineTo(x, y). */
    public void d(float x, float y) {
        content.lineTo(x, y);
    }

    /** stroke(). */
    public void W() {
        content.stroke();
    }

    /** createTemplate(width, height). */
    public PdfTemplate c(float width, float height) {
        return new PdfTemplate(content.createTemplate(width, height));
    }

    /** Draws a page of another PDF at (x, y). */
    public void addTemplate(PdfImportedPage page, float x, float y) {
        content.addTemplate(page.page, x, y);
    }

    /** Draws an image at its absolute position. */
    public void addImage(Image image) throws DocumentException {
        try {
            content.addImage(image);
        } catch (DocumentException e) {
            throw e;
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }

    /** Draws an image with the transformation matrix (a, b, c, d, e, f). */
    public void addImage(Image image, float a, float b, float c, float d, float e, float f) throws DocumentException {
        try {
            content.addImage(image, a, b, c, d, e, f);
        } catch (DocumentException ex) {
            throw ex;
        } catch (com.lowagie.text.DocumentException ex) {
            throw new DocumentException(ex);
        }
    }

    /** addImage(image, a, b, c, d, e, f). */
    public void a(Image image, float a, float b, float c, float d, float e, float f) throws DocumentException {
        addImage(image, a, b, c, d, e, f);
    }
}
