package com.allalix.hfs.credit.rangkings.eumes

/** Who is ranked: single students (1) or groups (2). */
enum class PeopleType(val type: Int) {
    PERSON(1),
    GROUP(2)
}
