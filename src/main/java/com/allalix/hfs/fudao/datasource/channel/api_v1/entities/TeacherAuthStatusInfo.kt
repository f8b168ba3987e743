/*
 * Serializable auth-status pair whose status defaults to AUTH, so an absent value reads as
 * authenticated.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class TeacherAuthStatusInfo(
        val authStatus : Int = TeacherAuthStatusDef.AUTH,
        val needAuthDataStage : Int = 0//当老师没有认证时才有认证的步骤，1,2,3步.
) : Serializable
