/*
 * Byte and text I/O helpers for files, streams and app assets. Failures are logged with Log.d and
 * reported through return values (null, false or an empty string) rather than exceptions, except
 * readBytes, which throws.
 */
package com.allalix.networklog.printer;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ByteUtil {

    /**
     * Copies the stream in 1024-byte chunks until read returns -1; the input stream is left open
     * for the caller to close.
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        byte[] bytes = byteBuffer.toByteArray();
        byteBuffer.flush();
        byteBuffer.close();
        return bytes;
    }

    /**
     * Returns null if the file can't be opened or read; the inner finally closes the stream on
     * both paths.
     */
    public static byte[] readFileBytes(File file) {
        byte[] result = null;
        try {
            InputStream fileInput = new FileInputStream(file);
            try {
                result = readBytes(fileInput);
            } finally {
                fileInput.close();
            }
        } catch (IOException e) {
            Log.d("getBytes", e.getMessage());
        }
        return result;
    }

    /**
     * Creates missing parent directories and the file, then replaces any existing content with the
     * text as UTF-8. Returns true only after the write succeeds; a path with no parent makes
     * getParentFile null, and that exception also ends in false.
     */
    public static boolean writeText(String path, String text) {
        File file;
        FileOutputStream outputStream = null;
        try {
            file = new File(path);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                if (!file.createNewFile()) {
                    Log.d("writeText2SDCardFile", "文件删除失败");
                }
            }
            outputStream = new FileOutputStream(file);
            outputStream.write(text.getBytes("utf-8"));
            return true;
        } catch (Exception e) {
            Log.d("writeText2SDCardFile", e.getMessage());
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.d("writeText2SDCardFile", e.getMessage());
                }
            }
        }
        return false;
    }

    /**
     * Works like writeText, but readBytes first buffers the whole input in memory; the input
     * stream is not closed here.
     */
    public static boolean writeStream(String path, InputStream inputStream) {
        File file;
        FileOutputStream outputStream = null;
        try {
            file = new File(path);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                if (!file.createNewFile()) {
                    Log.d("writeInputStream2SD", "文件删除失败");
                }
            }
            outputStream = new FileOutputStream(file);
            outputStream.write(readBytes(inputStream));
            return true;
        } catch (Exception e) {
            Log.d("writeInputStream2SD", e.getMessage());
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.d("writeInputStream2SD", e.getMessage());
                }
            }
        }
        return false;
    }

    /**
     * Returns an open asset stream that the caller must close, or null when the asset can't be
     * opened.
     */
    public static InputStream openAsset(Context context, String path) {
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().getAssets().open(path, AssetManager.ACCESS_RANDOM);
        } catch (IOException e) {
            Log.d("getAssetsStream", e.getMessage());
        }
        return inputStream;
    }

    /**
     * Returns the asset decoded as UTF-8, or an empty string on any read failure; the stream is
     * closed here.
     */
    public static String readAssetText(Context context, String path) {
        String result = "";
        try {
            InputStream inputStream = context.getResources().getAssets().open(path,
                    AssetManager.ACCESS_RANDOM);
            try {
                result = new String(readBytes(inputStream), "utf-8");
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            Log.d("getText", e.getMessage());
        }
        return result;
    }

}
