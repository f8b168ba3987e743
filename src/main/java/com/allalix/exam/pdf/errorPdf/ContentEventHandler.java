/*
 * Draws running page decorations for content pages through iText page events on a PdfWriter. Each
 * page gets a bullet-framed page number at the top and a footer row inside 26-point side margins.
 * A horizontal rule and a vertical stroke are then drawn as lines on the same canvas. All drawing
 * happens between a saved and a restored graphics state, so the line width and stroke color set
 * here do not carry over into page content. The title is read at each page end, so setTitle
 * changes the footer of later pages; drawing errors are caught so the page still completes.
 */
package com.allalix.exam.pdf.errorPdf;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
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
 * Page event handler for content pages. The onStartPage override draws the header text. The onEndPage
 * override draws a footer holding the title, the stamp image, a full-width rule and a short vertical stroke.
 */
public class ContentEventHandler extends PdfPageEventHelper {
    float marginLeft = 26;
    float marginRight = 26;
    float footerOffset = 15;
    float headerOffset = 23;
    Font font;
    String title;
    /**
     * Shared across all pages. Each footer rescales it to the same box, so repeated calls leave it
     * the same size.
     */
    private Image stampImage;

    public ContentEventHandler(String title, BaseFont baseFont, Image stampImage) throws DocumentException {
        this.title = title;
        this.font = new Font(baseFont, 10);
        this.stampImage = stampImage;
    }

    public ContentEventHandler setTitle(String title) {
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
            addFooter(writer);
        } catch (IOException | DocumentException e) {
        }
    }

    public String getTitle() {
        return title;
    }

    private void addHeader(PdfWriter writer) throws DocumentException {
        PdfPTable table = new PdfPTable(1);
        table.setTotalWidth(writer.getPageSize().getWidth());
        // Same layout as the answer-page header: full page width, with the top edge headerOffset
        // plus the row's height below the page top.
        PdfPCell cell = new PdfPCell(new Phrase("•  " + writer.getPageNumber() + "  •", font));
        cell.setHorizontalAlignment(1);
        cell.setBorder(0);
        table.addCell(cell);

        PdfContentByte canvas = writer.getDirectContent();
        canvas.saveState();
        Rectangle rect = writer.getPageSize();
        table.writeSelectedRows(0, table.getRows().size(), 0, rect.getTop(headerOffset + table.getTotalHeight()),
                writer.getDirectContent());
        writer.getDirectContent().restoreState();
    }

    private void addFooter(PdfWriter writer) throws DocumentException, IOException {
        PdfPTable table = new PdfPTable(2);
        table.getDefaultCell();
        // Two cells side by side, the title on the left and the stamp on the right, together
        // spanning the page width minus 52.
        table.setTotalWidth(writer.getPageSize().getWidth() - marginLeft - marginRight);
        PdfPCell cell = new PdfPCell(new Phrase(title, font));
        cell.setVerticalAlignment(5);
        cell.setBorder(0);
        table.addCell(cell);
        // Scales the stamp to fit inside a 65 by 19 point box, keeping its aspect ratio.
        stampImage.scaleToFit(65, 19);
        cell = new PdfPCell(stampImage);
        cell.setHorizontalAlignment(2);
        cell.setVerticalAlignment(5);
        cell.setBorder(0);
        table.addCell(cell);
        BaseColor basecolor = new BaseColor(0xFF000000);
        LineSeparator line = new LineSeparator();
        line.setLineWidth(0.25f);
        line.setLineColor(basecolor);

        PdfContentByte canvas = writer.getDirectContent();
        canvas.saveState();
        Rectangle rect = writer.getPageSize();
        // The footer row's top edge is 15 points above the page bottom.
        table.writeSelectedRows(0, table.getRows().size(), marginLeft, rect.getBottom(footerOffset),
                writer.getDirectContent());
        // The rule runs from x 0 to rect.getWidth(), independent of the table margins.
        line.drawLine(writer.getDirectContent(),
                0, rect.getWidth(), rect.getBottom(47));
        // The width and color set here apply to the vertical stroke that follows, and restoreState
        // below resets them.
        writer.getDirectContent().setLineWidth(0.25f);

        writer.getDirectContent().setColorStroke(basecolor);
        // The stroke runs at x 164 from 47 points above the bottom to 50 points below the top,
        // which on an 842-point page is y 47 to y 792.
        writer.getDirectContent().moveTo(164, rect.getBottom(47));
        writer.getDirectContent().lineTo(164, rect.getTop(50));

        writer.getDirectContent().stroke();
        writer.getDirectContent().restoreState();
    }
}
