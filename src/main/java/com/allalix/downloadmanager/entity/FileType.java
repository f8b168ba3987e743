/*
 * Gives each supported file extension a fixed integer code, so a type can be stored as an int and
 * turned back into its extension. Both lookups scan values() in order and stop at the first match.
 * Unmatched input falls back to DEFAULT's code 0 or its empty name.
 */
package com.allalix.downloadmanager.entity;

import android.text.TextUtils;

public enum FileType {

    DEFAULT(0, ""), TXT(1, "txt"), DOC(2, "doc"), DOCX(3, "docx"), XLS(4, "xls"), XLSX(5, "xlsx"), PPT(
            6, "ppt"), PPTX(7, "pptx"), PDF(8, "pdf"), RAR(9, "rar"), ZIP(10, "zip"), AVI(11, "avi"), MP3(
            12, "mp3"), RAR5(13, "rar5"), RMVB(14, "rmvb"), WAV(15, "wav"), WPS(16, "wps"), JPG(17,
            "jpg"), JPEG(18, "jpeg"), PNG(19, "png");

    private int    value;
    private String name;

    private FileType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static String getFileTypeName(int value) {
        String name = "";
        for (FileType type : values()) {
            if (value == type.getValue()) {
                name = type.getName();
                break;
            }
        }
        return name;
    }

    public static int getFileTypeValue(String name) {
        int value = 0;
        for (FileType type : values()) {
            // Matching is exact and case sensitive: "pdf" gives 8, while "PDF" or null gives 0.
            if (TextUtils.equals(name, type.getName())) {
                value = type.getValue();
                break;
            }
        }
        return value;
    }
}
