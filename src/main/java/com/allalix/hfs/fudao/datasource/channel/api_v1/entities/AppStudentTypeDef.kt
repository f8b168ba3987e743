/*
 * Integer codes 1 to 3 for student account kinds, held as constants on a source-only annotation.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

@Retention(AnnotationRetention.SOURCE)
annotation class AppStudentTypeDef {
    companion object {
        //新用户
        const val NEW_USER = 1
        //试听用户
        const val AUDITION_USER = 2
        //正式用户
        const val OFFICIAL_USER = 3
    }
}
