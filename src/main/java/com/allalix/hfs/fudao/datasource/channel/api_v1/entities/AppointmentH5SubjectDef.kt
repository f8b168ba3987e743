/*
 * Subject codes held in the companion of a source-only annotation, with helpers that map each code
 * to its Chinese subject name and back.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

@Retention(AnnotationRetention.SOURCE)
annotation class AppointmentH5SubjectDef {

    companion object {
        const val ENGLISH = 3
        const val CHEMISTRY = 5
        const val PHYSICS = 6
        const val MATHEMATICS = 20
        const val CHINESE = 21
        const val BIOLOGY = 27

        /**
         * Unknown codes, including 0, give an empty string.
         */
        fun parseMsg(@AppointmentH5SubjectDef status: Int) =
                when (status) {
                    ENGLISH -> "英语"
                    CHEMISTRY -> "化学"
                    PHYSICS -> "物理"
                    MATHEMATICS -> "数学"
                    CHINESE -> "语文"
                    BIOLOGY -> "生物"
                    else -> ""
                }

        /**
         * Only exact matches count, e.g. 数学 gives 20. Unmatched text gives 0, which parseMsg turns
         * back into an empty string.
         */
        fun parseReverse(s: String) =
                when (s) {
                    "英语" -> ENGLISH
                    "化学" -> CHEMISTRY
                    "物理" -> PHYSICS
                    "数学" -> MATHEMATICS
                    "语文" -> CHINESE
                    "生物" -> BIOLOGY
                    else -> 0
                }

    }
}
