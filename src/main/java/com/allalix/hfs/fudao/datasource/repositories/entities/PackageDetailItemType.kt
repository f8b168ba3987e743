package com.allalix.hfs.fudao.datasource.repositories.entities

/**
 * The rows of a package detail page; [type] is the row's view type.
 */
enum class PackageDetailItemType(val type: Int) {
    LESSON_DETAIL_TITLE(0),
    ANALYSIS(1),
    CURRICULUM_PLANNING(2),
    LESSON_FEEDBACK(3),
    LOAD_MORE(4)
}
