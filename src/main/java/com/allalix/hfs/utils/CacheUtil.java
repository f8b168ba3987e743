/*
 * Measures and deletes three groups of local cache. The first is the OkHttp cache directory from
 * YxServerAPI; the second is Glide's disk cache plus FileUtil's image cache directory; the third
 * is WebView data under app_webview and the cache directory. Sizes are summed with
 * FileUtil.getFileSize. Each async variant wraps a blocking call in Flowable.just(context).map and
 * composes YxSchedulers.applySchedulers. The sizing methods read the same paths the clearing
 * methods delete, so a path added on one side must be added on the other for reported and removed
 * sizes to agree.
 */
package com.allalix.hfs.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.bumptech.glide.Glide;
import com.allalix.hfs.HfsApp;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.utils.FileUtil;
import com.allalix.yxrequest.YxServerAPI;

import io.reactivex.Flowable;

import java.io.File;

import okhttp3.Cache;

public class CacheUtil {

    /**
     * 清除HTTP缓存
     */
    public static void clearHttpCache() {
        // When getCache returns null, nothing is deleted; otherwise the whole cache directory is
        // removed, not single entries.
        Cache cache = YxServerAPI.getInstance().getCache();
        if (cache != null) {
            FileUtil.deleteFile(cache.directory());
        }
    }
    
    /**
     * 清除应用图片缓存(Glide)
     * 
     * @param context 上下文
     */
    public static void clearAppCache(Context context) {

            // Glide throws if clearDiskCache runs on the main thread, so this method must be
            // called from a background thread. The Glide instance comes from HfsApp, not from the
            // passed context.
            Glide.get(HfsApp.getInstance()).clearDiskCache();
            FileUtil.deleteFile(FileUtil.getImageCacheDir(context));

    }
    
    /**
     * 清除所有WebView缓存数据
     * @param context 上下文
     */
    public static void clearWebViewCache(Context context) {
        // WebView must be created and used on the main thread, so the clearing is posted to the
        // main looper. post returns at once, so the file deletions below run on the calling thread
        // before or while the posted block runs. Any exception inside the block is only printed.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                WebView webView = new WebView(context);
                // Passing true removes the cache's disk files too, not only what is in memory.
                webView.clearCache(true);
                webView.destroy();

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // 清除额外的缓存
        clearWebViewExtraCache(context);
        // 清除位于缓存目录的HTTP缓存文件
        File httpCacheDir = new File(context.getCacheDir(), "org.chromium.android_webview");
        if (httpCacheDir.exists()) {
            String message = "清除Chromium HTTP缓存: " + httpCacheDir.getAbsolutePath();
            FileUtil.deleteFile(httpCacheDir);
        }
        
        // 清除缓存目录下的WebView缓存
        File otherWebViewCache = new File(context.getCacheDir(), "WebView");
        if (otherWebViewCache.exists()) {
            String message = "清除WebView HTTP缓存: " + otherWebViewCache.getAbsolutePath();
            FileUtil.deleteFile(otherWebViewCache);
        }
    }
    
    /**
     * 清除所有WebView缓存数据(异步)
     * @param context 上下文
     * @return 清除结果
     */
    public static Flowable<Object> clearWebViewCacheAsync(Context context) {
        // Emits a single true after clearWebViewCache returns. Which thread runs the map depends
        // on the transformer from YxSchedulers.applySchedulers.
        return Flowable.just(context)
            .map(ctx -> {
                clearWebViewCache(ctx);
                return true;
            })
            .compose(YxSchedulers.applySchedulers());
    }
    
    /**
     * 清除WebView额外的磁盘缓存
     * @param context 上下文
     */
    private static void clearWebViewExtraCache(Context context) {
        // GPUCache and the Shared Dictionary folder are only reached when app_webview exists, and
        // Shared Dictionary also needs Default to exist. getWebViewCacheSize walks the same
        // nesting.
        File dataDir = new File(context.getApplicationInfo().dataDir, "app_webview");
        if (dataDir.exists()) {
            // 清除GPU缓存
            File gpuCache = new File(dataDir, "GPUCache");
            if (gpuCache.exists()) {
                String message = "清除GPU缓存: " + gpuCache.getAbsolutePath();
                FileUtil.deleteFile(gpuCache);
            }
            
            // 清除共享字典缓存
            File sharedPrefsCache = new File(dataDir, "Default");
            if (sharedPrefsCache.exists()) {
                File cacheDir = new File(sharedPrefsCache, "Shared Dictionary");
                if (cacheDir.exists()) {
                    String message = "清除共享字典缓存: " + cacheDir.getAbsolutePath();
                    FileUtil.deleteFile(cacheDir);
                }
            }
        }
    }

    /**
     * 获取HTTP缓存与图片缓存的大小(异步)
     */
    public static Flowable<String> getFormattedCacheSize(Context context) {
        return Flowable.just(context)
            .map(ctx -> {
                // Counts only the HTTP and image caches, the two that clearAllCacheAsync removes,
                // so WebView data is left out; getFormattedTotalCacheSize adds it.
                long size = getHttpCacheSize() + getImageCacheSize(ctx);
                return FileUtil.formatFileSize(size);

            })
            .compose(YxSchedulers.applySchedulers());
    }

    
    /**
     * 获取图片缓存大小
     */
    public static long getImageCacheSize(Context context) {
        return FileUtil.getFileSize(FileUtil.getImageCacheDir(context));
    }
    
    /**
     * 获取总缓存大小
     */
    public static long getTotalCacheSize(Context context) {
        // Sums the three groups. For example, 2 MB of HTTP cache, 5 MB of images and 1 MB of
        // WebView data give 8 MB, which getFormattedTotalCacheSize turns into text with
        // FileUtil.formatFileSize.
        long totalSize = 0;
        // HTTP缓存
        long httpCacheSize = getHttpCacheSize();
        totalSize += httpCacheSize;
        
        // 图片缓存
        long imageCacheSize = getImageCacheSize(context);
        totalSize += imageCacheSize;
        
        // 获取WebView缓存大小(仅可清除的部分)
        long webViewCacheSize = getWebViewCacheSize(context);
        totalSize += webViewCacheSize;
        
        String.format("总缓存大小 - 图片: %s, HTTP: %s, WebView: %s, 总计: %s",
                FileUtil.formatFileSize(imageCacheSize),
                FileUtil.formatFileSize(httpCacheSize),
                FileUtil.formatFileSize(webViewCacheSize),
                FileUtil.formatFileSize(totalSize));
                
        return totalSize;
    }

    

    /**
     * 获取总缓存大小(异步)
     * @param context 上下文
     * @return 总缓存大小字符串
     */
    public static Flowable<String> getFormattedTotalCacheSize(Context context) {
        return Flowable.just(context)
            .map(ctx -> FileUtil.formatFileSize(getTotalCacheSize(ctx)))
            .compose(YxSchedulers.applySchedulers());
    }
    
    /**
     * 获取WebView缓存大小
     */
    public static long getWebViewCacheSize(Context context) {
        // Adds the sizes of the four WebView locations that clearWebViewCache and
        // clearWebViewExtraCache delete. Each missing folder adds 0, so a device with none of them
        // returns 0.
        long size = 0;
        
        // 获取WebView的缓存目录
        File dataDir = new File(context.getApplicationInfo().dataDir, "app_webview");
        if (dataDir.exists()) {
            // GPU缓存
            File gpuCache = new File(dataDir, "GPUCache");
            if (gpuCache.exists()) {
                long gpuSize = FileUtil.getFileSize(gpuCache);
                size += gpuSize;
                String message = "GPU缓存: " + FileUtil.formatFileSize(gpuSize);
            }
            
            // 共享字典缓存
            File sharedCache = new File(dataDir, "Default");
            if (sharedCache.exists()) {
                File cacheDir = new File(sharedCache, "Shared Dictionary");
                if (cacheDir.exists()) {
                    long cacheSize = FileUtil.getFileSize(cacheDir);
                    size += cacheSize;
                    String message = "共享字典缓存: " + FileUtil.formatFileSize(cacheSize);
                }
            }
        }
        
        // 缓存目录下的Chromium HTTP缓存
        File httpCacheDir = new File(context.getCacheDir(), "org.chromium.android_webview");
        if (httpCacheDir.exists()) {
            long httpCacheSize = FileUtil.getFileSize(httpCacheDir);
            size += httpCacheSize;
            String message = "Chromium HTTP缓存: " + FileUtil.formatFileSize(httpCacheSize);
        }
        
        // 缓存目录下的WebView缓存
        File oldCacheDir = new File(context.getCacheDir(), "WebView");
        if (oldCacheDir.exists()) {
            long oldCacheSize = FileUtil.getFileSize(oldCacheDir);
            size += oldCacheSize;
            String message = "WebView HTTP缓存: " + FileUtil.formatFileSize(oldCacheSize);
        }
        
        String totalMessage = "可清除的WebView缓存总大小: " + FileUtil.formatFileSize(size);

        return size;
    }
    
    /**
     * 获取WebView缓存大小字符串(异步)
     * @param context 上下文
     * @return 格式化的缓存大小
     */
    public static Flowable<String> getFormattedWebViewCacheSize(Context context) {
        return Flowable.just(context)
            .map(ctx -> FileUtil.formatFileSize(getWebViewCacheSize(ctx)))
            .compose(YxSchedulers.applySchedulers());
    }

    /**
     * 清除HTTP缓存与图片缓存(异步)
     */
    public static Flowable<Object> clearAllCacheAsync(Context context) {
        return Flowable.just(context)
            .map(ctx -> {
                // Deletes the HTTP cache, then the image cache, and emits a single true that
                // carries no size. clearAppCache calls Glide's clearDiskCache, so this map must
                // end up on a background thread through YxSchedulers.applySchedulers.
                CacheUtil.clearHttpCache();
                CacheUtil.clearAppCache(ctx);
                return true;
            })
            .compose(YxSchedulers.applySchedulers());
    }

    public static long getHttpCacheSize() {
        Cache httpCache = YxServerAPI.getInstance().getCache();
        if (httpCache != null) {
            // Measures the same directory that clearHttpCache deletes; returns 0 when no cache is
            // configured.
            return FileUtil.getFileSize(httpCache.directory());
        }
        return 0;
    }
}
