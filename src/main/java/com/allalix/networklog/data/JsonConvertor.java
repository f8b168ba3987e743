/*
 * Supplies one Gson, built on first use and then reused, for pretty output: indented, lower-case
 * underscore field names, Dates through DateTypeAdapter, and no HTML escaping of characters such
 * as < or &.
 */
package com.allalix.networklog.data;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.bind.DateTypeAdapter;

import java.util.Date;

/**
 * Json调用
 */

public class JsonConvertor {
    private static Gson gson = null;

    private JsonConvertor(){

    }

    public static Gson getGson(){
        if (gson == null) {
            gson = new GsonBuilder()
                    .setPrettyPrinting()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .registerTypeAdapter(Date.class, new DateTypeAdapter())
                    .disableHtmlEscaping()
                    .create();
        }
        return gson;
    }
}
