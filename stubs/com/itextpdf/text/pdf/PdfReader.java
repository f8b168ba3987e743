// Stand-in for iText 5 (com.itextpdf.text.pdf.PdfReader) on OpenPDF's PdfReader.
package com.itextpdf.text.pdf;

import java.io.IOException;
import java.io.InputStream;

public class PdfReader extends com.lowagie.text.pdf.PdfReader {
    public PdfReader(InputStream in) throws IOException {
        super(in);
    }
}
