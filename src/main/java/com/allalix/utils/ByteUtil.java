package com.allalix.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Reading and writing whole texts: files, the app's assets and raw resources (UTF-8).
 */
public final class ByteUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private ByteUtil() {
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), UTF_8);
        }
    }

    /** An asset's text, or null when it cannot be read. */
    public static String readAssetFile(Context context, String name) {
        try {
            return read(context.getAssets().open(name));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A bundled text by name: the raw resource of that name, else the asset name or name.json.
     * Null when there is none.
     */
    public static String readString(Context context, String name) {
        int rawId = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        if (rawId != 0) {
            try {
                return read(context.getResources().openRawResource(rawId));
            } catch (IOException e) {
                return null;
            }
        }
        String text = readAssetFile(context, name);
        return text != null ? text : readAssetFile(context, name + ".json");
    }

    /** A file's text, the path taken inside the app's files folder when it is relative. Null when unreadable. */
    public static String readAsString(Context context, String path) {
        File file = new File(path);
        if (!file.isAbsolute()) {
            file = new File(context.getFilesDir(), path);
        }
        try {
            return read(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes the text to the file, making its folder; false when that fails. */
    public static boolean writeToFile(String path, String content) {
        return writeToFile(path, content == null ? new byte[0] : content.getBytes(UTF_8));
    }

    public static boolean writeToFile(String path, byte[] bytes) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean saveToFile(String path, String content) {
        return writeToFile(path, content);
    }

    public static boolean writeStringToFile(String path, String content) {
        return writeToFile(path, content);
    }
}
