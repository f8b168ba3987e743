// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.cache.CacheFactory): which cache manager the next video
// uses (a global setting).
package com.shuyu.gsyvideoplayer.cache;

public class CacheFactory {
    private static Class<? extends ICacheManager> cacheManager;

    public static void setCacheManager(Class<? extends ICacheManager> manager) {
        cacheManager = manager;
    }

    /** A new cache manager of the chosen kind, or null if none was chosen or it cannot be made. */
    public static ICacheManager getCacheManager() {
        if (cacheManager == null) return null;
        try {
            return cacheManager.newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
