/*
 * Each call returns a Flowable of the server's HfsResult wrapper. The detail call needs both the
 * plan id and the id of the package within it.
 */
package com.allalix.hfs.fudao.datasource.repositories

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PackagePlanDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PackagePlanResult
import io.reactivex.Flowable

/**
 * Tutoring package plans: the list and one package's detail.
 */
interface PackagePlanDataSource {

    fun getPackagePlanList(): Flowable<HfsResult<PackagePlanResult>>

    fun getPackagePlanDetail(planId: String, packageId: String): Flowable<HfsResult<PackagePlanDetail>>
}
