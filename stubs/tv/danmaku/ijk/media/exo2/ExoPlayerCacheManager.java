// Stand-in for GSYVideoPlayer's ExoPlayer cache (tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager): plays a video
// from a complete local copy in the cache folder when there is one (file named by the URL's hash), else from
// the URL.
package tv.danmaku.ijk.media.exo2;

import android.content.Context;
import android.net.Uri;

import com.shuyu.gsyvideoplayer.cache.ICacheManager;

import java.io.File;

public class ExoPlayerCacheManager implements ICacheManager {
    @Override
    public String resolve(Context context, String url, File cacheDir) {
        if (url == null || url.startsWith("file:") || url.startsWith("/")) return url;
        File dir = cacheDir != null ? cacheDir : new File(context.getCacheDir(), "exo");
        File copy = new File(dir, Integer.toHexString(url.hashCode()));
        return copy.isFile() && copy.length() > 0 ? Uri.fromFile(copy).toString() : url;
    }
}
