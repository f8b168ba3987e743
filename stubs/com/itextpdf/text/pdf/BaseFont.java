// Stand-in for iText 5 (com.itextpdf.text.pdf.BaseFont): a font file or built-in font, holding OpenPDF's BaseFont.
package com.itextpdf.text.pdf;

import com.itextpdf.text.DocumentException;

import java.io.IOException;

public class BaseFont {
    /** Unicode horizontal encoding, for CJK and other TrueType fonts. */
    public static final String IDENTITY_H = com.lowagie.text.pdf.BaseFont.IDENTITY_H;

    private final com.lowagie.text.pdf.BaseFont font;

    private BaseFont(com.lowagie.text.pdf.BaseFont font) {
        this.font = font;
    }

    /** A font by name or file path, in the given encoding, embedded in the PDF or not. */
    public static BaseFont createFont(String name, String encoding, boolean embedded)
            throws DocumentException, IOException {
        try {
            return new BaseFont(com.lowagie.text.pdf.BaseFont.createFont(name, encoding, embedded));
        } catch (DocumentException e) {
            throw e;
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }

    /** The OpenPDF font. */
    public com.lowagie.text.pdf.BaseFont getFont() {
        return font;
    }
}
