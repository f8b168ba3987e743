/*
 * Stores UrlConfig instances under string keys so each one can be registered once and looked up
 * later by key.
 */
package com.allalix.commonlog.manager;

import com.allalix.commonlog.upload.UrlConfig;

import java.util.HashMap;

class UrlConfigManger {

    private HashMap<String, UrlConfig> configs;

    public UrlConfigManger() {
        configs = new HashMap<>();
    }

    void putConfig(String key, UrlConfig config) {
        configs.put(key, config);
    }

    UrlConfig getConfig(String key) {
        return configs.get(key);
    }
}
