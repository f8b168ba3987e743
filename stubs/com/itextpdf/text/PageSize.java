// Stand-in for iText 5 (com.itextpdf.text.PageSize): the page sizes the callers use; k is A4 (595 x 842 pt).
package com.itextpdf.text;

public class PageSize {
    /** A4. */
    public static final Rectangle k = new Rectangle(595, 842);
}
