/*
 * Byte-level I/O helpers: reading a whole stream into memory, reading a file, writing text or a
 * stream to a path, and opening or reading Android assets. Writers create missing parent
 * directories and the file before writing. Most methods catch the IOException, log its message and
 * return null, false or an empty string; only readStream lets the exception propagate. Every
 * method that reads content goes through readStream, which buffers the entire content in memory.
 */
package com.allalix.commonlog.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ByteUtil {

    /**
     * 输入流 -> byte数组
     */
    public static byte[] readStream(InputStream stream) throws IOException {
        // Copies in 1024-byte chunks until read returns -1. An empty stream yields a zero-length
        // array. The input stream is not closed here; each caller closes its own.
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        byte[] data = new byte[1024];
        int count = -1;
        while ((count = stream.read(data)) != -1) {
            out.write(data, 0, count);
        }

        byte[] content = out.toByteArray();

        out.flush();
        out.close();

        return content;
    }

    /**
     * 根据文件获取内容的 byte 序列
     */
    public static byte[] readFileBytes(File file) {
        // Stays null on any IOException, including FileNotFoundException for a missing file.
        byte[] content = null;
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                content = readStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.d("getBytes", e.getMessage());
        }
        return content;
    }

    /**
     * 将文本写到指定的 SD 卡文件中
     */
    public static boolean writeText(String filePath, String text) {
        FileOutputStream out = null;
        try {
            File file = new File(filePath);
            // For a path with no parent component getParentFile() is null, so mkdirs throws a
            // NullPointerException that the catch below turns into a false return.
            if (!file.exists()) {
                File parent = file.getParentFile();
                parent.mkdirs();

                boolean ok = file.createNewFile();
                if (!ok) {
                    Log.d("writeText2SDCardFile", "文件删除失败");
                }
            }

            // Opening without append truncates an existing file, so the text replaces its content;
            // it is encoded as UTF-8.
            out = new FileOutputStream(file);
            //noinspection CharsetObjectCanBeUsed
            out.write(text.getBytes("utf-8"));

            // The finally block still closes the stream before this value is returned.
            return true;
        } catch (Exception e) {
            Log.d("writeText2SDCardFile", e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.d("writeText2SDCardFile", e.getMessage());
                }
            }
        }

        return false;
    }

    /**
     * 将输入流 -> SD 卡文件
     */
    public static boolean writeStream(String filePath, InputStream stream) {
        FileOutputStream out = null;
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                File parent = file.getParentFile();
                parent.mkdirs();

                boolean ok = file.createNewFile();
                if (!ok) {
                    Log.d("writeInputStream2SD", "文件删除失败");
                }
            }

            out = new FileOutputStream(file);
            // The whole input is buffered before writing; the passed stream is left open for the
            // caller to close.
            out.write(readStream(stream));

            return true;
        } catch (Exception e) {
            Log.d("writeInputStream2SD", e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.d("writeInputStream2SD", e.getMessage());
                }
            }
        }

        return false;
    }

    /**
     * context.getAssets().open(path, 1)
     */
    public static InputStream openAsset(Context context, String assetPath) {
        try {
            // The caller owns and must close the returned stream; null means the asset could not
            // be opened.
            return context.getResources().getAssets().open(assetPath, 1);
        } catch (IOException e) {
            Log.d("getAssetsStream", e.getMessage());
        }

        return null;
    }

    /**
     * 获取 assets 目录文件的文本内容
     */
    public static String readAssetText(Context context, String assetPath) {
        // Starting from an empty string means a missing or unreadable asset yields "" rather than
        // null.
        String text = "";

        try {
            InputStream stream = context.getResources().getAssets().open(assetPath, 1);
            try {
                byte[] bytes = readStream(stream);

                //noinspection CharsetObjectCanBeUsed
                text = new String(bytes, "utf-8");
            } finally {
                stream.close();
            }
        } catch (IOException e) {
            Log.d("getText", e.getMessage());
        }

        return text;
    }
}
