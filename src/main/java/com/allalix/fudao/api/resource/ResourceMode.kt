/*
 * Lists three resource-picker modes; the enum is Serializable, so a mode can be put into an Intent
 * or Bundle.
 */
package com.allalix.fudao.api.resource

import java.io.Serializable

enum class ResourceMode : Serializable {
    CHAT_MODE, FUDAO_MODE, TAB_MODE
}
