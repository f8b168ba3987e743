/*
 * Source-only string constraint for a point's level, paired with parseMsg, which maps a level
 * string to its Chinese tier label.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.support.annotation.StringDef
import kotlin.annotation.AnnotationRetention

@StringDef(value = [(PointLevelDef.CHAPTER), (PointLevelDef.NONE), (PointLevelDef.POINT), (PointLevelDef.SECTION)])
@Retention(AnnotationRetention.SOURCE)
annotation class PointLevelDef {
    companion object {

        /**
         * Empty string, which matches the default of Point.level.
         */
        const val NONE = ""

        /**
         * 一级导航
         */
        const val CHAPTER = "chapter"
        /**
         * 二级导航
         */
        const val SECTION = "section"
        /**
         * 三级导航
         */
        const val POINT = "point"

        /**
         * Any other string, including NONE, falls to the else branch; for example "point" gives
         * "三级" and "foo" gives "无".
         */
        fun parseMsg(t: String): String = when (t) {
            PointLevelDef.POINT -> "三级"
            PointLevelDef.CHAPTER -> "一级"
            PointLevelDef.SECTION -> "二级"
            else -> "无"
        }

    }
}
