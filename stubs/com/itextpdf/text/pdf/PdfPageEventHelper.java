// Stand-in for iText 5 (com.itextpdf.text.pdf.PdfPageEventHelper): page events a writer calls; subclasses
// override the ones they need. b = onStartPage, c = onEndPage.
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;

public class PdfPageEventHelper {
    /** onStartPage: a new page begins. */
    public void b(PdfWriter writer, Document document) {
        // nothing by default
    }

    /** onEndPage: a page is about to be written. */
    public void c(PdfWriter writer, Document document) {
        // nothing by default
    }
}
