/*
 * Declares the app-update service exposed through ARouter. It fetches upgrade info and version
 * status as RxJava Flowables of HfsResult, checks for updates manually or automatically, and
 * downloads, ignores or cancels an update.
 */
package com.allalix.fudao.api.setting

import android.app.Activity
import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider
import com.allalix.base.YxBaseActivity
import com.allalix.hfs.fudao.datasource.channel.api.entities.UpgradeInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult

import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.disposables.CompositeDisposable

interface VersionCheckApi : IProvider {
    fun cancelUpdate()
    fun downloadUpdate()
    fun openDownloadPage(activity: Context, name: String, message: String)
    /**
     * emitter defaults to null, so callers that have no Boolean Flowable to feed can omit it.
     */
    fun checkUpdate(activity: Context, errCallback: CompositeDisposable, manual: Boolean, showResult: Boolean,
                    emitter: FlowableEmitter<Boolean>? = null)

    fun fetchUpgradeInfo(): Flowable<HfsResult<UpgradeInfo>>
    fun isForceUpdate(): Boolean
    fun ignoreUpdate()
    fun hasNewVersion(): Boolean
    fun showUpgradeDialog(activity: YxBaseActivity, callBack: (one: Int, two: Int) -> Unit)
    fun fetchVersionStatus(): Flowable<HfsResult<Any?>>
    /**
     * Unlike checkUpdate, this reports through a returned Flowable<Boolean> instead of an emitter
     * parameter.
     */
    fun checkUpdateFlow(activity: Activity, errCallback: CompositeDisposable): Flowable<Boolean>
}
