/*
 * Type token for KbpRepository, resolved at runtime from its TypeReference superclass.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.impl.KbpRepository
import org.kodein.di.TypeReference

internal class KbpRepositoryTypeRef : TypeReference<KbpRepository>()
