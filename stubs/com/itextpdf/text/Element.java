// Stand-in for iText 5 (com.itextpdf.text.Element): the element type and alignment constants, OpenPDF's values.
package com.itextpdf.text;

public interface Element extends com.lowagie.text.Element {
}
