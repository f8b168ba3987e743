/*
 * Lists playback filter labels as Chinese string constants, and values() returns all four in a
 * fixed order with ALL first.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

@Target(AnnotationTarget.CLASS, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.TYPE)
@Retention(AnnotationRetention.SOURCE)
annotation class TeacherPlaybackTypeDef {

    companion object{
        const val ALL = "全部"
        const val FORMAL = "正式"
        const val FREE = "试听" //非正式老师
        const val NOT_BOUND = "答疑" //无关系老师


        fun values() = listOf(ALL, FORMAL, FREE, NOT_BOUND)
    }

}
