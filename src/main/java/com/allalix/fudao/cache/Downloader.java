/*
 * Downloads a URL into a DiskLruCache directory and returns the path of the local file, reusing a
 * cached non-empty file unless a forced download is set. Builder gathers the URL, cache directory,
 * key generator, fetcher, listener and force flag; the fetcher defaults to an HttpURLConnection
 * GET. An instance runs once: either download(callback) on a shared thread pool or downloadSync on
 * the caller's thread, and both go through doDownload. cancel() sets a volatile flag that
 * doDownload checks before starting and on each buffer it reads. When the flag is seen, doDownload
 * aborts the cache edit and returns null.
 */
package com.allalix.fudao.cache;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.allalix.fudao.exception.BaseException;
import com.allalix.fudao.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

public class Downloader {

    /**
     * A cached thread pool shared by all instances: it makes threads as needed and reuses idle
     * ones, so concurrent downloads never wait on each other.
     */
    private static ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Passed as the max size to DiskLruCache.open; entries beyond 100,000,000 bytes in total are
     * evicted, least recently used first.
     */
    private static final long MAX_CACHE_SIZE = 100 * 1000 * 1000;
    /**
     * Each cache entry holds one file, which is why every read and write uses index 0.
     */
    private static final int VALUE_COUNT = 1;
    private static final int DEFAULT_VERSION = 0;
    /**
     * Bytes copied per read; a 5000-byte body takes reads of 2048, 2048 and 904.
     */
    private static final int BUFFER_SIZE = 2048;

    private String url;
    private boolean forceDownload;
    private FileNameGenerator fileNameGenerator;
    private OnDownloadingListener downloadingListener;
    private String cacheDir;
    /**
     * Volatile because cancel() is usually called from a different thread than the worker that
     * polls this flag.
     */
    private volatile boolean canceled;
    /**
     * The source of the bytes; download and downloadSync call it only through doDownload.
     */
    @SuppressWarnings("all")
    private DataFetcher dataFetcher;
    /**
     * Guarded by synchronized(this) in download and downloadSync, so the two share one run between
     * them.
     */
    private boolean executed;

    private Downloader(Builder builder) {
        this.url = builder.url;
        this.fileNameGenerator = builder.fileNameGenerator;
        this.cacheDir = builder.cacheDir;
        this.dataFetcher = builder.dataFetcher;
        this.downloadingListener = builder.downloadingListener;
        this.forceDownload = builder.forceDownload;
    }

    public void download(Callback callback) {
        //保证download只能触发一次
        synchronized (this) {
            // A second call on the same instance, from either entry point, throws here.
            if (executed) {
                throw new IllegalStateException("Already Executed");
            }
            executed = true;
        }
        if (callback == null) {
            throw new IllegalArgumentException("callback can not be null");
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // A job canceled before it starts returns without calling either callback method.
                if (canceled) {
                    return;
                }
                try {
                    String filePath = doDownload();
                    // doDownload returns null only on its canceled paths, so with this flag check
                    // a canceled download reports to neither callback method.
                    if (filePath != null) {
                        callback.onSuccess(filePath);
                    } else {
                        if (!canceled) {
                            callback.onFailure(new BaseException("download fail:filePath is null"));
                        }
                    }
                } catch (BaseException e) {
                    // Sets the pool thread's interrupt status before reporting, so onFailure runs
                    // with that flag set. Only BaseException is caught; an unchecked exception
                    // from doDownload or from onSuccess ends the task with no callback.
                    Thread.currentThread().interrupt();
                    callback.onFailure(e);
                }
            }
        });


    }

    /**
     * Blocks the calling thread for the network fetch and the file copy, and returns null if
     * canceled.
     */
    @SuppressWarnings("all")
    public String downloadSync() throws BaseException {
        //保证downloadSync只能触发一次
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("不能重复启动");
            }
            executed = true;
        }
        return doDownload();
    }


    public boolean isCanceled() {
        return canceled;
    }


    /**
     * Opens the cache, returns a usable cached file unless forced, or else fetches and copies the
     * body into a new entry. The entry is committed and its file length checked against the
     * reported content length. The cache is closed on every path.
     */
    private String doDownload() throws BaseException {
        if (canceled) {
            return null;
        }
        DiskLruCache diskLruCache = null;
        try {
            File cacheDirectory = new File(CacheUtils.getCacheDirPath(cacheDir));
            String key = fileNameGenerator.generateFileName(url);
            // Opened per download and closed in the outer finally, with app version 1 and one
            // value per entry.
            diskLruCache = DiskLruCache.open(cacheDirectory, 1, VALUE_COUNT, MAX_CACHE_SIZE);
            // getCachedPath treats a missing or zero-length file as a miss, so an empty entry is
            // downloaded again.
            String path = getCachedPath(diskLruCache, key);
            if (path != null) {
                if (!forceDownload) {
                    return path;
                }
                // Forced download: the old file is deleted, and edit below writes the entry again.
                File file = new File(path);
                file.delete();
            }

            DiskLruCache.Editor editor = diskLruCache.edit(key);
            // Fetched only after the cache misses or the download is forced, so a cache hit makes
            // no network request.
            Response response = dataFetcher.fetch(url);
            // verifyFile later requires the saved length to equal this value exactly.
            long contentLength = response.contentLength;
            long current = 0;
            byte[] data = new byte[BUFFER_SIZE];
            InputStream inputStream = null;
            FileOutputStream fos = null;
            BufferedOutputStream bufferedOutputStream = null;
            try {
                inputStream = new BufferedInputStream(response.stream);
                fos = new FileOutputStream(editor.getFile(0));
                bufferedOutputStream = new BufferedOutputStream(fos);
                int bytesRead;
                // read runs before the cancel check, so after a cancel up to one more buffer is
                // read but not written.
                while ((bytesRead = inputStream.read(data)) != -1 && !canceled) {
                    bufferedOutputStream.write(data, 0, bytesRead);
                    current += bytesRead;
                    if (downloadingListener != null) {
                        // Runs on the downloading thread. With a 5000-byte body the calls are
                        // 2048/5000, 4096/5000 and 5000/5000.
                        downloadingListener.onProgress(current, contentLength);
                    }
                }
                // Pushes the buffered bytes into the file before commit and verifyFile look at its
                // length.
                bufferedOutputStream.flush();
                // Commit publishes the written file as the entry, and the path is then read back
                // through the cache instead of the editor.
                if (!canceled) {
                    //提交新数据
                    editor.commit();
                    String newPath = getCachedPath(diskLruCache, key);
                    verifyFile(newPath, contentLength);
                    return newPath;
                }
                // canceled: discard the partial entry
                editor.abort();
                return null;
            } catch (IOException e) {
                editor.abort();
                throw new BaseException(e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        Timber.e(e);
                    }
                }
                if (bufferedOutputStream != null) {
                    try {
                        bufferedOutputStream.close();
                    } catch (IOException e) {
                        Timber.e(e);
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        Timber.e(e);
                    }
                }
            }
        } catch (IOException e) {
            throw new BaseException(e);
        } finally {
            // Closing the cache on every path releases its journal, so the next download can open
            // the same directory.
            if (diskLruCache != null) {
                try {
                    diskLruCache.close();
                } catch (IOException e) {
                    Timber.e(e);
                }
            }
        }
    }

    /**
     * Throws if the path is empty, the file is missing, or its length differs from the expected
     * one; for example, 4096 bytes saved against 5000 expected fails with the incomplete-file
     * message.
     */
    private void verifyFile(String newPath, long contentLength) throws BaseException {
        if (newPath == null || newPath.length() == 0) {
            throw new BaseException("文件保存失败");
        }
        File file = new File(newPath);
        if (!file.exists()) {
            throw new BaseException("文件保存失败");
        }

        if (file.length() != contentLength) {
            throw new BaseException("文件不完整");
        }

    }

    /**
     * Returns null when the key has no entry or its file is missing or empty, so callers treat
     * every such case as a cache miss.
     */
    private String getCachedPath(DiskLruCache diskLruCache, String key) throws IOException {
        DiskLruCache.Value value = diskLruCache.get(key);
        if (value == null) {
            return null;
        }
        File file = value.getFile(0);
        if (file == null || !file.exists() || file.length() <= 0) {
            return null;
        }
        String path = file.getAbsolutePath();
        return path;
    }


    /**
     * Only sets the flag; it does not close the connection, and the worker stops at its next
     * check.
     */
    public void cancel() {
        canceled = true;
    }

    /**
     * Pairs the body stream with its reported length; doDownload wraps the stream and closes it in
     * its finally block.
     */
    static class Response {
        long contentLength;
        InputStream stream;

        public Response(long contentLength, InputStream stream) {
            this.contentLength = contentLength;
            this.stream = stream;
        }
    }

    public interface DataFetcher {
        Response fetch(String url) throws BaseException;
    }

    /**
     * Follows 301 and 302 by hand, at most five times, and only when Location is non-empty; any
     * other non-200 code is retried to no effect and then fails. For example, 302 then 301 then
     * 200 takes two loop passes and breaks. Only the first connection has automatic redirects
     * turned off; connections opened for a Location keep the default setting.
     */
    static class DefaultDataFetcher implements DataFetcher {

        @Override
        public Response fetch(String url) throws BaseException {
            try {
                URL curUrl = new URL(url);
                HttpURLConnection urlConnection = (HttpURLConnection) curUrl.openConnection();
                urlConnection.setInstanceFollowRedirects(false);
                urlConnection.setRequestMethod("GET");
                int responseCode = urlConnection.getResponseCode();
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    for (int i = 0; i < 5; i++) {
                        if (302 == responseCode || responseCode == 301) {
                            String location = urlConnection.getHeaderField("Location");
                            if (location != null && !location.isEmpty()) {
                                curUrl = new URL(location);
                                urlConnection.disconnect();
                                urlConnection = (HttpURLConnection) curUrl.openConnection();
                                responseCode = urlConnection.getResponseCode();
                                if (responseCode == HttpURLConnection.HTTP_OK) {
                                    break;
                                }
                            }
                        }
                    }
                }
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    urlConnection.disconnect();
                    throw new BaseException("获取数据错误");
                }
                urlConnection.connect();
                // getContentLength returns an int: -1 when the header is absent or the length
                // exceeds Integer.MAX_VALUE.
                long contentLength = urlConnection.getContentLength();
                // The connection is left open so the caller can read the stream.
                Response response = new Response(contentLength, urlConnection.getInputStream());
                return response;
            } catch (MalformedURLException e) {
                throw new BaseException(e);
            } catch (IOException e) {
                throw new BaseException(e);
            }
        }
    }

    /**
     * Defaults: cacheDir is Config.resourceDir, the key is an MD5 of the URL, the fetcher is
     * DefaultDataFetcher, forceDownload is false and there is no listener.
     */
    public static class Builder {

        private String url;
        private FileNameGenerator fileNameGenerator;
        private DataFetcher dataFetcher;
        private String cacheDir;
        private OnDownloadingListener downloadingListener;
        private boolean forceDownload;

        public Builder(String url) {
            this.url = url;
            this.cacheDir = Config.resourceDir;
            fileNameGenerator = new DefaultFileNameGenerator();
            dataFetcher = new DefaultDataFetcher();
        }

        public Builder setDataFetcher(DataFetcher dataFetcher) {
            this.dataFetcher = dataFetcher;
            return this;
        }

        public Builder setDownloadingListener(OnDownloadingListener downloadingListener) {
            this.downloadingListener = downloadingListener;
            return this;
        }


        public Builder setFileNameGenerator(FileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        public Builder setCacheDir(String cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public Builder setForceDownload(boolean forceDownload) {
            this.forceDownload = forceDownload;
            return this;
        }

        /**
         * Each call makes a new Downloader from the current fields, so one builder can produce
         * several single-use instances.
         */
        public Downloader build() {
            return new Downloader(this);
        }
    }

    public interface FileNameGenerator {
        String generateFileName(String url);
    }

    /**
     * The key is StringUtils.md5 of the whole URL, so the same URL always maps to the same cache
     * entry, and any change to the URL string gives a different one.
     */
    public static class DefaultFileNameGenerator implements FileNameGenerator {

        @Override
        public String generateFileName(String url) {
            return StringUtils.md5(url);
        }
    }

    public interface Callback {
        void onSuccess(String filePath);

        void onFailure(BaseException e);
    }

    /**
     * Called on the thread running doDownload; total is the fetcher's content length, which can be
     * -1 with the default fetcher.
     */
    public interface OnDownloadingListener {
        void onProgress(long current, long total);
    }
}
