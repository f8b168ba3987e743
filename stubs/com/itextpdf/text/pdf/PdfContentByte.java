// Stand-in for iText 5 (com.itextpdf.text.pdf.PdfContentByte): drawing on a page or template, handed to OpenPDF's
// content.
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

    public void saveState() {
        content.saveState();
    }

    public void restoreState() {
        content.restoreState();
    }

    public void beginText() {
        content.beginText();
    }

    public void endText() {
        content.endText();
    }

    public void setFontAndSize(BaseFont font, float size) {
        content.setFontAndSize(font.getFont(), size);
    }

    /** Shows text aligned at (x, y), rotated; inside beginText/endText. */
    public void showTextAligned(int alignment, String text, float x, float y, float rotation) {
        content.showTextAligned(alignment, text, x, y, rotation);
    }

    public void setLineWidth(float width) {
        content.setLineWidth(width);
    }

    public void setColorStroke(BaseColor color) {
        content.setColorStroke(color);
    }

    public void moveTo(float x, float y) {
        content.moveTo(x, y);
    }

    public void lineTo(float x, float y) {
        content.lineTo(x, y);
    }

    public void stroke() {
        content.stroke();
    }

    public PdfTemplate createTemplate(float width, float height) {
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
}
