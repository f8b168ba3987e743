/*
 * Static text helpers for log display: header lists become HTML or plain lines, byte counts become
 * one-decimal unit strings, and JSON text is re-indented through the shared Gson from
 * JsonConvertor.
 */
package com.allalix.networklog.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Locale;

public class FormatUtils {

    public static String formatHeaders(List<HttpHeader> headers, boolean forDisplay) {
        String headersString = "";
        if (headers != null) {
            for (HttpHeader header : headers) {
                // Each header adds one line: with forDisplay, Accept and json give "<b>Accept:
                // </b>json<br />", otherwise "Accept: json" and a newline; a null list gives an
                // empty string.
                headersString += (forDisplay ? "<b>" : "") +header.getName() + ": " + (forDisplay ? "</b>" : "") +  header.getValue() + (forDisplay ? "<br />" : "\n");
            }
        }
        return headersString;
    }

    public static String formatByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        // Any value below the unit, negatives included, has already returned. exp is the largest
        // power of the unit that fits: 1536 with si false gives exp 1, prefix "Ki" and "1.5 KiB";
        // 1500 with si true gives "1.5 kB".
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    public static String formatJson(String json) {
        try {
            JsonParser jp = new JsonParser();
            JsonElement je = jp.parse(json);
            return JsonConvertor.getGson().toJson(je);
        } catch (Exception e) {
            return json;
        }
    }

    private static String emptyIfNull(String str) {
        return str == null ? "" : str;
    }
}
