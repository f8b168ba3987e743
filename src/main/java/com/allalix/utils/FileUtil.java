package com.allalix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * The app's folders and file helpers. Folders are made when asked for.
 */
public final class FileUtil {

    private static final String APP_DIR = "allalix";

    private FileUtil() {
    }

    private static File made(File dir) {
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    // ---- folders ----

    /** The app's folder on shared storage (its external files folder when there is one). */
    public static File getAppFileDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return made(dir != null ? dir : context.getFilesDir());
    }

    public static File getFileDir(Context context) {
        return made(context.getFilesDir());
    }

    public static File getInternalDir(Context context) {
        return made(context.getFilesDir());
    }

    public static File getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return made(dir != null ? dir : context.getCacheDir());
    }

    public static File getImageCacheDir(Context context) {
        return made(new File(getCacheDir(context), "image"));
    }

    public static File getDownloadDir(Context context) {
        return made(new File(getAppFileDir(context), "download"));
    }

    public static String getExternalDir(Context context) {
        return getAppFileDir(context).getAbsolutePath();
    }

    public static String getPrivateFileDir(Context context) {
        return getFileDir(context).getAbsolutePath();
    }

    public static String getSdCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** The app's folder on shared storage, for callers without a context. */
    public static String getRootDir() {
        return made(new File(getSdCardPath(), APP_DIR)).getAbsolutePath();
    }

    public static String getBasePath() {
        return getRootDir();
    }

    public static String getCacheDirPath() {
        return made(new File(getRootDir(), "cache")).getAbsolutePath();
    }

    /** Where saved pictures go; ends with a separator. */
    public static String getSaveDirPath() {
        return made(new File(getRootDir(), "save")).getAbsolutePath() + File.separator;
    }

    public static File createDir(String path) {
        return made(new File(path));
    }

    /**
     * A new file name+"."+extension in dir; when it exists, name(index).extension with the next
     * free index.
     */
    public static File createFile(String name, String extension, int index, File dir) {
        made(dir);
        String fileName = index == 0 ? name + "." + extension : name + "(" + index + ")." + extension;
        File file = new File(dir, fileName);
        if (file.exists()) {
            return createFile(name, extension, index + 1, dir);
        }
        return file;
    }

    // ---- sizes and names ----

    /** The size of a file, or of everything in a folder. */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /** 0B, 512B, 1.5KB, 2.25MB, 1.1GB */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** The extension of a URL or path (without query), or defaultExtension. */
    public static String getFileExtension(String url, String defaultExtension) {
        if (TextUtils.isEmpty(url)) {
            return defaultExtension;
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot > slash && dot < path.length() - 1) {
            return path.substring(dot + 1);
        }
        return defaultExtension;
    }

    /** The MIME type of an extension ("pdf" or ".pdf"), or all types when unknown. */
    public static String getMimeType(String extension) {
        String ext = extension == null ? "" : extension.toLowerCase();
        if (ext.startsWith(".")) {
            ext = ext.substring(1);
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type != null ? type : "*/*";
    }

    // ---- deleting ----

    /** Deletes a file, or a folder with everything in it. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean deleteFiles(File folder) {
        return deleteFile(folder);
    }

    public static boolean deleteFiles(String path) {
        return !TextUtils.isEmpty(path) && deleteFile(new File(path));
    }

    // ---- content ----

    public static boolean saveBitmap(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return false;
        }
        made(file.getParentFile());
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** The bitmap as JPEG bytes of the given quality. */
    public static byte[] compressBitmap(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    /** A file's bytes in Base64, or "" when it cannot be read. */
    public static String encodeToString(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }
}
