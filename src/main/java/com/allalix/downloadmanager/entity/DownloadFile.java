/*
 * Serializable holder for one downloadable file: where it comes from (url, name, expected size,
 * type code) and the state copied from the system download record (status, byte counts, download
 * id, local URI, modification time). Every member is a plain getter or setter with no checks.
 * DownloadListItem fills and changes one instance as updates arrive.
 */
package com.allalix.downloadmanager.entity;

import java.io.Serializable;

public class DownloadFile implements Serializable {

    private String       id;
    private String       name;
    private String       url;
    /**
     * Size given by the caller. Size labels show it as the total, while progress percentages
     * divide by totalSize instead.
     */
    private long         size;
    private String       localPath;
    /**
     * Holds a FileType code, e.g. 8 for pdf, not the enum itself.
     */
    private int          attribute;
    /**
     * Holds a DownloadManager status constant, or 32 for an entity that has not been downloaded
     * yet.
     */
    private int          status;
    private long         currentSize;
    private long         downloadId;
    /**
     * Timestamp that DateUtils formats into the day and time labels.
     */
    private long         lastModifyTime;
    private long         totalSize;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public int getStatus() {
        return status;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public int getAttribute() {
        return attribute;
    }

    public String getUrl() {
        return url;
    }
}
