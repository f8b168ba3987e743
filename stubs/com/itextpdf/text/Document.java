// Stand-in for iText 5 (com.itextpdf.text.Document) on OpenPDF's Document.
package com.itextpdf.text;

public class Document extends com.lowagie.text.Document {
    public Document() {
        super();
    }

    public Document(Rectangle pageSize, float marginLeft, float marginRight, float marginTop, float marginBottom) {
        super(pageSize, marginLeft, marginRight, marginTop, marginBottom);
    }

    /** Adds an element; OpenPDF's failures come out as this API's DocumentException. */
    @Override
    public boolean add(com.lowagie.text.Element element) throws DocumentException {
        try {
            return super.add(element);
        } catch (DocumentException e) {
            throw e;
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }
}
