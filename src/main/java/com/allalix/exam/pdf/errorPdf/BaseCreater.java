/*
 * Concatenates several PDF streams into one output stream page by page, optionally stamping a
 * running page count on each page. All inputs are parsed up front, so the total page count is
 * known before any page is written. Each source page is imported as a template and drawn at the
 * origin of a fresh page in the target. Any failure is rethrown as an unchecked exception, and the
 * finally block closes the output stream on every exit.
 */
package com.allalix.exam.pdf.errorPdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BaseCreater {
    /**
     * With page true, each page is stamped with text like "2 of 5". The output stream is closed by
     * this method, so callers cannot write to it afterwards.
     */
    public static void mergePdfs(List<InputStream> pdfs, OutputStream output, boolean page) {
        Document document = new Document();
        try {
            List<PdfReader> readers = new ArrayList<>();
            Iterator<InputStream> iteratorPDFs = pdfs.iterator();
            while (iteratorPDFs.hasNext()) {
                InputStream pdf = iteratorPDFs.next();
                PdfReader pdfReader = new PdfReader(pdf);
                readers.add(pdfReader);
            }
            // Create a writer for the outputstream
            PdfWriter writer = PdfWriter.getInstance(document, output);

            document.open();
            BaseFont bf = BaseFont.createFont("Helvetica", "Cp1252", false);
            PdfContentByte cb = writer.getDirectContent(); // Holds the PDF
            // data
            PdfImportedPage page2;

            int n;
            int totalNumber = 0;
            Iterator<PdfReader> iteratorPDFReader = readers.iterator();
            while (iteratorPDFReader.hasNext()) {
                PdfReader pdfReader = iteratorPDFReader.next();
                // Total across all inputs: files of 3 and 2 pages give 5.
                totalNumber = totalNumber + pdfReader.getNumberOfPages();
            }
            int currentPageNumber = 0;
            PdfReader reader;
            iteratorPDFReader = readers.iterator();
            // Loop through the PDF files and add to the output.
            while (iteratorPDFReader.hasNext()) {
                reader = iteratorPDFReader.next();

                // Create a new page in the target for each source page.
                for (n = 0; n < reader.getNumberOfPages(); ) {
                    document.newPage();
                    n++;
                    currentPageNumber++;
                    page2 = writer.getImportedPage(reader, n);
                    cb.addTemplate(page2, 0, 0);
                    if (page) {
                        // Code for pagination.
                        cb.beginText();
                        cb.setFontAndSize(bf, 9);
                        // Helvetica 9 at fixed x 520, y 5. For inputs of 3 and 2 pages the labels
                        // run from "1 of 5" through "5 of 5" without restarting per file.
                        cb.showTextAligned(
                                1,
                                "" + currentPageNumber + " of " + totalNumber,
                                520f, 5f, 0);
                        cb.endText();
                    }
                }
            }
            output.flush();
            document.close();
            output.close();
        } catch (Exception e) {
            throw new RuntimeException("PDF merge failed", e);
        } finally {
            // Also runs after success, when document and output are already closed. The isOpen
            // check and the ignored IOException keep that second close from failing.
            if (document.isOpen()) {
                document.close();
            }
            try {
                if (output != null)
                    output.close();
            } catch (IOException ioe) {
            }
        }
    }
}
