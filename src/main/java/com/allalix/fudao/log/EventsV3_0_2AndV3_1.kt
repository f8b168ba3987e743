/*
 * Holds four course_skjm_ event id strings, a prefix also used by two ids in EventsV2_7AndV2_8.
 */
package com.allalix.fudao.log

object EventsV3_0_2AndV3_1 {

    const val courseSkjmBhyms = "course_skjm_Bhyms"

    const val courseSkjmBbshy = "course_skjm_Bbshy"

    const val courseSkjmBlshy = "course_skjm_Blshy"

    const val courseSkjmBhshy = "course_skjm_Bhshy"

}
