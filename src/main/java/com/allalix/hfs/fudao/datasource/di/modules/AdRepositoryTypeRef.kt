/*
 * Type token for AdRepository, resolved at runtime from its TypeReference superclass.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.impl.AdRepository
import org.kodein.di.TypeReference

internal class AdRepositoryTypeRef : TypeReference<AdRepository>()
