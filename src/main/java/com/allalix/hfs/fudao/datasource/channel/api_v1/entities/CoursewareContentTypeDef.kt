/*
 * Content type codes: the constants are plain compile-time ints, while the annotation itself is
 * dropped after compilation.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

/**
 * content的类型
 */
@Retention(AnnotationRetention.SOURCE)
annotation class CoursewareContentTypeDef {
    companion object {
        /**
         * 只有questionDetail
         */
        const val JSON = 1

        /**
         * http 的图片地址
         */
        const val PIC = 2
    }
}
