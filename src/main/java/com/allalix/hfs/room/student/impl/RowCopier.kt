package com.allalix.hfs.room.student.impl

import com.allalix.networkmodule.utils.JsonUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Copies a server entity into a row of the student database and back, field by field by name.
 * The named columns hold as JSON text what the entity holds as objects or lists; the row's own
 * id is not copied either way.
 */
internal object RowCopier {

    fun <T> toRow(entity: Any, rowClass: Class<T>, vararg jsonColumns: String): T {
        val tree = JsonUtils.gson.toJsonTree(entity).asJsonObject
        tree.remove("id")
        jsonColumns.forEach { name ->
            val value = tree.get(name)
            if (value != null && !value.isJsonNull) {
                tree.addProperty(name, JsonUtils.gson.toJson(value))
            }
        }
        return JsonUtils.gson.fromJson(tree, rowClass)
    }

    fun <T> fromRow(row: Any, entityClass: Class<T>, vararg jsonColumns: String): T =
        JsonUtils.gson.fromJson(rowTree(row, *jsonColumns), entityClass)

    fun rowTree(row: Any, vararg jsonColumns: String): JsonObject {
        val tree = JsonUtils.gson.toJsonTree(row).asJsonObject
        tree.remove("id")
        jsonColumns.forEach { name ->
            val value = tree.get(name)
            if (value != null && value.isJsonPrimitive) {
                tree.add(name, JsonParser().parse(value.asString))
            }
        }
        return tree
    }
}
