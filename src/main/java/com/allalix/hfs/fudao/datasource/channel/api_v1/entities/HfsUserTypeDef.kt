/*
 * Declares source-only int codes for user roles, with helpers that normalize raw role codes and
 * turn them into Chinese labels.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.support.annotation.IntDef

@IntDef(HfsUserTypeDef.TEACHER, HfsUserTypeDef.STUDENT, HfsUserTypeDef.PARENT, HfsUserTypeDef.CONSULTANT, HfsUserTypeDef.PLANNER)
@Retention(AnnotationRetention.SOURCE)
annotation class HfsUserTypeDef {
    companion object {
        //1 老师 2 学生 3 家长 11 咨询师 12 规划师
        const val TEACHER = 1
        const val STUDENT = 2
        const val PARENT = 3
        const val CONSULTANT = 11
        const val PLANNER = 12

        /**
         * Known codes return themselves, and any other value falls back to STUDENT; for example 0
         * or 5 both return 2, so the result is indistinguishable from a real student.
         */
        fun parse2HfsUserTypeDef(type: Int): Int {
            return when (type) {
                TEACHER -> TEACHER
                STUDENT -> STUDENT
                PARENT -> PARENT
                CONSULTANT -> CONSULTANT
                PLANNER -> PLANNER
                else -> {
                    STUDENT
                }
            }
        }

        /**
         * Unlike parse2HfsUserTypeDef, an unknown code here yields an empty string instead of the
         * student label.
         */
        fun parseMsg(type: Int): String {
            return when (type) {
                TEACHER -> "老师"
                STUDENT -> "学生"
                PARENT -> "家长"
                CONSULTANT -> "咨询师"
                PLANNER -> "规划师"
                else -> ""
            }
        }
    }


}
