// Stand-in for iText 5 (com.itextpdf.text.Phrase) on OpenPDF's Phrase.
package com.itextpdf.text;

public class Phrase extends com.lowagie.text.Phrase {
    public Phrase() {
        super();
    }

    public Phrase(String text, Font font) {
        super(text, font);
    }

    public Phrase(Chunk chunk) {
        super(chunk);
    }
}
