/*
 * Implements the lesson module's LessonApi service under an ARouter route path, so other modules
 * can open lesson screens, find cached playback files and enter classrooms through this one
 * object. AppInfo and UserInfoCache come lazily from Kodein, and FdClassApi comes lazily from
 * ARouter, so none is resolved until a method first needs it. Most methods hand off to download
 * utilities, curriculum fragments or activity starters. openTimeTable decides how to enter a
 * class, first by device type and then by the user's role. The video-list activity and the
 * video-list fragment are given the same set of argument keys.
 */
package com.allalix.fudao.lesson

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.base.YxBaseActivity
import com.allalix.calendar.YearMonthDay
import com.allalix.fudao.ChatNavigator
import com.allalix.fudao.LessonVideoListActivity
import com.allalix.fudao.LessonVideoListFragment
import com.allalix.fudao.api.fudao.ClassBasicInfo
import com.allalix.fudao.api.fudao.FdClassApi
import com.allalix.fudao.api.lesson.LessonApi
import com.allalix.fudao.download.DownloadManager
import com.allalix.fudao.download.DownloadUtil
import com.allalix.fudao.fortest.QuickConnectAccountHelper
import com.allalix.fudao.fudao.gcenter.GrowthCenterActivity
import com.allalix.fudao.lesson.curriculum.CurriculumAction
import com.allalix.fudao.lesson.curriculum.student.CurriculumFragment
import com.allalix.fudao.lesson.curriculum.teacher.TeacherCurriculumFragment
import com.allalix.fudao.lesson.fudaoTab.helper.CurriculumHelper
import com.allalix.fudao.lessonplan.classpackage.PackageListAdapter
import com.allalix.fudao.lessonvideo.LibVideoPlayActivity
import com.allalix.fudao.log.EventCollector
import com.allalix.fudao.util.DownloadApkUtils
import com.allalix.hfs.fudao.AppInfo
import com.allalix.hfs.fudao.DeviceType
import com.allalix.hfs.fudao.datasource.GlobalConfig
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LessonTypeDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.QuickConnectTeacherInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.RecordVideo
import com.allalix.hfs.fudao.datasource.channel.api_v2.entities.TimeTableInfo
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.getLateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.entities.LessonPackageMultipleEntity
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.yxdnaui.afdDialog2a
import java.io.File
import org.jetbrains.anko.startActivity
import org.kodein.di.direct
import org.kodein.di.generic.instance

@Route(path = "/fd_lesson/default")
class LessonApiImpl : LessonApi {

    /**
     * Resolved on first access, so the late-init Kodein container must be ready before any method
     * that reads it runs.
     */
    private val appInfo: AppInfo by lazy { getLateInitKodein().direct.instance<AppInfo>() }

    private val userInfoCache: UserInfoCache by lazy { getLateInitKodein().direct.instance<UserInfoCache>() }

    /**
     * Looked up through ARouter by interface type the first time it is used; openTimeTable is the
     * only method here that uses it.
     */
    private val fdclassApi by lazy {
        ARouter.getInstance().navigation(FdClassApi::class.java)
    }

    /**
     * Nothing is prepared when ARouter creates this service; every dependency is resolved lazily
     * instead.
     */
    override fun init(context: Context?) {

    }


    override fun launchLessonList(context: Context) {
        context.startActivity(Intent(context, GrowthCenterActivity::class.java))
    }

    override fun checkLessonState(lessonId: String, sessionId: String): Boolean {
        return DownloadUtil.isVideoDownloaded(lessonId, sessionId)
    }

    /**
     * Despite its name, this returns the absolute path where a session's playback video is cached:
     * for lessonId "L1" and sessionId "S2" it is the cache dir plus "L1/S2.mp4". Whether the file
     * exists is not checked.
     */
    override fun getLessonTitle(lessonId: String, sessionId: String): String {
        val directory = DownloadUtil.getPlaybackCacheDir()
        val file = File(directory, "$lessonId/$sessionId.mp4")
        return file.absolutePath
    }

    /**
     * Reads UserInfoCache directly instead of through the lazy field. Guests get the teacher
     * curriculum fragment and other users get the student one; both run in non-phone mode and
     * share the given navigator.
     */
    override fun getChatFragment(chatNavigator: ChatNavigator): Fragment =
            if (getLateInitKodein().direct.instance<UserInfoCache>().isGuest()) {
                TeacherCurriculumFragment().apply {
                    isPhone = false
                    this.chatNavigator = chatNavigator
                }
            } else {
                CurriculumFragment().apply {
                    setPhone(false)
                    this.chatNavigator = chatNavigator
                }
            }

    /**
     * Precondition: the fragment must implement CurriculumAction, or an IllegalArgumentException
     * is thrown instead of the date being changed.
     */
    override fun updateFragmentTime(fragment: Fragment, date: Long) {
        if (fragment is CurriculumAction) {
            fragment.changeDate(date)
        } else {
            throw IllegalArgumentException("fragment must be CurriculumAction")
        }
    }

    override fun updateLesson(enabled: Boolean, calendarCountName: String) {
        CurriculumHelper.updateCalendarSettings(enabled, calendarCountName)
    }

    /**
     * This only pauses playback downloads that are still running, and shows a toast when it does;
     * with no active download contexts it does nothing.
     */
    override fun openLessonCenter(context: Context) {
        if (DownloadManager.getDownloadContextCount() > 0) {
            DownloadManager.stopAll()
            Toast.makeText(context, "为了提升的上课的体验，回放视频已暂停！", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The timetable map is ignored.
     */
    override fun setTimeTables(it: Map<YearMonthDay, List<TimeTableInfo>>) {
    }

    override fun startLibVideoPlayActivity(context: Context, url: String, id: String, videoType: Int, title: String) {
        LibVideoPlayActivity.start(context, url, id, videoType, title)
    }

    /**
     * Anko puts each pair into the Intent as an extra. These keys match the Bundle keys in
     * getLibVideoListFragment, so the activity and the fragment read one shared argument set.
     */
    override fun startLibVideoListActivity(context: Context, ids: List<String>, subject: Int, videoTitle: String, pageTitle: String, videos: ArrayList<RecordVideo>) {
        context.startActivity<LessonVideoListActivity>(
                "lesson_video_title" to videoTitle,
                "lesson_video_ids" to ids,
                "lesson_video_videos" to videos,
                "lesson_video_subject" to subject,
                "lesson_page_title" to pageTitle
        )
    }

    /**
     * ids and videos are ArrayLists so they fit putStringArrayList and putParcelableArrayList.
     */
    override fun getLibVideoListFragment(context: Context, ids: ArrayList<String>, subject: Int, videoTitle: String, pageTitle: String, videos: ArrayList<RecordVideo>): BaseFragment {
        val fragment = LessonVideoListFragment()
        fragment.arguments = Bundle().apply {
            putStringArrayList("lesson_video_ids", ids)
            putParcelableArrayList("lesson_video_videos", videos)
            putInt("lesson_video_subject", subject)
            putString("lesson_video_title", videoTitle)
            putString("lesson_page_title", pageTitle)
        }
        return fragment
    }

    override fun createPackageAdapter(from: String): BaseQuickAdapter<LessonPackageMultipleEntity, BaseViewHolder> {
        // The cast is unchecked, so a wrong element type only fails later when the adapter binds
        // items. The adapter starts with an empty list.
        return PackageListAdapter(emptyList(), from) as BaseQuickAdapter<LessonPackageMultipleEntity, BaseViewHolder>
    }


    override fun openTimeTable(lesson: TimeTableInfo, activity: YxBaseActivity) {


        // Debug builds record the lesson's teacher for quick-connect, using the family name plus
        // the teacher suffix as the display label.
        if (GlobalConfig.isDebug) {
            QuickConnectAccountHelper.instance.addTeacherInfo(QuickConnectTeacherInfo(lesson.teacherId, lesson.teacherUsername, "${lesson.teacherFamilyName}老师"))
        }

        val classType = LessonTypeDef.parse2LessonTypeDef(lesson.lessonType)

        // A null device type skips the device check and goes straight to the role-based entry
        // below.
        val serverType = appInfo.deviceType
        if (null != serverType) {
            when (serverType) {
                // This device type always opens the preview class, keyed by teacher id with an
                // empty student id, and returns before any role check.
                DeviceType.ANDROID_HFS_P_PHONE -> {
                    val classBasicInfo = ClassBasicInfo(
                            "",
                            lesson.teacherId,
                            lesson.startTime,
                            lesson.endTime,
                            classType,
                            lesson.id)
                    fdclassApi.enterPreviewClass(
                            classBasicInfo,
                            activity)
                    return
                }
                // On this device type no class is entered; the user is sent to another app through
                // the shield dialog.
                DeviceType.ANDROID_HFS_PHONE -> {
                    EventCollector.logEvent("tab_fudao_open")
                    showShieldDialog(activity)
                    return
                }
                else -> {
                }
            }
        }

        // Guests enter the real classroom, keyed by student id and carrying the lesson's
        // courseware.
        if (userInfoCache.isGuest()) {
            val classBasicInfo = ClassBasicInfo(lesson.studentId,
                    "",
                    lesson.startTime,
                    lesson.endTime,
                    classType,
                    lesson.id)
            classBasicInfo.courseware = lesson.courseware
            fdclassApi.enterClassRoom(classBasicInfo, activity)
        } else {
            // Non-guests are keyed by teacher id, with the student id left empty.
            val classBasicInfo = ClassBasicInfo(
                    "",
                    lesson.teacherId,
                    lesson.startTime,
                    lesson.endTime,
                    classType,
                    lesson.id)
            // Preview needs both an ongoing class and admin rights; in every other case a
            // non-guest enters review.
            if (fdclassApi.isInClass() && userInfoCache.isAdmin) {
                fdclassApi.enterPreviewClass(
                        classBasicInfo,
                        activity)
            } else {
                fdclassApi.enterReviewClass(
                        classBasicInfo,
                        activity)
            }
        }

    }

    /**
     * The button label and its action depend on one install check made when the dialog is built;
     * GlobalConfig.isMock is passed to every DownloadApkUtils call as the debug flag. Installed:
     * "打开" launches the app. Not installed: "下载" logs an event and starts download and install.
     * Both actions run on the UI thread.
     */
    private fun showShieldDialog(activity: YxBaseActivity) {
        val curType = DownloadApkUtils.HFSClientType.FUDAO
        val debug = GlobalConfig.isMock
        val isFdInstall = DownloadApkUtils.isInstalled(activity, debug, curType)
        activity.afdDialog2a {
            setContent("请移步学习助手APP上课")
            positiveButton(if (isFdInstall) "打开" else "下载") {
                if (isFdInstall) {
                    activity.runOnUiThread {
                        DownloadApkUtils.launchApp(activity, debug, curType)
                    }
                } else {
                    EventCollector.logEvent("tab_fudao_download")
                    activity.runOnUiThread {
                        DownloadApkUtils.downloadAndInstall(activity, debug, curType)
                    }
                }
            }
        }.show()
    }
}
