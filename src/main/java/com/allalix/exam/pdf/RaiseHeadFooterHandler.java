/*
 * Draws a header and a footer on every page of a PDF through iText page events. When a page
 * starts, a two-column table with the page number on the left and a fixed site label on the right
 * is written near the top. When a page ends, a table with the footer text and a logo scaled to 18
 * points high is written near the bottom, with a thin gray rule above it. Both drawings share one
 * Font object and set its size before each use.
 */
package com.allalix.exam.pdf;

import android.content.Context;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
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
import com.allalix.exam.R;
import com.allalix.utils.ImageUtils;

import java.io.IOException;

class RaiseHeadFooterHandler extends PdfPageEventHelper {

    private Context context;
    private Font font;
    private String footerText;
    /**
     * 8 * 3.5 = 28 points on each side, so both tables span the page width minus 56.
     */
    float leftMargin = ((float) (8 * 3.5));
    float rightMargin = ((float) (8 * 3.5));
    /**
     * 51 * 0.5 + 0.5 = 26.0 points above the page bottom; the footer table is written from this y.
     */
    float footerY = ((float) ((51.0d * 0.5d) + 0.5d));
    float footerPadding = 12.0f;
    /**
     * The size of 10 given here is overwritten by drawHeader (7) and drawFooter (12) before either
     * one writes text.
     */
    public RaiseHeadFooterHandler(String str, Context context, BaseFont baseFont) throws DocumentException {
        this.font = new Font(baseFont, 10.0f);
        this.context = context;
        this.footerText = str;
    }

    private void drawHeader(PdfWriter pdfWriter) throws DocumentException {
        PdfPTable pdfPTable;
        PdfPCell pdfPCell;
        // The shared font has to be resized here, because drawFooter leaves it at 12.
        this.font.setSize(7f);
        pdfPTable = new PdfPTable(2);
        pdfPCell = new PdfPCell(new Phrase("第" + pdfWriter.getPageNumber() + "页", this.font));
        pdfPTable.setTotalWidth(pdfWriter.getPageSize().getWidth() - this.leftMargin - this.rightMargin);
        pdfPCell.setBorder(Rectangle.NO_BORDER);
        pdfPTable.addCell(pdfPCell);
        PdfPCell pdfPCell2 = new PdfPCell(new Phrase("www.app.example", this.font));
        pdfPCell2.setBorder(Rectangle.NO_BORDER);
        pdfPCell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
        pdfPTable.addCell(pdfPCell2);
        PdfContentByte canvas = pdfWriter.getDirectContent();
        canvas.saveState();
        Rectangle pageSize = pdfWriter.getPageSize();
        // writeSelectedRows takes the table's top y. getTop subtracts 12 plus the table height
        // from the page top, so on an 842-point page with a 10-point table the table starts at
        // 830.
        pdfPTable.writeSelectedRows(0, pdfPTable.getRows().size(), this.leftMargin, pageSize.getTop(this.footerPadding + pdfPTable.getTotalHeight()), canvas);
        canvas.restoreState();
    }

    @Override
    public void onStartPage(PdfWriter pdfWriter, Document document) {
        // A failure drawing the header is ignored, so the page is still produced without it.
        super.onStartPage(pdfWriter, document);
        try {
            drawHeader(pdfWriter);
        } catch (DocumentException e) {
        }
    }

    @Override
    public void onEndPage(PdfWriter pdfWriter, Document document) {
        super.onEndPage(pdfWriter, document);
        try {
            drawFooter(pdfWriter);
        } catch (IOException e) {
        } catch (DocumentException e2) {
        }
    }

    private void drawFooter(PdfWriter pdfWriter) throws DocumentException, IOException {
        PdfContentByte canvas;
        Rectangle pageSize;
        this.font.setSize(12f);
        PdfPTable pdfPTable2 = new PdfPTable(2);
        pdfPTable2.setTotalWidth(pdfWriter.getPageSize().getWidth() - this.leftMargin - this.rightMargin);
        PdfPCell pdfPCell;
        pdfPCell = new PdfPCell(new Phrase(this.footerText, this.font));
        pdfPCell.setBorder(Rectangle.NO_BORDER);
        pdfPTable2.addCell(pdfPCell);
        // The logo is loaded and decoded again each time a footer is drawn.
        Image logo = Image.getInstance(loadLogoBytes());
        // The second argument is fixed at 18, and the first scales getWidth() by 18 / getHeight(). For
        // example, getWidth() = 200 and getHeight() = 50 give 72.
        logo.scaleAbsolute((logo.getWidth() * 18.0f) / logo.getHeight(), 18.0f);
        PdfPCell pdfPCell2 = new PdfPCell(logo);
        pdfPCell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
        pdfPCell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
        pdfPCell2.setBorder(Rectangle.NO_BORDER);
        pdfPTable2.addCell(pdfPCell2);
        LineSeparator lineSeparator = new LineSeparator();
        lineSeparator.setLineWidth(0.5f);
        // BaseColor's int constructor takes a packed ARGB value.
        lineSeparator.setLineColor(new BaseColor(-3355444));
        canvas = pdfWriter.getDirectContent();
        canvas.saveState();
        pageSize = pdfWriter.getPageSize();
        // getBottom adds footerY to the page bottom, so the table's top edge sits 26 points above
        // the bottom.
        pdfPTable2.writeSelectedRows(0, pdfPTable2.getRows().size(), this.leftMargin, pageSize.getBottom(this.footerY), canvas);
        // The rule's y argument is footerY + 12 + the table's getTotalHeight(). With footerY at 26.0,
        // that is 38 + getTotalHeight().
        lineSeparator.drawLine(canvas, this.leftMargin, pageSize.getWidth() - this.rightMargin, pageSize.getBottom(this.footerY + 12.0f + pdfPTable2.getTotalHeight()));
        canvas.restoreState();
    }

    /**
     * Converts the pdf_logo drawable through ImageUtils into image bytes that Image.getInstance
     * can read.
     */
    private byte[] loadLogoBytes() {
        return ImageUtils.bitmapToBytes(ImageUtils.drawableToBitmap(this.context.getResources().getDrawable(R.drawable.pdf_logo)));
    }
}
