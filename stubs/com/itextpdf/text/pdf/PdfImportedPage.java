// Stand-in for iText 5 (com.itextpdf.text.pdf.PdfImportedPage): a page read from another PDF.
package com.itextpdf.text.pdf;

public class PdfImportedPage {
    final com.lowagie.text.pdf.PdfImportedPage page;

    PdfImportedPage(com.lowagie.text.pdf.PdfImportedPage page) {
        this.page = page;
    }
}
