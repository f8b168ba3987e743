package com.allalix.hfs.fudao.datasource.repositories.entities

import java.io.Serializable

/**
 * One row of the lesson-package list: its kind and what it shows (a package container).
 */
data class LessonPackageMultipleEntity(
        val type: LessonPackageType,
        val typeEntity: Any? = null
) : Serializable
