/*
 * Type token for ConfigRepository, read at runtime from the TypeReference superclass.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.impl.ConfigRepository
import org.kodein.di.TypeReference

internal class ConfigRepositoryTypeRef : TypeReference<ConfigRepository>()
