/*
 * Groups teacher pay items into Int codes and limits annotated Ints to the IntDef list. Fee
 * deductions use 100–104, while rankings, allowances, bonuses, base salary, subsidies and
 * settlement share 1001–1014.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.support.annotation.IntDef

/**
 * Only lint enforces this list, so at runtime any Int can still reach an annotated parameter or
 * property.
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(
        OperationType.TEACHER_FEE_DEDUCT_CANCEL_LESSON,
        OperationType.TEACHER_FEE_DEDUCT_ABNORMAL_LESSON,
        OperationType.TEACHER_FEE_DEDUCT_LESSON_REFUND,
        OperationType.TEACHER_FEE_DEDUCT_EA_PUNISH,
        OperationType.AUDITION_GET_BILL,
        OperationType.STUDENT_REMAIN,
        OperationType.GRAND_CUMULATIVE,
        OperationType.MONTHLY_CUMULATIVE,
        OperationType.SPECIAL_DAYS_ALLOWANCE,
        OperationType.SPECIAL_TIME_TEACHING,
        OperationType.YEAR_END_BONUS,
        OperationType.YEAR_MIDDLE_BONUS,
        OperationType.STUDENT_ABSENTEEISM_SUBSIDY,
        OperationType.ABNORMAL_CANCELLATION_OF_COURSE_SUBSIDY,
        OperationType.SUBSIDY_AFTER_AUDITION,
        OperationType.COURSE_LOG_PENALTY,
        OperationType.RESPONSIBILITY_BASE_SALARY,
        OperationType.MONTHLY_SETTLEMENT
)
/**
 * Numbering does not follow source order: RESPONSIBILITY_BASE_SALARY is 1013 yet sits between the
 * 1008 and 1009 entries. A new code must be checked against every existing value.
 */
annotation class OperationType {
    companion object {
        //课酬相关的
        const val TEACHER_FEE_DEDUCT_CANCEL_LESSON = 100     //课酬扣款相关
        const val TEACHER_FEE_DEDUCT_ABNORMAL_LESSON = 101  //课酬扣款相关
        const val TEACHER_FEE_DEDUCT_LESSON_REFUND = 102    //课酬扣款相关
        const val TEACHER_FEE_DEDUCT_EA_PUNISH = 103    //评价罚款人数问题
        const val TEACHER_FEE_EVALUATION_PUNISHMENT = 104    //评价罚款言语问题

        //排行榜相关的
        const val AUDITION_GET_BILL = 1001  //试听课获取gb
        const val STUDENT_REMAIN = 1002         //带新
        const val GRAND_CUMULATIVE = 1003       //累积量达标奖励
        const val MONTHLY_CUMULATIVE = 1004    //月累计奖励

        //津贴相关的
        const val SPECIAL_DAYS_ALLOWANCE = 1005         //特殊日期津贴
        const val SPECIAL_TIME_TEACHING = 1006          //特殊时间授课

        //绩效奖励相关的
        const val YEAR_END_BONUS = 1007  //年末奖
        const val YEAR_MIDDLE_BONUS = 1008    //年中奖

        //固定工资相关
        const val RESPONSIBILITY_BASE_SALARY = 1013   //责任底薪


        //补贴相关
        const val STUDENT_ABSENTEEISM_SUBSIDY = 1009        //学生缺勤补贴
        const val ABNORMAL_CANCELLATION_OF_COURSE_SUBSIDY = 1010      //非正常取消课补贴
        const val SUBSIDY_AFTER_AUDITION = 1011              //待试听确认补贴
        const val COURSE_LOG_PENALTY = 1012                  //课程记录校对罚款
        /**
         * This is the highest value in use, 1014, one above RESPONSIBILITY_BASE_SALARY at 1013.
         */
        const val MONTHLY_SETTLEMENT = 1014                  //月结
    }
}
