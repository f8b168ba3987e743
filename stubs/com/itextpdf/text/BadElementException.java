// Stand-in for iText 5 (com.itextpdf.text.BadElementException): an element that cannot be made (bad image data).
package com.itextpdf.text;

public class BadElementException extends DocumentException {
    public BadElementException(Exception ex) {
        super(ex);
    }
}
