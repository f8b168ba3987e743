package com.allalix.fudao.bussiness.account.lessonperiod

/**
 * The lesson periods on a phone: the same page as [LessonPeriodFragment].
 */
class LessonPeriod4PhoneFragment : LessonPeriodFragment()
