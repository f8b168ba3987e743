/*
 * Reports a custom analytics event whose single parameter, under the key type, combines the
 * student's grade bucket, membership and an optional value. Grades one through six collapse into
 * one primary-school label, other grades pass through as stored, and non-real students get a
 * virtual-student label.
 */
package com.allalix.hfs.utils

import android.content.Context
import com.allalix.hfs.preference.StudentInfoSPCache

object UmengEventParamsUtil {

    private val paramKey = "type"


    /**
     * 上报自定义事件的时候，带上学生的年级和是否为会员
     * @param value 该参数为可选参数，如填入则上报"年级-[会员/非会员]-参数"，若不填入则上报"年级-[会员/非会员]"
     */
    fun reportEvent(context: Context, event: String?, value: String?) {
        // Null or empty events are dropped without reporting.
        if (event.isNullOrEmpty()) {
            return
        }

        val elementrarySchoolGrade = arrayOf("一年级", "二年级", "三年级", "四年级", "五年级", "六年级")

        var realStudent = if (StudentInfoSPCache.isRealStudent()) {
            if (elementrarySchoolGrade.contains(StudentInfoSPCache.getSGrade())) {
                "小学"
            } else {
                StudentInfoSPCache.getSGrade()
            }
        } else {
            "虚拟学生"
        }
        var vipType = if (StudentInfoSPCache.isMember()) {
            "会员"
        } else {
            "非会员"
        }

        realStudent = realStudent + "-" + vipType

        // Example: a real student in 三年级 who is a member, with value x, gives 小学-会员-x; with a null
        // value it gives 小学-会员.
        realStudent = if (value.isNullOrEmpty()) {
            realStudent
        } else {
            "$realStudent-$value"
        }

        val paramMap = hashMapOf<String, Any>().apply {
            put(paramKey, realStudent)
        }

        UmengEvent.onEvent(context, event, paramMap)
    }

    fun onEvent(context: Context, event: String?, value: String?) = reportEvent(context, event, value)
}
