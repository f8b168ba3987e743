// Stand-in for iText 5 (com.itextpdf.text.pdf.PdfPTable) on OpenPDF's PdfPTable.
package com.itextpdf.text.pdf;

import com.itextpdf.text.DocumentException;

public class PdfPTable extends com.lowagie.text.pdf.PdfPTable {
    public PdfPTable(int numColumns) {
        super(numColumns);
    }

    /** Sets the relative column widths; OpenPDF's failures come out as this API's DocumentException. */
    @Override
    public void setWidths(float[] relativeWidths) throws DocumentException {
        try {
            super.setWidths(relativeWidths);
        } catch (DocumentException e) {
            throw e;
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }

    /** event.tableLayout runs after each part of the table is laid out. */
    public void setTableEvent(PdfPTableEvent event) {
        super.setTableEvent((table, widths, heights, headerRows, rowStart, canvases) -> {
            PdfContentByte[] wrapped = new PdfContentByte[canvases.length];
            for (int i = 0; i < canvases.length; i++) wrapped[i] = new PdfContentByte(canvases[i]);
            event.tableLayout(table instanceof PdfPTable ? (PdfPTable) table : this, widths, heights, headerRows,
                    rowStart, wrapped);
        });
    }

    /** Writes rows rowStart..rowEnd (-1 = all) with the top-left corner at (xPos, yPos); returns the y below. */
    public float writeSelectedRows(int rowStart, int rowEnd, float xPos, float yPos, PdfContentByte canvas) {
        return writeSelectedRows(rowStart, rowEnd, xPos, yPos, canvas.content);
    }
}
