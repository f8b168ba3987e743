/*
 * Type token for AskRepository, resolved at runtime from its TypeReference superclass.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.impl.AskRepository
import org.kodein.di.TypeReference

internal class AskRepositoryTypeRef : TypeReference<AskRepository>()
