/*
 * Supplies a Gson TypeAdapterFactory that builds an adapter for enum types. When Gson asks for an
 * adapter, create() picks the declaring enum class, and the adapter's constructor walks its
 * constants once to fill two lookup maps. Reads then turn a JSON string into a constant and writes
 * turn a constant back into its primary name. JSON null is read as Java null and written as JSON
 * null.
 */
package com.allalix.hfs.fudao.datasource.net.core;

import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class EnumHandler {
    /**
     * create() returns null for non-enum types and for Enum itself, so Gson moves on to its other
     * factories for those types.
     */
    public static final TypeAdapterFactory enumAdapterFactory = new TypeAdapterFactory() {
        @SuppressWarnings({"rawtypes", "unchecked"})
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<? super T> rawType = type.getRawType();
            if (!Enum.class.isAssignableFrom(rawType) || rawType == Enum.class) {
                return null;
            }
            // A constant with its own body is an anonymous subclass whose isEnum() is false; its
            // superclass is the declaring enum, which getEnumConstants() needs.
            if (!rawType.isEnum()) {
                rawType = rawType.getSuperclass(); // handle anonymous subclasses
            }
            return new EnumTypeAdapter(rawType);
        }
    };

    /**
     * 按 @SerializedName（含 alternate）读写枚举；未知的值读作第一个枚举常量。
     */
    private static final class EnumTypeAdapter<T extends Enum<T>> extends TypeAdapter<T> {
        /**
         * Holds primary and alternate names, while constantToValue holds only the primary one, so
         * writes always emit the primary name.
         */
        private final ArrayMap<String, T> valueToConstant = new ArrayMap<>();
        private final ArrayMap<T, String> constantToValue = new ArrayMap<>();
        private T defaultConstant = null;

        public EnumTypeAdapter(Class<T> clazz) {
            try {
                // Within one constant, alternates are put before the primary name; a string shared
                // by two constants maps to whichever constant put it last.
                for (T t : clazz.getEnumConstants()) {
                    String v = t.name();
                    SerializedName serializedName = clazz.getField(v).getAnnotation(SerializedName.class);
                    if (serializedName != null) {
                        v = serializedName.value();
                        for (String targetValue : serializedName.alternate()) {
                            valueToConstant.put(targetValue, t);
                        }
                    }
                    // getEnumConstants() returns declaration order, so the first declared constant
                    // becomes the fallback.
                    if (defaultConstant == null) {
                        defaultConstant = t;
                    }
                    valueToConstant.put(v, t);
                    constantToValue.put(t, v);
                }
            } catch (NoSuchFieldException e) {
                // Each enum constant is a public static field named by name(), so getField() is
                // expected to succeed.
                throw new AssertionError(e);
            }
        }

        @Override
        public T read(JsonReader reader) throws IOException {
            return readConstant(reader);
        }

        @Override
        public void write(JsonWriter writer, T constant) throws IOException {
            writeConstant(writer, constant);
        }

        public T readConstant(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            // JsonReader.nextString() also accepts numeric tokens, so JSON 1 is looked up as "1".
            T t = valueToConstant.get(reader.nextString());
            if (t == null) {
                return defaultConstant;
            }
            return t;
        }

        public void writeConstant(JsonWriter out, T value) throws IOException {
            // JsonWriter.value(null) writes JSON null.
            out.value(value == null ? null : constantToValue.get(value));
        }

    }
}
