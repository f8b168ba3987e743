package com.allalix.hfs.fudao.extensions

import android.content.Context
import com.allalix.hfs.fudao.AppInfo
import com.allalix.hfs.fudao.DeviceType
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

/** Whether this client runs as the pad app: the fudao container's [AppInfo.deviceType] is ANDROIDPAD. */
fun Context.isPad(): Boolean = lateInitKodein.direct.instance<AppInfo>().deviceType == DeviceType.ANDROIDPAD

/** The same as [isPad], in property form. */
val Context.isTablet: Boolean get() = isPad()

/** Not the pad app. */
val Context.isPhone: Boolean get() = !isPad()
