/*
 * Declares the int codes 1 for documents and 2 for pictures as a source-only annotation, so lint
 * can flag other ints.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.support.annotation.IntDef

/**
 * Only DOCUMENT and PICTURE are accepted where this annotation is applied.
 */
@IntDef(HfsResourceTypeDef.DOCUMENT, HfsResourceTypeDef.PICTURE)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.TYPE, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
annotation class HfsResourceTypeDef {
    companion object {
        const val DOCUMENT = 1
        const val PICTURE = 2
    }
}
