/*
 * Type token for AccountRepository, read at runtime from the TypeReference superclass.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.impl.AccountRepository
import org.kodein.di.TypeReference

internal class AccountRepositoryTypeRef : TypeReference<AccountRepository>()
