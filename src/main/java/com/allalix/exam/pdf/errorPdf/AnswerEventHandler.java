/*
 * Draws running page decorations for answer pages through iText page events registered on a
 * PdfWriter. The page number spans the full page width near the top, and the title row sits inside
 * 26-point side margins near the bottom. Both are written straight to the writer's direct content
 * between a saved and a restored graphics state, so they leave page content untouched. setTitle
 * may change the title between pages, and later pages then draw the new text. Errors while drawing
 * are caught, so the page still completes.
 */
package com.allalix.exam.pdf.errorPdf;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;

import java.io.IOException;

/**
 * Page event handler for answer pages. The onStartPage override draws the bullet-framed header text.
 * The onEndPage override draws the title between two rules.
 */
public class AnswerEventHandler extends PdfPageEventHelper {
    /**
     * Read on every onEndPage call, so whatever value it holds when a page ends is what that page
     * shows.
     */
    String title;
    Font smallFont;
    Font titleFont;
    float marginLeft = 26;
    float marginRight = 26;
    float footerOffset = 38;
    float headerOffset = 23;

    public AnswerEventHandler(String title, BaseFont baseFont) throws DocumentException {
        this.title = title;
        // 10-point font for the page number and 18-point font for the title, both built from one
        // base font.
        smallFont = new Font(baseFont, 10);
        titleFont = new Font(baseFont, 18);
    }

    /**
     * Returns this so calls can be chained.
     */
    public AnswerEventHandler setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public void onStartPage(PdfWriter writer, Document document) {
        super.onStartPage(writer, document);
        try {
            addHeader(writer);
        } catch (DocumentException e) {
        }
    }

    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        super.onEndPage(writer, document);
        try {
            addTitle(writer);
        } catch (IOException | DocumentException e) {
        }
    }

    public String getTitle() {
        return title;
    }

    private void addHeader(PdfWriter writer) throws DocumentException {

        PdfPTable table = new PdfPTable(1);
        table.setTotalWidth(writer.getPageSize().getWidth());
        // getPageNumber gives the page being started, so page 3 shows the number 3 between
        // bullets.
        PdfPCell cell = new PdfPCell(new Phrase("•  " + writer.getPageNumber() + "  •", smallFont));
        cell.setHorizontalAlignment(1);
        cell.setBorder(0);
        table.addCell(cell);

        PdfContentByte canvas = writer.getDirectContent();
        canvas.saveState();
        Rectangle rect = writer.getPageSize();
        // The table's top edge is placed headerOffset plus the table's own height below the page
        // top. The height is read after the total width was set, so it reflects the laid-out row.
        table.writeSelectedRows(0, table.getRows().size(), 0, rect.getTop(headerOffset + table.getTotalHeight()),
                writer.getDirectContent());
        writer.getDirectContent().restoreState();
    }

    private void addTitle(PdfWriter writer) throws DocumentException, IOException {
        PdfPTable table = new PdfPTable(1);
        // Width is the page width minus 26 points on each side, matching the x offset used when
        // writing.
        table.setTotalWidth(writer.getPageSize().getWidth() - marginLeft - marginRight);

        Paragraph paragraph = new Paragraph();
        LineSeparator lineSeparator = new LineSeparator();
        lineSeparator.setLineWidth(0.25f);
        lineSeparator.setOffset(7);
        lineSeparator.setLineColor(new BaseColor(0xFF000000));
        Chunk line1 = new Chunk(lineSeparator);
        Chunk text = new Chunk(" " + title + " ", titleFont);
        // The two separator chunks share the free width of the line, so the title text sits
        // between two 0.25-point rules shifted by an offset of 7.
        Chunk textChunk = new Chunk(text);
        Chunk line2 = new Chunk(lineSeparator);
        paragraph.add(line1);
        paragraph.add(textChunk);
        paragraph.add(line2);
        PdfPCell cellThree = new PdfPCell(paragraph);
        cellThree.setBorder(0);
        cellThree.setVerticalAlignment(5);

        table.addCell(cellThree);

        PdfContentByte canvas = writer.getDirectContent();
        canvas.saveState();
        Rectangle rect = writer.getPageSize();
        // The table's top edge is 38 points above the page bottom, and its left edge is at the
        // left margin.
        table.writeSelectedRows(0, table.getRows().size(), marginLeft, rect.getBottom(footerOffset),
                writer.getDirectContent());
        writer.getDirectContent().restoreState();
    }
}
