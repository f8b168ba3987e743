/*
 * Source-only annotation whose companion holds the two platform strings, pc as the default and
 * mobile.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class KbPlatformDef {
    companion object {
        const val DEFAULT = "pc"
        const val MOBILE = "mobile"
    }
}
