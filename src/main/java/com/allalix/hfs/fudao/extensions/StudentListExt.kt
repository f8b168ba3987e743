package com.allalix.hfs.fudao.extensions

import android.app.Activity
import com.allalix.hfs.fudao.AppInfo
import com.allalix.hfs.fudao.DeviceType
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * Whether this client has a list of students to choose from: the parent client
 * ([DeviceType.ANDROID_HFS_P_PHONE]) with a bound child.
 */
fun Activity.checkStudentListExist(): Boolean =
        lateInitKodein.direct.instance<AppInfo>().deviceType == DeviceType.ANDROID_HFS_P_PHONE &&
                lateInitKodein.direct.instance<UserInfoCache>().isBound
