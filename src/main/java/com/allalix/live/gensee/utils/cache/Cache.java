package com.allalix.live.gensee.utils.cache;

/**
 * A small key-value store of strings, as CacheFactory makes it.
 */
public interface Cache {
    void put(String key, String value);

    /** Null when nothing is stored under key. */
    String get(String key);

    void remove(String key);
}
