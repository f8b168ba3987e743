/*
 * Type token for the toolre LessonRepository, read from its TypeReference superclass.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.toolre.impl.LessonRepository
import org.kodein.di.TypeReference

internal class LessonRepositoryTypeRef : TypeReference<LessonRepository>()
