package com.allalix.user.set.model

import java.io.Serializable

/**
 * Information about a permission required by the app
 */
data class PermissionInfo(
    val permission: String,
    val name: String,
    val description: String,
    val iconRes: Int = 0,
    val isGranted: Boolean = false,
    val isRequired: Boolean = true
) : Serializable {
    
    /**
     * Get permission status text
     */
    fun getStatusText(): String {
        // Returns an action label when not granted, so the text doubles as a prompt to enable the
        // permission.
        return if (isGranted) "已开启" else "去开启"
    }
}
