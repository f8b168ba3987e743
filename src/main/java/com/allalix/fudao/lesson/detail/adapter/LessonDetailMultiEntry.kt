/*
 * Pairs a section type code, head by default, with an untyped, optional payload.
 */
package com.allalix.fudao.lesson.detail.adapter

import java.io.Serializable

data class LessonDetailMultiEntry(
        val type: Int = TYPE_DETAIL_HEAD,
        val entry: Any? = null)
    : Serializable {
    companion object {

        /**
         * The four codes: head, before class, in class, after class.
         */
        const val TYPE_DETAIL_HEAD: Int = 0//头部
        const val TYPE_DETAIL_PRE: Int = 1 //课前
        const val TYPE_DETAIL_PLAYBACK: Int = 2 //课堂
        const val TYPE_DETAIL_PRACTICE: Int = 3 //课后
    }
}
