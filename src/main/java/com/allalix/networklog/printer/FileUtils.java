/*
 * File-name parsing, zipping and log loading for the capture directory. Names are read by their
 * separators: the text after the last '-' and before the last '.' is a timestamp, the text after
 * the last '&' is an id, and the file still being written ends in .ing. loadLogs turns a file of
 * JSON lines into a Logs object whose msg is a JSON tree holding the transaction list.
 */
package com.allalix.networklog.printer;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.allalix.networklog.data.HttpTransaction;
import com.allalix.networklog.data.Msg;
import com.allalix.networklog.net.entity.Logs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 获取目录下正在写的文件
     */
    public static String findIngFileName(String directory) {
        // Creates the directory if it is missing. Returns null when that fails, when listing
        // fails, or when no name ends in .ing; if several match, the first in listFiles order
        // wins, and that order is not guaranteed.
        File dir = new File(directory);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }

        String ingName = null;
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }

        for (File file : files) {
            String name = file.getName();
            if (isIngFile(name)) {
                ingName = name;
                break;
            }
        }
        return ingName;
    }

    static boolean isIngFile(String fileName) {
        return fileName.endsWith(".ing");
    }

    /**
     * 压缩文件
     */
    public static void zipFile(File src, File dest) {
        // Writes src into dest as one entry named after src, overwriting dest. Every exception is
        // swallowed, so a failed zip gives no signal and may leave dest partial or absent.
        InputStream is = null;
        ZipOutputStream zos = null;
        try {
            is = new FileInputStream(src);
            ZipEntry zp = new ZipEntry(src.getName());
            zos = new ZipOutputStream(new FileOutputStream(dest));
            zos.putNextEntry(zp);
            byte[] buffer = new byte[200];
            int length;
            while ((length = is.read(buffer)) != -1) {
                zos.write(buffer, 0, length);
            }
            is.close();
            zos.close();
        } catch (Exception e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static String extractTimestamp(String fileName) {
        // For "ch-42.ing" this gives "42"; a name without '.' makes lastIndexOf return -1 and
        // substring throw.
        return fileName.substring(fileName.lastIndexOf("-") + 1, fileName.lastIndexOf("."));
    }

    public static String extractId(String fileName) {
        // "x&7-42.ing" gives "7".
        return fileName.substring(fileName.lastIndexOf("&") + 1, fileName.lastIndexOf("-"));
    }

    public static String stripExtension(String fileName) {
        // "42.ing" becomes "42"; a name with no '.' throws.
        return fileName.substring(0, fileName.lastIndexOf("."));
    }

    /**
     * 读取文件内容
     *
     * @param src 文件
     * @return 内容
     */
    public static Logs loadLogs(File src) {
        String content = readFileText(src);
        // A missing, unreadable or empty file yields null, which UploadTask treats as bad content
        // and deletes.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        String[] contentArray = new String[]{};
        if (content != null) {
            contentArray = content.split("\n");
        }
        List<HttpTransaction> list = new ArrayList<>();
        // Starts at index 1, so the first line never becomes a transaction. Blank lines parse to
        // null and are dropped, and so are malformed lines. A one-line file gives an empty list,
        // not null.
        for (int i = 1; i < contentArray.length; i++) {
            HttpTransaction transaction;
            try {
                transaction = new Gson().fromJson(contentArray[i], HttpTransaction.class);
            } catch (JsonParseException e) {
                continue;
            }
            if (transaction != null) {
                list.add(transaction);
            }
        }
        Msg msg = new Msg();
        msg.setList(list);
        // The list is serialized with a default Gson, so keys keep the Java field names, then
        // parsed back so that Logs carries a JsonObject rather than the Msg.
        JsonObject obj = parseJsonObject(new GsonBuilder().create().toJson(msg));
        Logs logs = new Logs();
        logs.setMsg(obj);
        return logs;
    }

    private static JsonParser parser = new JsonParser();

    public static JsonObject parseJsonObject(String jsonString) {
        // Throws IllegalStateException if the text is valid JSON but not an object.
        return parser.parse(jsonString).getAsJsonObject();
    }

    public static String readFileText(File src) {
        String text = null;
        try {
            InputStream fileInput = new FileInputStream(src);
            byte[] bytes;
            try {
                bytes = ByteUtil.readBytes(fileInput);
            } finally {
                fileInput.close();
            }
            if (bytes != null) {
                // Bytes are decoded with the platform default charset; an IOException leaves the
                // result null.
                text = new String(bytes);
            }
        } catch (IOException e) {
        }
        return text;
    }
}
