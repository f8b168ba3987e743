package com.allalix.hfs.fudao.datasource.channel.cache

/**
 * 全局配置缓存
 */
interface GlobleConfigCache {
    val beginClassLimit: Long
    val endClassLimit: Long
    val cancelLessonRange: Long
    val qcNoticeTime: Int
    val formalLessonNoticeTime: Int
    val freeLessonNoticeTime: Int

    /**
     * Writes all six values in one call, in the order of the values above.
     */
    fun saveConfig(beginClassLimit: Long, endClassLimit: Long, cancelLessonRange: Long, qcNoticeTime: Int, formalLessonNoticeTime: Int, freeLessonNoticeTime: Int)
}
