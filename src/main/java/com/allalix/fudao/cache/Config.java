/*
 * Storage directory names and a 100,000,000-byte cache size limit.
 */
package com.allalix.fudao.cache;

public interface Config {

    String resourceDir = "/dravotec/resource";
    String tempDir = "/dravotec/temp";

    int maxCacheSize = 100 * 1000 * 1000;

}
