/*
 * Holds four event id strings, and kf_sbjc_Bzdjc here is a different id from kf_sy_sbjc_Bzdjc in
 * EventV3_14_0.
 */
package com.allalix.fudao.log

object EventsV2_7AndV2_8 {

    const val kfSbjcBzdjc = "kf_sbjc_Bzdjc"

    const val kfSbjcBrgjc = "kf_sbjc_Brgjc"

    const val courseSkjmBmgby = "course_skjm_Bmgby"

    const val courseSkjmBmggx = "course_skjm_Bmggx"

}
