/*
 * Wraps one shared Gson with default settings for parsing and serializing; a parse failure returns
 * null instead of throwing.
 */
package com.allalix.networkmodule.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * JSON to objects and back with the request layer's Gson. A text that does not parse gives null.
 */
public final class JsonUtils {

    public static final Gson gson = new GsonBuilder().create();

    private JsonUtils() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Use this overload with a TypeToken type for generic targets such as lists.
     */
    public static <T> T fromJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static String toJsonString(Object object) {
        return toJson(object);
    }
}
