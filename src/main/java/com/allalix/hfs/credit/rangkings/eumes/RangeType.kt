package com.allalix.hfs.credit.rangkings.eumes

/** Range of a ranking: class (1), school (2) or the whole country (3). */
enum class RangeType(val dimension: Int) {
    CLASS(1),
    SCHOOL(2),
    COUNTRY(3)
}
