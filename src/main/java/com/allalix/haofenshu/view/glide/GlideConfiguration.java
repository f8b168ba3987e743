/*
 * Glide module that applies app-wide loading options: request tags go under a dedicated view id,
 * the disk cache holds up to 50 MB in external cache storage when it is mounted and in the app's
 * internal cache otherwise, and decoded images share a 5 MB in-memory LRU cache.
 */
package com.allalix.haofenshu.view.glide;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.m;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.allalix.haofenshu.R;

/**
 *
 * glide自身配置
 */

public class GlideConfiguration implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Glide keeps its request on the target view under this id, leaving the view's plain tag
        // free for other code.
        ViewTarget.setTagId(R.id.glide_request);
        //设置默认解码格式
        builder.a(DecodeFormat.PREFER_ARGB_8888);
        //设置磁盘缓存大小为50MB，SD卡可用时缓存在外部存储
        builder.setDiskCache(isExternalStorageMounted() == true
                ? new ExternalCacheDiskCacheFactory(context, Environment.DIRECTORY_PICTURES, 50 * 1024 * 1024)
                : new InternalCacheDiskCacheFactory(context, Environment.DIRECTORY_PICTURES, 50 * 1024 * 1024));
        int memoryCacheSize = 5 * 1024 * 1024;
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));
    }

    @Override
    public void a(Context context, m registry) {
    }

    // 检测SDCard是否安装
    private boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        // A null state counts as unmounted, which selects the internal cache.
        return state != null ? state.equals(Environment.MEDIA_MOUNTED) : false;
    }

}
