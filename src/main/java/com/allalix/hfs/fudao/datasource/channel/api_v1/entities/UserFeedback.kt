/*
 * Holds one user's feedback entry: display details, tutoring totals, the reason text and
 * screenshot strings, all defaulted so a bare constructor call works.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.os.Parcelable

import java.io.Serializable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class UserFeedback(
        // 头像
        val avater: String = "",
        // 名字
        val name: String = "",
        // 辅导课时
        val fdPeriod: Int = 0,
        // 累计辅导时长
        val fdTime: Int = 0,
        // 反馈理由
        val reason: String = "",
        // 截图
        val screenshots: List<String> = listOf()
) : Parcelable, Serializable
