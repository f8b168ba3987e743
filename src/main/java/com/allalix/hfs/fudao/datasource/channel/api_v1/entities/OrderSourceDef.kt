/*
 * String constants held in the companion of an annotation kept only in source.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

@Retention(AnnotationRetention.SOURCE)
annotation class OrderSourceDef {
    companion object {
        const val APP = "app"
        const val WEB = "web"
        const val HUIXUE = "huixue"
        const val BACKSTAGE = "backstage"
        /**
         * Its value is "transform", not "transfer", so match against the value.
         */
        const val TRANSFER = "transform"
        const val CHANGE = "change"
    }
}
