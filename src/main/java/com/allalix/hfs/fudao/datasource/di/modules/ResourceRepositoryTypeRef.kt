/*
 * Type token for ResourceRepository, read at runtime from the TypeReference superclass.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.impl.ResourceRepository
import org.kodein.di.TypeReference

internal class ResourceRepositoryTypeRef : TypeReference<ResourceRepository>()
