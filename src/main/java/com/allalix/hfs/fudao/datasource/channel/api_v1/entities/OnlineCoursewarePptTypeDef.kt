/*
 * Restricts annotated String values to twelve courseware page-type names. Lint rejects any other
 * literal, but a String built at runtime passes unchecked.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.support.annotation.StringDef

/**
 *
 * ppt 课件类型枚举
 *
 */
@Retention(AnnotationRetention.SOURCE)
@StringDef(
        OnlineCoursewarePptTypeDef.INTRODUCE,
        OnlineCoursewarePptTypeDef.ANALYSIS,
        OnlineCoursewarePptTypeDef.CATEGORY_POINT,
        OnlineCoursewarePptTypeDef.CATEGORY_SUMMARY,
        OnlineCoursewarePptTypeDef.END,
        OnlineCoursewarePptTypeDef.PLAN,
        OnlineCoursewarePptTypeDef.READY,
        OnlineCoursewarePptTypeDef.REVIEW,
        OnlineCoursewarePptTypeDef.STEM,
        OnlineCoursewarePptTypeDef.SUMMARY,
        OnlineCoursewarePptTypeDef.TARGET,
        OnlineCoursewarePptTypeDef.THEME
)
/**
 * Every constant below must also appear in the StringDef list above, or lint flags it when it is
 * passed to an annotated parameter.
 */
annotation class OnlineCoursewarePptTypeDef {
    companion object {
        const val INTRODUCE: String = "introduce"//导入页
        const val ANALYSIS: String = "analysis"//分析页
        const val CATEGORY_POINT: String = "category_point"//提分点页
        const val CATEGORY_SUMMARY: String = "category_summary"//提分点总结页
        const val END: String = "end"//结束页
        const val PLAN: String = "plan"//规划页 和 分层模式页合并;
        /**
         * READY and PLAN share a page comment but are distinct strings, so a match against one
         * never matches the other.
         */
        const val READY: String = "ready"//规划页
        const val REVIEW: String = "review"//回顾页
        const val STEM: String = "stem"//题板页
        const val SUMMARY: String = "summary"//总结页 会议课; 换结课上了。。。兼容
        const val TARGET: String = "target"//目标页
        const val THEME: String = "theme"//封面页
    }
}
