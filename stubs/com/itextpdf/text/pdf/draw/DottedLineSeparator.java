// Stand-in for iText 5 (com.itextpdf.text.pdf.draw.DottedLineSeparator) on OpenPDF's DottedLineSeparator.
package com.itextpdf.text.pdf.draw;

public class DottedLineSeparator extends com.lowagie.text.pdf.draw.DottedLineSeparator {
}
