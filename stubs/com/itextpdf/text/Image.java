// Stand-in for iText 5 (com.itextpdf.text.Image) on OpenPDF's Image: each image is a copy of the one OpenPDF
// reads. The callers' short names: b(path|bytes|template) = getInstance, b(w, h) = scaleAbsolute,
// d(w, h) = scaleToFit, e(x, y) = setAbsolutePosition, r(p) = scalePercent, u()/p() = getWidth()/getHeight(),
// X()/W() = getScaledWidth()/getScaledHeight().
package com.itextpdf.text;

import com.itextpdf.text.pdf.PdfTemplate;

import java.io.IOException;

public class Image extends com.lowagie.text.Image {
    public Image(com.lowagie.text.Image source) { // public: OpenPDF copies an image through this constructor
        super(source);
    }

    /** The image in a file. */
    public static Image getInstance(String filename) throws BadElementException, IOException {
        try {
            return new Image(com.lowagie.text.Image.getInstance(filename));
        } catch (com.lowagie.text.DocumentException e) {
            throw new BadElementException(e);
        }
    }

    /** The image in encoded bytes (PNG, JPEG, GIF, BMP...). */
    public static Image getInstance(byte[] data) throws BadElementException, IOException {
        try {
            return new Image(com.lowagie.text.Image.getInstance(data));
        } catch (com.lowagie.text.DocumentException e) {
            throw new BadElementException(e);
        }
    }

    /** An image showing what was drawn on a template. */
    public static Image getInstance(PdfTemplate template) throws BadElementException {
        try {
            return new Image(com.lowagie.text.Image.getInstance(template.getTemplate()));
        } catch (com.lowagie.text.DocumentException e) {
            throw new BadElementException(e);
        }
    }

    /** getInstance(String). */
    public static Image b(String filename) throws BadElementException, IOException {
        return getInstance(filename);
    }

    /** getInstance(byte[]). */
    public static Image b(byte[] data) throws BadElementException, IOException {
        return getInstance(data);
    }

    /** getInstance(PdfTemplate). */
    public static Image b(PdfTemplate template) throws BadElementException {
        return getInstance(template);
    }

    /** scaleAbsolute(width, height). */
    public void b(float width, float height) {
        scaleAbsolute(width, height);
    }

    /** scaleToFit(width, height): keeps the aspect ratio. */
    public void d(float width, float height) {
        scaleToFit(width, height);
    }

    /** setAbsolutePosition(x, y). */
    public void e(float x, float y) {
        setAbsolutePosition(x, y);
    }

    /** scalePercent(percent). */
    public void r(float percent) {
        scalePercent(percent);
    }

    /** getWidth(). */
    public float u() {
        return getWidth();
    }

    /** getHeight(). */
    public float p() {
        return getHeight();
    }

    /** getScaledWidth(). */
    public float X() {
        return getScaledWidth();
    }

    /** getScaledHeight(). */
    public float W() {
        return getScaledHeight();
    }
}
