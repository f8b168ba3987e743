/*
 * Read-only holder of pdfName, the qids list, an upload flag and url; it has only getters, so
 * nothing in it can set these values.
 */
package com.allalix.yxrequest.apptools;

import java.io.Serializable;
import java.util.List;

public class ExportBase64Entity implements Serializable {
    private String pdfName;
    private List<String> qids;
    private boolean upload;
    private String url;

    public String getPdfName() {
        return pdfName;
    }

    public List<String> getQids() {
        return qids;
    }

    public String getUrl() {
        return url;
    }

    public boolean isUpload() {
        return upload;
    }
}
