/*
 * Creates Cache instances by storage type. Only SP is handled: it returns a SharedPrefsCache under
 * either the caller's preferences name or DEFAULT_SP_NAME. Any other type, FILE included, throws
 * IllegalArgumentException.
 */
package com.allalix.live.gensee.utils;

import android.content.Context;

import com.allalix.live.gensee.utils.cache.Cache;
import com.allalix.live.gensee.utils.cache.SharedPrefsCache;

/**
 * 定义：缓存工厂
 */
public final class CacheFactory {

    private static final String DEFAULT_SP_NAME = "sp-hfs-defualt";

    public enum TYPE {
        SP, FILE
    }

    private CacheFactory() {
    }

    public static Cache create(Context context, TYPE type) {
        return create(context, type, DEFAULT_SP_NAME);
    }

    public static Cache create(Context context, TYPE type, String spName) {
        switch (type) {
            case SP:
                return new SharedPrefsCache(context, spName);
            default:
                throw new IllegalArgumentException("如果你看道这个异常，那真是见鬼了");
        }
    }
}
