/*
 * Stores BaseLogTemplate instances under string keys so a template can be registered once and
 * later fetched by key.
 */
package com.allalix.commonlog.manager;

import com.allalix.commonlog.template.BaseLogTemplate;

import java.util.HashMap;

class LogTemplateManager {

    private HashMap<String, BaseLogTemplate> templates;

    public LogTemplateManager() {
        templates = new HashMap<>();
    }

    void putTemplate(String key, BaseLogTemplate temp) {
        templates.put(key, temp);
    }

    BaseLogTemplate getTemplate(String key) {
        return templates.get(key);
    }
}
