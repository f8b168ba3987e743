/*
 * Adds a GsonBuilder extension that registers StringAdapter and the Int, Long, Float, Double and
 * Boolean adapters. It returns the same builder so calls can be chained.
 */
package com.allalix.hfs.fudao.datasource.net.core

import com.google.gson.GsonBuilder

/**
 * The numeric and boolean adapters are keyed on the primitive classes, so they cover fields
 * declared with those primitive types.
 */
fun GsonBuilder.registerNullAdapters(): GsonBuilder {
    return registerTypeAdapter(String::class.java, StringAdapter)
            .registerTypeAdapter(Int::class.javaPrimitiveType, IntAdapter)
            .registerTypeAdapter(Long::class.javaPrimitiveType, LongAdapter)
            .registerTypeAdapter(Float::class.javaPrimitiveType, FloatAdapter)
            .registerTypeAdapter(Double::class.javaPrimitiveType, DoubleAdapter)
            .registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanAdapter)
}
