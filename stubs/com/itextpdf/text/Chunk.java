// Stand-in for iText 5 (com.itextpdf.text.Chunk) on OpenPDF's Chunk.
package com.itextpdf.text;

import com.lowagie.text.pdf.draw.DrawInterface;

public class Chunk extends com.lowagie.text.Chunk {
    public Chunk(String content, Font font) {
        super(content, font);
    }

    public Chunk(Chunk chunk) {
        super(chunk);
    }

    /** A separator (line) drawn across the line the chunk is on. */
    public Chunk(DrawInterface separator) {
        super(separator);
    }

    public Chunk(Image image, float offsetX, float offsetY, boolean changeLeading) {
        super(image, offsetX, offsetY, changeLeading);
    }
}
