/*
 * Decorates table-of-contents pages with two images in the top-left corner, drawn at the end of
 * every page through an iText page event. Nothing is drawn at page start, because onStartPage is
 * overridden to do nothing. Errors while drawing are caught, so the page still completes.
 */
package com.allalix.exam.pdf.errorPdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.IOException;

public class TableOfContentHandler extends PdfPageEventHelper {
    private Image leftImage;
    private Image rightImage;
    Rectangle pageSize = PageSize.A4;
    
    public TableOfContentHandler(Image leftImage, Image rightImage) throws DocumentException {
        this.leftImage = leftImage;
        this.rightImage = rightImage;
    }

    @Override
    public void onStartPage(PdfWriter writer, Document document) {
    }

    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        super.onEndPage(writer, document);
        try {
            addImages(writer);
        } catch (IOException | DocumentException e) {
        }
    }
    
    /**
     * Positions use the fixed PageSize.A4, not the writer's current page, so other page sizes place
     * the images off-target.
     */
    private void addImages(PdfWriter writer) throws DocumentException, IOException {
        PdfContentByte cb = writer.getDirectContent();
        cb.saveState();
        // Each image's top edge is aligned with the page top. The left image starts at x 0 and the
        // right one at x 31, so they overlap when the left image is wider than 31 points.
        leftImage.setAbsolutePosition(0,pageSize.getHeight() - leftImage.getHeight());
        cb.addImage(leftImage);
        rightImage.setAbsolutePosition(31,pageSize.getHeight() - rightImage.getHeight());
        cb.addImage(rightImage);
        cb.restoreState();
    }
}
