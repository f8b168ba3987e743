/*
 * Type token for PackagePlanRepository, read at runtime from the TypeReference superclass.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.impl.PackagePlanRepository
import org.kodein.di.TypeReference

internal class PackagePlanRepositoryTypeRef : TypeReference<PackagePlanRepository>()
