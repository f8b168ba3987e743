package com.allalix.okhttp;

import android.content.Context;

import java.io.File;

import okhttp3.Cache;

/**
 * The HTTP response cache of the app's client: a folder in the app's cache, 20 MB at most.
 */
public class CustomCacheConfig {

    private static final long MAX_SIZE = 20L * 1024 * 1024;

    private final File directory;

    public CustomCacheConfig(Context context) {
        this.directory = new File(context.getCacheDir(), "http_cache");
    }

    public Cache create() {
        return new Cache(directory, MAX_SIZE);
    }
}
