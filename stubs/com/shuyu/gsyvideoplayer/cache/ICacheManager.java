// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.cache.ICacheManager): where a video is read from when it
// may be cached.
package com.shuyu.gsyvideoplayer.cache;

import android.content.Context;

import java.io.File;

public interface ICacheManager {
    /** The source to play url from: a cached local copy when one is complete, else url itself. */
    String resolve(Context context, String url, File cacheDir);
}
