// Stand-in for iText 5 (com.itextpdf.text.pdf.PdfPageEventHelper): page events a writer calls; subclasses
// override the ones they need.
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;

public class PdfPageEventHelper {
    /** A new page begins. */
    public void onStartPage(PdfWriter writer, Document document) {
        // nothing by default
    }

    /** A page is about to be written. */
    public void onEndPage(PdfWriter writer, Document document) {
        // nothing by default
    }
}
