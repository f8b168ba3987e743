/*
 * Declares user lookups: brief user info and three yes/no checks, general validity, permission for
 * a given source and enablement for given functions, each wrapped in HfsResult.
 */
package com.allalix.hfs.fudao.datasource.repositories.toolre

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.UserEasyInfo

import io.reactivex.Flowable

/**
 * @Description:     用户Repository
 */
interface UserDataSource {

    fun getUserEasyInfo(): Flowable<HfsResult<UserEasyInfo>>

    fun isUserValid(): Flowable<HfsResult<Boolean>>

    fun isUserAllowed(source: String): Flowable<HfsResult<Boolean>>

    fun isUserEnabled(functions: String): Flowable<HfsResult<Boolean>>
}
