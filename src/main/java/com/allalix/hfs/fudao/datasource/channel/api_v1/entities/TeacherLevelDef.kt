/*
 * Groups teacher level codes as string constants in the companion of an annotation, so callers
 * compare a level field against names such as P1_ZJ rather than raw strings. The constants are
 * listed by ascending code, not by the P number in their names.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

/**
 * SOURCE retention means the annotation serves only compile-time checks and is absent at runtime.
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.TYPE)

@Retention(AnnotationRetention.SOURCE)
annotation class TeacherLevelDef {
    companion object {
        /**
         * （临时卡，无课）
         */
        const val P0_CJ = "110"

        /**
         * （正式卡，有课）
         */
        const val P1_ZJ = "112"

        /**
         * （正式，无课）
         */
        const val P2_ZJ = "120"

        /**
         * （试听，无课）
         */
        const val P4_ZJ = "121"

        /**
         * （挂靠，无课）
         */
        const val P7_GJ = "122"

        /**
         * （临时卡，带小班课）
         */
        const val P8_TJ = "130"

        /**
         * （临时卡，带一出）
         */
        const val P9_TJ = "131"

        /**
         * 已经解聘
         */
        const val P10_TJ = "132"

        /**
         * 待入职
         */
        const val P11_JS = "140"

        /**
         * 待离职
         */
        const val P12_JS = "141"

        /**
         * 已停用
         */
        const val P13_JS = "142"

        /**
         * （原试听卡，有他方试听）
         */
        const val P3_ZJ = "180"

        /**
         * （原试听卡，班主任）
         */
        const val P5_GJ = "190"

        /**
         * （原试听卡，其他试听）
         */
        const val P6_GJ = "191"
    }
}
