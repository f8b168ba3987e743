package com.allalix.hfs.credit.rangkings.eumes

/** Ranking period; type is the request value and equals the choice-menu position plus one. */
enum class TimeType(val type: Int) {
    WEEK(1),
    ALL(2)
}
