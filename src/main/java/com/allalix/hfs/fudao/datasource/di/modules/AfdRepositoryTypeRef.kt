/*
 * Type token for AfdRepository, resolved at runtime from its TypeReference superclass.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.impl.AfdRepository
import org.kodein.di.TypeReference

internal class AfdRepositoryTypeRef : TypeReference<AfdRepository>()
