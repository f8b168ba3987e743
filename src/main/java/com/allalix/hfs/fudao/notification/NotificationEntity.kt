/*
 * Holds the data for one notification; the pending intent is optional and defaults to null.
 */
package com.allalix.hfs.fudao.notification

import android.app.PendingIntent

data class NotificationEntity(
        val smallIcon: Int,
        val tinker: String,
        val title: String,
        val content: String,
        val autoCancel: Boolean,
        val important: Boolean,
        val intent: PendingIntent? = null
)
