// Stand-in for iText 5 (com.itextpdf.text.DocumentException), built on OpenPDF's exception of the same model.
package com.itextpdf.text;

public class DocumentException extends com.lowagie.text.DocumentException {
    public DocumentException(Exception ex) {
        super(ex);
    }

    public DocumentException(String message) {
        super(message);
    }
}
