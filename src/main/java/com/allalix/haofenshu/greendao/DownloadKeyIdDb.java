/*
 * Serializable pair of a String attachmentId and a nullable Long downloadId. DownloadKeyIdDbDao
 * stores it with attachmentId as primary key, so each attachmentId holds at most one row.
 */
package com.allalix.haofenshu.greendao;

import java.io.Serializable;

public class DownloadKeyIdDb implements Serializable {
    /**
     * attachmentId  到 downloadId 映射
     */
    private String attachmentId;
    private Long downloadId;

    public DownloadKeyIdDb() {
    }

    /**
     * Leaves downloadId null; DownloadKeyIdDbDao then writes DOWNLOAD_ID as NULL.
     */
    public DownloadKeyIdDb(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public DownloadKeyIdDb(String attachmentId, Long downloadId) {
        this.attachmentId = attachmentId;
        this.downloadId = downloadId;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public Long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(Long downloadId) {
        this.downloadId = downloadId;
    }
}
