/*
 * Type token for the toolre SuperviseClassroomRepository, resolved at runtime from its
 * TypeReference superclass.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.toolre.impl.SuperviseClassroomRepository
import org.kodein.di.TypeReference

internal class SuperviseClassroomRepositoryTypeRef : TypeReference<SuperviseClassroomRepository>()
