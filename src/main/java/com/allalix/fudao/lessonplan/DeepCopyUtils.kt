package com.allalix.fudao.lessonplan

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object DeepCopyUtils {
    private val gson = Gson()
    /**
     * Public because the public inline deepCopy cannot reach the private gson field directly.
     */
    fun getGson() = gson

    // Copies the object by serializing it to JSON and parsing it back.
    inline fun <reified T> deepCopy(o: T): T =
            getGson().run {
                val s = toJson(o)
                fromJson(s, object : TypeToken<T>() {}.type)
            }
}
