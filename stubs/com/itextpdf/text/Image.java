// Stand-in for iText 5 (com.itextpdf.text.Image) on OpenPDF's Image: each image is a copy of the one OpenPDF
// reads.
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
}
