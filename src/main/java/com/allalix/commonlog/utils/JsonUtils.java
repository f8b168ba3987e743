/*
 * Wraps one shared Gson instance that formats Dates as yyyy-MM-dd, writes null fields, and routes
 * every String through StringConverter. fromJson and the convert methods return null on failure
 * instead of throwing. convertObject changes an object's type by serializing it to JSON and
 * parsing it back.
 */
package com.allalix.commonlog.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * JSON 处理.
 */
public class JsonUtils {

    /**
     * Gson instances are thread-safe, so this single instance serves all callers.
     */
    public static final Gson gson;

    static {
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd")
                .serializeNulls()
                .registerTypeAdapter(String.class, new StringConverter())
                .create();
    }

    /**
     * obj -> json-string.
     */
    public static String toJsonString(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * obj -> json-string
     */
    public static String toJsonString(Object obj, Type type) {
        return gson.toJson(obj, type);
    }

    /**
     * json-string -> obj.
     */
    public static <T> T fromJson(String json, Type type) {

        T obj;
        try {
            // Only JsonParseException is caught, a type JsonSyntaxException extends; other runtime
            // exceptions still propagate.
            obj = gson.fromJson(json, type);
        } catch (JsonParseException e) {
            Log.d("fromJson", e.getMessage());
            obj = null;
        }

        return obj;
    }

    /**
     * json-list -> obj-list.
     */
    public static <A, B> List<B> convertList(List<A> list, Class<B> type) {

        List<B> result = null;

        // A null or empty input gives null, not an empty list. Elements that fail to convert are
        // dropped, so the result can be shorter than the input.
        if (list != null && list.size() > 0) {
            result = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                B b = convertObject(list.get(i), type);
                if (b != null) {
                    result.add(b);
                }
            }
        }

        return result;
    }

    /**
     * json-obj -> obj.
     */
    public static <A, B> B convertObject(A a, Class<B> type) {
        B b = null;
        try {
            // Round-trips through JSON text, so for example a Map with a "name" key fills a name
            // field of type. Any exception is swallowed and gives null.
            String jsonStr = gson.toJson(a);
            b = gson.fromJson(jsonStr, type);
        } catch (Exception e) {
            // 转换失败时返回 null
        }

        return b;
    }

}
