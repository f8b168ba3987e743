/*
 * Helpers for log files: finding the in-progress file in a folder, pulling parts out of file
 * names, decoding a file with a supplied Decoder, and reading a file as text. Name parsing assumes
 * an id between the last '&' and the last '-', and a timestamp between the last '-' and the last
 * '.'.
 */
package com.allalix.commonlog.utils;

import android.util.Log;

import com.allalix.commonlog.YxLogger;
import com.allalix.commonlog.upload.decode.Decoder;
import com.allalix.commonlog.upload.decode.LogData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

@SuppressWarnings({"WeakerAccess", "UnusedReturnValue"})
public class FileUtils {

    /**
     * 查找此类型正在使用的日志文件
     *
     * @return 正在使用的日志文件的名字
     */
    public static String findIngFileName(String folderPath) {
        // Returns null when no .ing file exists or the folder cannot be created. A missing folder
        // is created as a side effect. With several .ing files, the first in listFiles order wins.
        String name = null;

        File folder = new File(folderPath);
        boolean ok = false;

        if (folder.exists()) {
            ok = true;
        } else {
            if (folder.mkdirs()) {
                ok = true;
            }
        }

        if (ok) {
            File[] children = folder.listFiles();
            if (children != null) {
                for (File child : children) {
                    String fileName = child.getName();
                    if (FileUtils.isIngFile(fileName)) {
                        name = fileName;
                        break;
                    }
                }
            }
        }

        return name;
    }

    private static boolean isIngFile(String fileName) {
        return fileName.endsWith(".ing");
    }

    // For "app&42-1700.ing" this gives "1700", getIdFromName gives "42", and stripExtension gives
    // "app&42-1700". A name without '.' makes the end index -1, and substring throws
    // StringIndexOutOfBoundsException.
    public static String getTimestampFromName(String fileName) {
        return fileName.substring(
                fileName.lastIndexOf("-") + 1, fileName.lastIndexOf("."));
    }

    public static String getIdFromName(String fileName) {
        return fileName.substring(
                fileName.lastIndexOf("&") + 1, fileName.lastIndexOf("-"));
    }

    public static String stripExtension(String fileName) {
        return fileName.substring(0, fileName.lastIndexOf("."));
    }

    /**
     * 将日志文件解析成 LogData
     */
    public static LogData decodeFile(File file,Decoder decoder) {
        // UploadTask2 treats a null result here as an invalid file and deletes it.
        return decoder.decode(file);
    }

    /**
     * 获取文件的文本内容
     */
    public static String readFileAsString(File file) {

        // Stays null on IOException, including for a missing file.
        String content = null;

        try {
            FileInputStream in = new FileInputStream(file);
            byte[] bytes;
            try {
                bytes = ByteUtil.readStream(in);
            } finally {
                in.close();
            }

            if (bytes != null) {
                // Decodes with the platform default charset, unlike ByteUtil's explicit UTF-8.
                content = new String(bytes);
            }
        } catch (IOException e) {
            if (YxLogger.getInstance().debugEnabled) {
                Log.d("getContent", e.getMessage());
            }
        }

        return content;
    }
}
