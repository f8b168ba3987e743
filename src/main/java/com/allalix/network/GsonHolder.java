package com.allalix.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapterFactory;

import java.lang.reflect.Type;

/**
 * The one Gson the network layer decodes with. Type adapters registered before the first
 * getGson() (or after, which rebuilds it) take part in every decode.
 */
public final class GsonHolder {

    private static final GsonBuilder builder = new GsonBuilder();
    private static Gson gson;

    private GsonHolder() {
    }

    public static synchronized void registerJson(Type type, Object typeAdapter) {
        builder.registerTypeAdapter(type, typeAdapter);
        gson = null;
    }

    public static synchronized void registerAdapterFactory(TypeAdapterFactory factory) {
        builder.registerTypeAdapterFactory(factory);
        gson = null;
    }

    public static synchronized Gson getGson() {
        if (gson == null) {
            gson = builder.create();
        }
        return gson;
    }
}
