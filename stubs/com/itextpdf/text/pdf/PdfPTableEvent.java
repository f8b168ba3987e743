// Stand-in for iText 5 (com.itextpdf.text.pdf.PdfPTableEvent): called after a table (part) is laid out on a page.
// a = tableLayout.
package com.itextpdf.text.pdf;

public interface PdfPTableEvent {
    /** tableLayout: widths/heights of the rows written, from rowStart, with the page's canvases. */
    void a(PdfPTable table, float[][] widths, float[] heights, int headerRows, int rowStart,
           PdfContentByte[] canvases);
}
