// Stand-in for iText 5 (com.itextpdf.text.pdf.PdfPTableEvent): called after a table (part) is laid out on a page.
package com.itextpdf.text.pdf;

public interface PdfPTableEvent {
    /** Widths/heights of the rows written, from rowStart, with the page's canvases. */
    void tableLayout(PdfPTable table, float[][] widths, float[] heights, int headerRows, int rowStart,
                     PdfContentByte[] canvases);
}
