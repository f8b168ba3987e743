package com.allalix.hfs.photo.imageSacnner;

import java.util.List;

/**
 * Pictures a web page asks the app to show large (the JSON of the bridge call): groups of image
 * parts to splice, and the page to open first.
 */
public class PictureJsInfo {

    private List<List<String>> pictures;
    private int index;
    private boolean isNeedSplicing;

    public List<List<String>> getPictures() {
        return pictures;
    }

    public int getIndex() {
        return index;
    }

    public boolean isNeedSplicing() {
        return isNeedSplicing;
    }
}
