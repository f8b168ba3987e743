/*
 * Type token for StudyPlanRepository, read at runtime from the TypeReference superclass.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.impl.StudyPlanRepository
import org.kodein.di.TypeReference

internal class StudyPlanRepositoryTypeRef : TypeReference<StudyPlanRepository>()
