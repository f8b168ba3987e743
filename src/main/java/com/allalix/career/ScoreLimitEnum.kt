package com.allalix.career

/**
 * Score limits of the query screens: syScore is the highest score a query may give (a province's
 * full gaokao score).
 */
enum class ScoreLimitEnum(val syScore: Int) {
    PROVINCE(750)
}
