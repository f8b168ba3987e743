package com.allalix.hfs.fudao.datasource.net.core

import com.allalix.hfs.fudao.datasource.channel.api.entities.StudentInfo
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

/**
 * Reads a StudentInfo whatever form its fields come in: a missing or null field keeps its default,
 * a non-text "info" is kept as its JSON text, and the "hfs"/"yqj" flags may be numbers or booleans.
 */
class StudentInfoSerializable : JsonDeserializer<StudentInfo> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): StudentInfo {
        val obj = json?.takeIf { it.isJsonObject }?.asJsonObject ?: return StudentInfo()
        return StudentInfo(obj.text("username"), obj.text("realname"), obj.text("school"), obj.text("info"),
                obj.text("gradename"), obj.text("face"), obj.flag("hfs"), obj.flag("yqj"))
    }

    private fun JsonObject.text(name: String): String {
        val element = get(name)
        return when {
            element == null || element.isJsonNull -> ""
            element.isJsonPrimitive -> element.asString
            else -> element.toString()
        }
    }

    private fun JsonObject.flag(name: String): Int {
        val element = get(name)
        if (element == null || !element.isJsonPrimitive) return -1
        val primitive = element.asJsonPrimitive
        return when {
            primitive.isBoolean -> if (primitive.asBoolean) 1 else 0
            primitive.isNumber -> primitive.asInt
            else -> primitive.asString.toIntOrNull() ?: -1
        }
    }
}
