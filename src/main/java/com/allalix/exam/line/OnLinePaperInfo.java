package com.allalix.exam.line;

import java.io.Serializable;
import java.util.List;

/**
 * The online paper images handed to OnLineImagePaperScannerActivity (extra "papers"): the image
 * urls and the one to open first.
 */
public class OnLinePaperInfo implements Serializable {

    private List<String> papers;
    private int index;

    public OnLinePaperInfo(List<String> papers, int index) {
        this.papers = papers;
        this.index = index;
    }

    public List<String> getPapers() {
        return papers;
    }

    public int getIndex() {
        return index;
    }
}
