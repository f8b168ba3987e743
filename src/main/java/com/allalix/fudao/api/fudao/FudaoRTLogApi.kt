/*
 * Defines an ARouter-provided logging contract: initLog with a template, then setting the user id,
 * toggling, flushing, uploading, clearing and closing.
 */
package com.allalix.fudao.api.fudao

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.allalix.commonlog.printer.OnLogPrinterListener
import com.allalix.commonlog.template.BaseLogTemplate

interface FudaoRTLogApi : IProvider {

    /**
     * listener defaults to null, so callers may leave it out.
     */
    fun initLog(context: Context, isDebug: Boolean, template: BaseLogTemplate, listener: OnLogPrinterListener? = null)

    fun setUserId(id: String)

    fun setLogEnabled(flag: Boolean)

    fun flushLog()

    fun uploadLog(string: String)

    fun clearLogs()

    fun closeLog()
}
