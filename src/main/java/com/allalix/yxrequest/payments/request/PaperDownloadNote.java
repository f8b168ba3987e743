/*
 * Set-only holder of paper_id; with serializers that key on field names, the key is written as
 * paper_id.
 */
package com.allalix.yxrequest.payments.request;

import java.io.Serializable;

public class PaperDownloadNote implements Serializable {
    private String paper_id;

    public void setPaper_id(String paper_id) {
        this.paper_id = paper_id;
    }
}
