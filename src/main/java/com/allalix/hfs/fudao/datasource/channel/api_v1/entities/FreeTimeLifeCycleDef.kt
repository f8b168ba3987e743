/*
 * Source-retained IntDef that restricts annotated ints to 1, 2 or 3 for lint checks; the
 * annotation is not kept in class files.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.support.annotation.IntDef
import kotlin.annotation.AnnotationRetention

// 可约课周期
@IntDef(FreeTimeLifeCycleDef.ONE, FreeTimeLifeCycleDef.TWO,
        FreeTimeLifeCycleDef.THREE)
@Retention(AnnotationRetention.SOURCE)
annotation class FreeTimeLifeCycleDef{
    companion object {
        const val ONE = 1
        const val TWO = 2
        const val THREE = 3

    }
}
