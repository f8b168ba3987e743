package com.allalix.fudao.glide.pdf;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The local PDF files opened so far, each with its page count (read once per file; its pages are
 * drawn by PDFRequest).
 */
public class PDFStore {

    private static final PDFStore INSTANCE = new PDFStore();

    private final Map<String, Document> documents = new HashMap<>();

    public static PDFStore getInstance() {
        return INSTANCE;
    }

    /** The opened file at path (opened now when it was not yet). */
    public static Document get(String path) {
        return INSTANCE.open(path);
    }

    /** Opens the PDF file at path; a file that is no readable PDF throws. */
    public synchronized Document open(String path) {
        Document document = documents.get(path);
        if (document == null) {
            try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
                 PdfRenderer renderer = new PdfRenderer(fd)) {
                document = new Document(path, renderer.getPageCount());
            } catch (IOException e) {
                throw new IllegalStateException("can't open " + path, e);
            }
            documents.put(path, document);
        }
        return document;
    }

    /** One opened PDF file. */
    public static class Document {
        private final String path;
        private final int count;

        Document(String path, int count) {
            this.path = path;
            this.count = count;
        }

        public String getPath() {
            return path;
        }

        public int getCount() {
            return count;
        }
    }
}
