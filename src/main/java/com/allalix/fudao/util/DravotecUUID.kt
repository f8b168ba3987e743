package com.allalix.fudao.util

import android.content.Context
import java.util.UUID

/**
 * An id of this installation for logs of a user who is not signed in: made once, then kept.
 */
class DravotecUUID(private val context: Context) {

    @Synchronized
    fun getUuid(): String {
        val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        val kept = preferences.getString(KEY_UUID, null)
        if (!kept.isNullOrEmpty()) {
            return kept
        }
        val made = UUID.randomUUID().toString()
        preferences.edit().putString(KEY_UUID, made).apply()
        return made
    }

    companion object {
        private const val PREFERENCES = "dravotec_uuid"
        private const val KEY_UUID = "uuid"
    }
}
