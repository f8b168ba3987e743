// Stand-in for iText 5 (com.itextpdf.text.Font) on OpenPDF's Font.
package com.itextpdf.text;

import com.itextpdf.text.pdf.BaseFont;

public class Font extends com.lowagie.text.Font {
    public Font(BaseFont baseFont, float size) {
        super(baseFont.getFont(), size);
    }
}
