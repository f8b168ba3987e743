/*
 * Holds a package plan's details as a Serializable data class with all constructor properties
 * defaulted; readResolve rebuilds each deserialized instance so the two body members stay usable.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.support.v4.util.ArrayMap

import java.io.Serializable

data class PackagePlanDetail(
        val name: String = "",
        val type: String = "scp",
        val periods: List<PackagePlanPeriods> = listOf(),
        val classLength: Int = 0,
        val totalPrice: Int = 0,
        val discountMoney: Int = 0,
        val gift: PackageGift = PackageGift(),
        val payments: List<CMBCPayment> = listOf(),
        val frequency: Int = 0,
        val duration: Int = 0,
        val services: List<PackagePlanService> = listOf(),
        val feedbacks: List<PackagePlanDetailFeedback> = listOf(),
        val picture: PackagePlanDetailPicture = PackagePlanDetailPicture(),
        val grade: String = "",
        val subject: String = "",
        val mode: String = "",
        val teachingMaterial: String = "",
        val semester: String = "",
        val studyGoalsName: String = "",
        val studyGoalsDesc: String = "",
        val subjectGoalsName: String = "",
        val subjectGoalsDesc: String = "",
        val dimension: List<LiteracyDimension> = listOf(),
        val books: List<Book> = listOf(),
        val pointSnapshots: List<PointSnapshot> = listOf()
) : Serializable {

    /**
     * Declared in the body, so equals, hashCode and copy ignore it; readResolve carries it over by
     * hand.
     */
    var serviceMills: Long = 0

    /**
     * Java serialization skips this field, so a deserialized instance holds null here until
     * readResolve replaces it.
     */
    @Transient
    val pointMap = ArrayMap<String, PointSnapshot>()

    /**
     * copy() reruns the constructor, which gives a fresh empty pointMap, then restores
     * serviceMills, which copy would otherwise reset to 0.
     */
    private fun readResolve(): Any = copy().also { it.serviceMills = serviceMills }

}
