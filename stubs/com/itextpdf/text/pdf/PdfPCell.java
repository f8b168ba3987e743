// Stand-in for iText 5 (com.itextpdf.text.pdf.PdfPCell) on OpenPDF's PdfPCell.
package com.itextpdf.text.pdf;

import com.itextpdf.text.Image;

/**
 * Takes any OpenPDF Phrase, where iText 5 takes only its own.
 */
public class PdfPCell extends com.lowagie.text.pdf.PdfPCell {
    public PdfPCell(com.lowagie.text.Phrase phrase) {
        super(phrase);
    }

    public PdfPCell(Image image) {
        super(image);
    }

    public PdfPCell(PdfPTable table) {
        super(table);
    }
}
