/*
 * Stores lesson-timing configuration in the injected YxSP store. saveConfig is the only write
 * path: it calls the six private setters in turn, each writing one key. The read-only properties
 * read those keys back and fall back to built-in defaults until a save has happened. The three
 * limits are Long values whose defaults are written as millisecond products. The three notice
 * times are plain Int counts.
 */
package com.allalix.hfs.fudao.datasource.channel.cache.impl

import com.allalix.hfs.fudao.datasource.channel.cache.GlobleConfigCache
import com.allalix.yxsp.YxSP

class GlobleConfigCacheImpl(private val yxSP: YxSP): GlobleConfigCache {
    /**
     *
     * 取消课程界限
     */
    private fun setCancelLessonRange(value: Long) {
        yxSP.putLong(KEY_CANCEL_LESSON_RANGE, value)
    }

    override val cancelLessonRange: Long
        get() {
            // The default is 1000L*60*60*2 = 7,200,000, which is two hours in milliseconds. The L
            // on the first factor keeps the whole product in Long arithmetic.
            return yxSP.getLong(KEY_CANCEL_LESSON_RANGE, 1000L * 60 * 60 * 2)
        }

    /**
     * 正课开始界限
     */
    private fun setBeginClassLimit(value: Long) {
        yxSP.putLong(KEY_BEGIN_CLASS_LIMIT, value)
    }

    override val beginClassLimit: Long
        get() {
            // The default is 1000L*60*30 = 1,800,000, which is thirty minutes in milliseconds.
            return yxSP.getLong(KEY_BEGIN_CLASS_LIMIT, 1000L * 60 * 30)
        }

    /**
     * 正课结束界限
     */
    private fun setEndClassLimit(value: Long) {
        yxSP.putLong(KEY_END_CLASS_LIMIT, value)
    }

    override val endClassLimit: Long
        get() {
            // This uses the same 1,800,000 default as beginClassLimit, but under its own key, so
            // the two values can differ once a config has been saved.
            return yxSP.getLong(KEY_END_CLASS_LIMIT, 1000L * 60 * 30)
        }

    /**
     * 技术支持授课通知时间
     */
    private fun setQcNoticeTime(value: Int) {
        yxSP.putInt(KEY_QC_NOTICE_TIME, value)
    }

    override val qcNoticeTime: Int
        get() {
            // Returns 5 until saveConfig has stored a value.
            return yxSP.getInt(KEY_QC_NOTICE_TIME, 5)
        }

    /**
     * 正课课前授课老师通知时间
     */
    private fun setFormalLessonNoticeTime(value: Int) {
        yxSP.putInt(KEY_FORMAL_LESSON_NOTICE_TIME, value)
    }

    override val formalLessonNoticeTime: Int
        get() {
            return yxSP.getInt(KEY_FORMAL_LESSON_NOTICE_TIME, 25)
        }

    /**
     * 试听课课前授课老师通知时间
     */
    private fun setFreeLessonNoticeTime(value: Int) {
        yxSP.putInt(KEY_FREE_LESSON_NOTICE_TIME, value)
    }

    override val freeLessonNoticeTime: Int
        get() {
            return yxSP.getInt(KEY_FREE_LESSON_NOTICE_TIME, 20)
        }

    /**
     * The parameter order differs from the order in which the properties are declared, and
     * beginClassLimit comes first. Callers passing arguments by position must follow this
     * signature, not the property layout.
     */
    override fun saveConfig(beginClassLimit: Long, endClassLimit: Long, cancelLessonRange: Long, qcNoticeTime: Int, formalLessonNoticeTime: Int, freeLessonNoticeTime: Int) {
        setBeginClassLimit(beginClassLimit)
        setEndClassLimit(endClassLimit)
        setCancelLessonRange(cancelLessonRange)
        setQcNoticeTime(qcNoticeTime)
        setFormalLessonNoticeTime(formalLessonNoticeTime)
        setFreeLessonNoticeTime(freeLessonNoticeTime)
    }


    companion object {
        /**
         * These key strings are the stored identifiers and are used exactly as spelled. Renaming
         * any of them would leave previously saved values unreachable, and reads would silently
         * return the defaults.
         */
        private const val KEY_CANCEL_LESSON_RANGE = "cancel_lessson_range"
        private const val KEY_BEGIN_CLASS_LIMIT = "begain_class_limit"
        private const val KEY_END_CLASS_LIMIT = "end_class_limit"
        private const val KEY_QC_NOTICE_TIME = "key_qc_notice_time"
        private const val KEY_FORMAL_LESSON_NOTICE_TIME = "key_formal_lesson_notice_time"
        private const val KEY_FREE_LESSON_NOTICE_TIME = "key_free_lesson_notice_time"
    }
}
