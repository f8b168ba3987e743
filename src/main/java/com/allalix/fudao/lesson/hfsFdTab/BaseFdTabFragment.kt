/*
 * Base fragment for a tutoring tab that ties a presenter and a network listener to the fragment
 * lifecycle and offers shared actions to subclasses. onActivityCreated registers the
 * NetworkListener and creates the HfsFdPresenter, onResume refreshes the downloaded count, and
 * onDestroyView unregisters the listener. Subclasses set pageIndex, total and followInfo, then
 * call updateRefreshState, showConnectDialog or reload. The other helpers open activities, start
 * the customer service flow, download the app, or place a phone call after a permission check.
 */
package com.allalix.fudao.lesson.hfsFdTab

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.allalix.base.YxBaseActivity
import com.allalix.fudao.KefuHelper
import com.allalix.fudao.api.lesson.LessonApi
import com.allalix.fudao.check.CheckClick
import com.allalix.fudao.download.NetworkListener
import com.allalix.fudao.fudao.gcenter.GrowthCenterActivity
import com.allalix.fudao.lesson.curriculum.activity.CurriculumActivity
import com.allalix.fudao.log.EventCollector
import com.allalix.fudao.offlinelesson.OfflineLessonActivity
import com.allalix.fudao.util.DownloadApkUtils
import com.allalix.hfs.fudao.datasource.GlobalConfig
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.FollowInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.SubjectTypeDef
import com.allalix.hfs.fudao.datasource.channel.api_v2.entities.TimeTableInfo
import com.allalix.hfs.fudao.datasource.channel.cache.GlobleConfigCache
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.utils.GranterUtils
import com.allalix.yxdnaui.afdDialog
import org.jetbrains.anko.startActivity
import org.kodein.di.direct
import org.kodein.di.generic.instance

abstract class BaseFdTabFragment : BaseFragment(), HfsFdContract.View {
    /**
     * presenter and networkListener are lateinit and set only in onActivityCreated, so reload,
     * cancelLoad, onResume and onDestroyView must not run before it.
     */
    override lateinit var presenter: HfsFdContract.Presenter
    lateinit var networkListener: NetworkListener
    protected val globleConfigCache: GlobleConfigCache = lateInitKodein.direct.instance()
    protected val mainHandler: Handler = Handler(Looper.getMainLooper())
    protected var pageIndex: Int = 0
    protected var total: Int = 0

    protected var followInfo: FollowInfo? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A new listener is created and registered on each activity creation, and onDestroyView
        // unregisters it.
        networkListener = NetworkListener(requireActivity()).apply { register() }

        presenter = HfsFdPresenter(this)
    }


    /**
     * cancelLoad runs first, then the presenter loads the downloaded count, then the main data, in
     * that order.
     */
    protected fun reload() {
        cancelLoad()
        presenter.loadDownloadedCount()
        presenter.loadData()
    }

    override fun onResume() {
        super.onResume()
        presenter.loadDownloadedCount()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        networkListener.unregister()
    }

    protected fun contactKefu() {
        val userInfoCache = lateInitKodein.direct.instance<UserInfoCache>()
        // UserInfoCache is looked up from Kodein when this is called, not held in a field like
        // globleConfigCache.
        KefuHelper.startComplaint(requireContext(), GlobalConfig.sdkAppKey, userInfoCache.deviceId, userInfoCache.sessionId)
    }

    protected fun startCurriculumActivity() {
        requireActivity().startActivity<CurriculumActivity>()
    }

    protected fun downloadFudaoApk() {
        requireActivity().runOnUiThread {
            // The cast only works if the host activity is a YxBaseActivity; isMock and the FUDAO
            // client type are passed through unchanged.
            DownloadApkUtils.launchOrDownload(requireActivity() as YxBaseActivity, GlobalConfig.isMock, DownloadApkUtils.HFSClientType.FUDAO)
        }
    }

    protected fun startOfflineLessonActivity() {
        requireActivity().startActivity<OfflineLessonActivity>()
    }

    protected fun startGrowthCenterActivity() {
        requireActivity().startActivity<GrowthCenterActivity>()
    }

    protected fun cancelLoad() {
        presenter.loadTodayLessons()
    }

    /**
     * Refresh is enabled only when total is 0 or less and pageIndex is at least 0. For example,
     * total 3 disables it, total 0 with pageIndex 0 enables it, and total 0 with pageIndex -1
     * disables it.
     */
    protected fun updateRefreshState() {
        if (total > 0) {
            refreshDelegate.enableRefresh(false)
        } else {
            if (pageIndex >= 0) {
                refreshDelegate.enableRefresh(true)
            } else {
                refreshDelegate.enableRefresh(false)
            }
        }
    }

    /**
     * Maps a subject string to its int code through SubjectTypeDef.parseReverse; how unknown
     * strings are handled is decided there.
     */
    protected fun parseSubjectType(subject: String): Int {
        return SubjectTypeDef.parseReverse(subject)
    }

    protected fun showConnectDialog() {
        // A null followInfo or type -1 shows a fixed contact dialog, and the return stops the
        // follow-up dialog from also showing.
        if (followInfo == null || followInfo?.type == -1) {
            afdDialog(requireContext()) {
                setCancelable(false)
                setDialogTitle("提示")
                setContent("请联系示例学堂\n4000-123-456")
                positiveButton("拨打") {
                    callPhone("4000-123-456")
                }
            }.show()
            return
        }
        val followData = followInfo ?: return
        afdDialog(requireContext()) {
            setCancelable(false)
            setDialogTitle("提示")
            // Type 1 picks the first role label and any other type picks the second, followed by
            // the name and, on a new line, the phone.
            setContent("请联系你们的${if (followData.type == 1) "课程顾问" else "班主任"}${followData.name}\n${followData.phone}")
            positiveButton("拨打") {
                // An empty phone shows a toast instead of dialling.
                if (!TextUtils.isEmpty(followInfo!!.phone)) {
                    callPhone(followInfo!!.phone)
                } else {
                    toast("拨打电话不能为空")
                }
            }
        }.show()
    }

    protected fun onConnectClick(lesson: TimeTableInfo) {
        // The navigation runs inside CheckClick.onClick. LessonApi is resolved through ARouter,
        // and the host activity must be a YxBaseActivity or the cast throws.
        CheckClick.onClick {
            val api = ARouter.getInstance().navigation(LessonApi::class.java)
            api.openTimeTable(lesson, activity as YxBaseActivity)
        }
    }

    /**
     * The event is logged before the permission request, so it is recorded even if CALL_PHONE is
     * refused. The ACTION_CALL intent with a tel: URI is started only inside the check callback.
     */
    private fun callPhone(phone: String) {
        EventCollector.logEvent("tab_fudao_bodadianhua")
        GranterUtils.create(requireActivity())
            .withPermissions(Manifest.permission.CALL_PHONE)
            .check {
                val data = Uri.parse("tel:${phone}")
                startActivity(Intent(Intent.ACTION_CALL, data))
            }
    }

}
