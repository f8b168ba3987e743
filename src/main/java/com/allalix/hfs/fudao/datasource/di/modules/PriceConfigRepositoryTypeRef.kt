/*
 * Type token for PriceConfigRepository, read at runtime from the TypeReference superclass.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.impl.PriceConfigRepository
import org.kodein.di.TypeReference

internal class PriceConfigRepositoryTypeRef : TypeReference<PriceConfigRepository>()
