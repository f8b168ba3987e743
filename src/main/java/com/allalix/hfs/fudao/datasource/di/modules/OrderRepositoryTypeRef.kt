/*
 * Type token for OrderRepository, read at runtime from the TypeReference superclass.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.impl.OrderRepository
import org.kodein.di.TypeReference

internal class OrderRepositoryTypeRef : TypeReference<OrderRepository>()
