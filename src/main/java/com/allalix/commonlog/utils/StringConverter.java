/*
 * Gson adapter for String values, registered in JsonUtils. On output, null and any case variant of
 * the text "null" are written as an empty string; on input, the element's primitive value is
 * returned as a string.
 */
package com.allalix.commonlog.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

class StringConverter implements JsonDeserializer<String>, JsonSerializer<String> {

    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        return deserializeString(json, typeOfT, context);
    }

    @Override
    public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
        return serializeString(src, typeOfSrc, context);
    }

    public JsonElement serializeString(String src, Type typeOfSrc, JsonSerializationContext context) {
        // For example, "NULL" and "null" both serialize as "", while "nullable" is kept unchanged.
        return new JsonPrimitive(src == null || src.equalsIgnoreCase("null") ? "" : src);
    }

    public String deserializeString(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // Numbers and booleans become their text, so 12 gives "12". An object or array is not a
        // primitive, and getAsJsonPrimitive throws IllegalStateException for it.
        return json.getAsJsonPrimitive().getAsString();
    }

}
