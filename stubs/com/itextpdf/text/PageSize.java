// Stand-in for iText 5 (com.itextpdf.text.PageSize): the page sizes the callers use.
package com.itextpdf.text;

public class PageSize {
    /** A4 (595 x 842 pt). */
    public static final Rectangle A4 = new Rectangle(595, 842);
}
