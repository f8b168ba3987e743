/*
 * Type token for DMPRepository, resolved at runtime from its TypeReference superclass.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.impl.DMPRepository
import org.kodein.di.TypeReference

internal class DMPRepositoryTypeRef : TypeReference<DMPRepository>()
