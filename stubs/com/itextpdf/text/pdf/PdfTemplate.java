// Stand-in for iText 5 (com.itextpdf.text.pdf.PdfTemplate): a drawing that can be reused as an image.
package com.itextpdf.text.pdf;

public class PdfTemplate extends PdfContentByte {
    PdfTemplate(com.lowagie.text.pdf.PdfTemplate template) {
        super(template);
    }

    /** The OpenPDF template. */
    public com.lowagie.text.pdf.PdfTemplate getTemplate() {
        return (com.lowagie.text.pdf.PdfTemplate) content;
    }
}
