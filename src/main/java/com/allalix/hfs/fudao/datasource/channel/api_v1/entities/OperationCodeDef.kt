/*
 * Defines numeric-string codes for operation events and promotions, and limits annotated Strings
 * to them. @Target lets the check sit on classes, properties, parameters and type uses.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.support.annotation.StringDef
import kotlin.annotation.AnnotationRetention.SOURCE

/**
 *
 * @description 运营活动的类型
 *              注意：运营活动分为两种，一种是有独立页面的，比如学霸La 介绍，等级表等，另一种是活动，比如老带新活动等待
 *              所有的活动必须要有 独立页面，且独立页面跳转完全由前端控制
 *
 **/
@Target(AnnotationTarget.CLASS,
        AnnotationTarget.PROPERTY,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.TYPE
)
/**
 * SOURCE retention keeps the annotation out of the compiled classes, so reflection cannot read it.
 */
@Retention(SOURCE)
@StringDef(OperationCodeDef.NONE,
        OperationCodeDef.TEACHER_PRAISE,//老师+1评价
        OperationCodeDef.STUDENT_REWARD,//学生奖励
        OperationCodeDef.STUDENT_JUDGEMENT,//学生评价
        OperationCodeDef.ATTEND_CLASS,//上课场景
        OperationCodeDef.HOMEWORK_FULL_SCORE,//作业满分
        OperationCodeDef.POST_HOMEWORK_ON_TIME,//按时发作业
        OperationCodeDef.REVIEW_PLAYBACK,//回看录播
        OperationCodeDef.REVIEW_FD_REPORT,
        OperationCodeDef.WEEKLY_PERIOD_RANK,
        OperationCodeDef.INVITE_TO_SIGN_UP,
        OperationCodeDef.INVITE_TO_FREE_LESSON,
        OperationCodeDef.INVITE_TO_FORMAL_LESSON,
        OperationCodeDef.FIRST_CHARGE_TO_LIMIT)
annotation class OperationCodeDef {
    companion object {
        /**
         * NONE is "0", outside the 2xxx values that every other code uses.
         */
        const val NONE = "0"
        /**
         * Codes are Strings, so "2001" never equals the number 2001. Declared order is not numeric
         * order: for example, 2004 is declared before 2003.
         */
        const val TEACHER_PRAISE = "2001"//老师+1评价
        const val STUDENT_REWARD = "2002"//学生奖励
        const val STUDENT_JUDGEMENT = "2004"//学生评价
        const val ATTEND_CLASS = "2003"//上课场景
        const val HOMEWORK_FULL_SCORE = "2006"//作业满分
        const val POST_HOMEWORK_ON_TIME = "2005"//按时发作业
        const val REVIEW_PLAYBACK = "2007"//回顾录播
        const val REVIEW_FD_REPORT = "2008"//回顾FD总结报告
        const val WEEKLY_PERIOD_RANK = "2201"//课时周榜单

        // 大促活动
        const val INVITE_TO_SIGN_UP = "2101"  //邀请好友报名
        /**
         * Promotion codes span 2101 to 2104, apart from the 2001–2008 event codes and 2201.
         */
        const val INVITE_TO_FREE_LESSON = "2102"  //邀请好友领取体验课
        const val FIRST_CHARGE_TO_LIMIT = "2103"  //新人首单低价
        const val INVITE_TO_FORMAL_LESSON = "2104"  //邀请好友购买正式课
    }
}
