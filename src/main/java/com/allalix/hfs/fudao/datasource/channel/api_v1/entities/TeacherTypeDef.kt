/*
 * Defines three teacher-type Int codes, 1 to 3; SOURCE retention keeps the annotation out of
 * compiled classes.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

@Retention(AnnotationRetention.SOURCE)
annotation class TeacherTypeDef {
    companion object {
        const val NORMAL = 1
        const val TIYAN = 2
        const val HUIXUE = 3
    }
}
