// Stand-in for iText 5 (com.itextpdf.text.BaseColor): a colour from an ARGB int, usable where OpenPDF takes a
// java.awt.Color.
package com.itextpdf.text;

public class BaseColor extends java.awt.Color {
    public BaseColor(int argb) {
        super(argb, true);
    }
}
