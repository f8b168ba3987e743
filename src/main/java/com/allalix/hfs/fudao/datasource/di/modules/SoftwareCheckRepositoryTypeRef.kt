/*
 * Type token for the toolre SoftwareCheckRepository, read from its TypeReference superclass.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.toolre.impl.SoftwareCheckRepository
import org.kodein.di.TypeReference

internal class SoftwareCheckRepositoryTypeRef : TypeReference<SoftwareCheckRepository>()
