// Stand-in for iText 5 (com.itextpdf.text.Paragraph) on OpenPDF's Paragraph.
package com.itextpdf.text;

public class Paragraph extends com.lowagie.text.Paragraph {
    public Paragraph() {
        super();
    }

    public Paragraph(String text, Font font) {
        super(text, font);
    }
}
