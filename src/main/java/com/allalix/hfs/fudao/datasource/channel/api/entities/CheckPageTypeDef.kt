/*
 * A source-retained annotation holding the page-type constants HOME 0, ABOUT 1 and OTHER 2.
 */
package com.allalix.hfs.fudao.datasource.channel.api.entities

/**
 * pageType
 **/
@Retention(AnnotationRetention.SOURCE)
annotation class CheckPageTypeDef {
    companion object {
        const val HOME = 0
        const val ABOUT = 1
        const val OTHER = 2
    }
}
