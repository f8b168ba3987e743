/*
 * Type token for the impl UserRepository, read from its TypeReference superclass.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.impl.UserRepository
import org.kodein.di.TypeReference

internal class UserRepositoryTypeRef : TypeReference<UserRepository>()
