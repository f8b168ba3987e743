// Stand-in for iText 5 (com.itextpdf.text.pdf.PdfWriter): writes a Document to a stream as PDF through OpenPDF's
// writer.
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Rectangle;

import java.io.OutputStream;

public class PdfWriter {
    private final com.lowagie.text.pdf.PdfWriter writer;
    private final Document document;
    private PdfContentByte directContent;

    private PdfWriter(com.lowagie.text.pdf.PdfWriter writer, Document document) {
        this.writer = writer;
        this.document = document;
    }

    public static PdfWriter getInstance(Document document, OutputStream os) throws DocumentException {
        try {
            return new PdfWriter(com.lowagie.text.pdf.PdfWriter.getInstance(document, os), document);
        } catch (DocumentException e) {
            throw e;
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }

    /** Drawing over the page content. */
    public PdfContentByte getDirectContent() {
        com.lowagie.text.pdf.PdfContentByte content = writer.getDirectContent();
        if (directContent == null || directContent.content != content) directContent = new PdfContentByte(content);
        return directContent;
    }

    public Rectangle getPageSize() {
        return new Rectangle(writer.getPageSize());
    }

    /** The number of the current page. */
    public int getPageNumber() {
        return writer.getPageNumber();
    }

    /** Calls event's onStartPage at the start and onEndPage at the end of every page. */
    public void setPageEvent(PdfPageEventHelper event) {
        writer.setPageEvent(new com.lowagie.text.pdf.PdfPageEventHelper() {
            @Override
            public void onStartPage(com.lowagie.text.pdf.PdfWriter w, com.lowagie.text.Document d) {
                event.onStartPage(PdfWriter.this, document);
            }

            @Override
            public void onEndPage(com.lowagie.text.pdf.PdfWriter w, com.lowagie.text.Document d) {
                event.onEndPage(PdfWriter.this, document);
            }
        });
    }

    /** Page n (from 1) of another PDF, to draw with PdfContentByte.addTemplate. */
    public PdfImportedPage getImportedPage(PdfReader reader, int pageNumber) {
        return new PdfImportedPage(writer.getImportedPage(reader, pageNumber));
    }
}
