/*
 * Gson type adapters that turn a JSON null token into a fixed empty value per type. Other tokens
 * go to one typed JsonReader or JsonWriter call. NullAsEmptyAdapter handles the null token in both
 * directions. Each object below gives only its empty value and the typed read and write.
 */
package com.allalix.hfs.fudao.datasource.net.core

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Gson adapters (registerNullAdapters) that read a JSON null as the type's empty value ("", 0,
 * false) instead of null, and write values as they are.
 */
abstract class NullAsEmptyAdapter<T : Any>(private val empty: T) : TypeAdapter<T>() {
    override fun write(out: JsonWriter, value: T?) {
        if (value == null) out.nullValue() else writeValue(out, value)
    }

    override fun read(reader: JsonReader): T {
        // The null token must be consumed with nextNull before returning, or the reader stays on
        // it and the next read in the document fails.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return empty
        }
        return readValue(reader)
    }

    protected abstract fun writeValue(out: JsonWriter, value: T)
    protected abstract fun readValue(reader: JsonReader): T
}

object StringAdapter : NullAsEmptyAdapter<String>("") {
    override fun writeValue(out: JsonWriter, value: String) { out.value(value) }
    /**
     * A number token is read as its text, so 42 gives "42".
     */
    override fun readValue(reader: JsonReader): String = reader.nextString()
}

object IntAdapter : NullAsEmptyAdapter<Int>(0) {
    /**
     * Kotlin does not widen Int for JsonWriter.value, so it is passed as Long; 7 is written as 7.
     */
    override fun writeValue(out: JsonWriter, value: Int) { out.value(value.toLong()) }
    /**
     * A quoted number such as "12" also reads as 12, but a fraction such as 1.5 throws.
     */
    override fun readValue(reader: JsonReader): Int = reader.nextInt()
}

object LongAdapter : NullAsEmptyAdapter<Long>(0L) {
    override fun writeValue(out: JsonWriter, value: Long) { out.value(value) }
    override fun readValue(reader: JsonReader): Long = reader.nextLong()
}

object FloatAdapter : NullAsEmptyAdapter<Float>(0f) {
    override fun writeValue(out: JsonWriter, value: Float) { out.value(value.toDouble()) }
    /**
     * The value is read as a double and narrowed, so digits beyond Float precision are lost.
     */
    override fun readValue(reader: JsonReader): Float = reader.nextDouble().toFloat()
}

object DoubleAdapter : NullAsEmptyAdapter<Double>(0.0) {
    override fun writeValue(out: JsonWriter, value: Double) { out.value(value) }
    override fun readValue(reader: JsonReader): Double = reader.nextDouble()
}

object BooleanAdapter : NullAsEmptyAdapter<Boolean>(false) {
    override fun writeValue(out: JsonWriter, value: Boolean) { out.value(value) }
    override fun readValue(reader: JsonReader): Boolean = reader.nextBoolean()
}
