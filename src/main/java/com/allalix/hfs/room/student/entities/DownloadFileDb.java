/*
 * Holds one row of download_file_table as plain fields with getters and setters. Every field is a
 * String or a boxed number, so any of them can be null to mean no value, and the class can be
 * written with Java serialization. No serialVersionUID is declared, so Java derives one from the
 * class's shape, and adding or removing a field makes previously serialized instances unreadable.
 */
package com.allalix.hfs.room.student.entities;

import android.arch.persistence.room.Entity;

import java.io.Serializable;

/**
 * A row of `download_file_table` in the student database (columns as in StudentDataBase_Impl).
 */
@Entity(tableName = "download_file_table")
public class DownloadFileDb implements Serializable {

    /**
     * The id is a String here, unlike the Long ids of the practice entities.
     */
    private String id;
    private String name;
    private Long size;
    private Integer attribute;
    private String url;
    private Integer status;
    /**
     * currentSize and totalSize are stored apart from size, and nothing here keeps them consistent
     * with each other.
     */
    private Long currentSize;
    private Long totalSize;
    private String localPath;
    private Long lastModifyTime;

    public DownloadFileDb() {
    }

    /**
     * Takes the ten fields in declaration order; several share a type, so swapping two String or
     * Long arguments still compiles.
     */
    public DownloadFileDb(String id, String name, Long size, Integer attribute, String url, Integer status, Long currentSize, Long totalSize, String localPath, Long lastModifyTime) {
        this.id = id;
        this.name = name;
        this.size = size;
        this.attribute = attribute;
        this.url = url;
        this.status = status;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.localPath = localPath;
        this.lastModifyTime = lastModifyTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public Integer getAttribute() {
        return attribute;
    }

    public void setAttribute(Integer attribute) {
        this.attribute = attribute;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(Long currentSize) {
        this.currentSize = currentSize;
    }

    public Long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(Long totalSize) {
        this.totalSize = totalSize;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public Long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(Long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }
}
