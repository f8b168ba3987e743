/*
 * Serializable holder for one piece of a paper's PDF content: the data string plus index, total,
 * size, chunkSize and a result code, tagged with the paper id and subject it belongs to. The
 * String getters return "" for null, and getPaperPdfPath joins subject and paper id into a single
 * name.
 */
package com.allalix.hfs.h5.export.entity;

import java.io.Serializable;

public class PDFChunk implements Serializable {

    /**
     * Starts as "", and getData also maps a later null to "".
     */
    private String data = "";
    private int index;
    private String paperId;
    private String subject;
    private int code;
    private int size;
    private long chunkSize;
    private int total;

    public long getChunkSize() {
        return chunkSize;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data == null ? "" : data;
    }

    public int getIndex() {
        return index;
    }

    public String getPaperId() {
        return paperId == null ? "" : paperId;
    }

    public String getPaperPdfPath() {
        // Built from the null-safe getters, so the text "null" never appears: subject "math" with
        // paperId "p1" gives "math-p1", and with both unset the result is just "-".
        return getSubject() + "-" + getPaperId();
    }

    public int getSize() {
        return size;
    }

    public String getSubject() {
        return subject == null ? "" : subject;
    }

    public int getTotal() {
        return total;
    }

    public void setChunkSize(long chunkSize) {
        this.chunkSize = chunkSize;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
