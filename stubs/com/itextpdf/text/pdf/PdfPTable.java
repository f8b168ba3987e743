// Stand-in for iText 5 (com.itextpdf.text.pdf.PdfPTable) on OpenPDF's PdfPTable. The callers' short names:
// a(width) = setTotalWidth, a(cell) = addCell, b(widths) = setWidths, e = setLockedWidth,
// j = setHorizontalAlignment, d = setSplitRows, c() = getDefaultCell(), s() = getRows(), w() = getTotalHeight(),
// a(event) = setTableEvent, a(rowStart, rowEnd, x, y, canvas) = writeSelectedRows.
package com.itextpdf.text.pdf;

import com.itextpdf.text.DocumentException;

import java.util.ArrayList;

public class PdfPTable extends com.lowagie.text.pdf.PdfPTable {
    public PdfPTable(int numColumns) {
        super(numColumns);
    }

    /** setTotalWidth(width). */
    public void a(float totalWidth) {
        setTotalWidth(totalWidth);
    }

    /** addCell(cell). */
    public void a(PdfPCell cell) {
        addCell(cell);
    }

    /** setWidths(relativeWidths). */
    public void b(float[] relativeWidths) throws DocumentException {
        try {
            setWidths(relativeWidths);
        } catch (DocumentException e) {
            throw e;
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }

    /** setLockedWidth(locked): the total width is used as is. */
    public void e(boolean lockedWidth) {
        setLockedWidth(lockedWidth);
    }

    /** setHorizontalAlignment(alignment). */
    public void j(int alignment) {
        setHorizontalAlignment(alignment);
    }

    /** setSplitRows(split): rows may break across pages. */
    public void d(boolean splitRows) {
        setSplitRows(splitRows);
    }

    /** getDefaultCell(). */
    public com.lowagie.text.pdf.PdfPCell c() {
        return getDefaultCell();
    }

    /** getRows(). */
    public ArrayList<com.lowagie.text.pdf.PdfPRow> s() {
        return getRows();
    }

    /** getTotalHeight(). */
    public float w() {
        return getTotalHeight();
    }

    /** setTableEvent: event.a runs after each part of the table is laid out. */
    public void a(PdfPTableEvent event) {
        setTableEvent((table, widths, heights, headerRows, rowStart, canvases) -> {
            PdfContentByte[] wrapped = new PdfContentByte[canvases.length];
            for (int i = 0; i < canvases.length; i++) wrapped[i] = new PdfContentByte(canvases[i]);
            event.a(table instanceof PdfPTable ? (PdfPTable) table : this, widths, heights, headerRows, rowStart,
                    wrapped);
        });
    }

    /** Writes rows rowStart..rowEnd (-1 = all) with the top-left corner at (xPos, yPos); returns the y below. */
    public float writeSelectedRows(int rowStart, int rowEnd, float xPos, float yPos, PdfContentByte canvas) {
        return writeSelectedRows(rowStart, rowEnd, xPos, yPos, canvas.content);
    }

    /** writeSelectedRows(rowStart, rowEnd, xPos, yPos, canvas). */
    public float a(int rowStart, int rowEnd, float xPos, float yPos, PdfContentByte canvas) {
        return writeSelectedRows(rowStart, rowEnd, xPos, yPos, canvas);
    }
}
