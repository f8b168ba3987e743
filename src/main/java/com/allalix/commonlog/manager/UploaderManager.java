/*
 * Stores Uploader instances under string keys so each one can be registered once and fetched later
 * by key.
 */
package com.allalix.commonlog.manager;

import com.allalix.commonlog.upload.Uploader;

import java.util.HashMap;

class UploaderManager {

    private HashMap<String, Uploader> uploaders;

    public UploaderManager() {
        uploaders = new HashMap<>();
    }

    void putUploader(String key, Uploader uploader) {
        uploaders.put(key, uploader);
    }

    Uploader getUploader(String key) {
        return uploaders.get(key);
    }
}
