/*
 * Declares the lesson module's ARouter service, covering timetables, lesson state and titles, the
 * package list adapter, the chat fragment, and the video-library playback and list screens.
 * Callers reach the implementation only through this interface, so the default arguments declared
 * here apply to every call made through it. In getLibVideoListFragment, videos has no default and
 * comes last, so a caller that skips the earlier defaults must still pass it by name.
 * startLibVideoListActivity defaults it to an empty ArrayList. Both video-list methods default
 * clickPos to 1, and the playback method defaults startPosition to 1.
 */
package com.allalix.fudao.api.lesson

import android.content.Context
import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.template.IProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.base.YxBaseActivity
import com.allalix.calendar.YearMonthDay
import com.allalix.fudao.ChatNavigator
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.RecordVideo
import com.allalix.hfs.fudao.datasource.channel.api_v2.entities.TimeTableInfo
import com.allalix.hfs.fudao.datasource.repositories.entities.LessonPackageMultipleEntity
import com.allalix.hfs.fudao.mvp.BaseFragment

interface LessonApi : IProvider {
    fun openLessonCenter(context: Context)
    fun launchLessonList(context: Context)
    fun openTimeTable(info: TimeTableInfo, activity: YxBaseActivity)
    /**
     * Timetable entries are keyed by calendar day, and each key maps to that day's list of
     * entries.
     */
    fun setTimeTables(tables: Map<YearMonthDay, List<TimeTableInfo>>)
    fun updateFragmentTime(fragment: Fragment, delta: Long)
    /**
     * Returns a BaseQuickAdapter for LessonPackageMultipleEntity rows, built for the given
     * channel.
     */
    fun  createPackageAdapter( channelId: String):BaseQuickAdapter<LessonPackageMultipleEntity,BaseViewHolder>
    fun updateLesson(isLesson: Boolean, name: String)
    /**
     * This method and getLessonTitle take the same state and lessonId pair; this one answers with
     * a Boolean, the other with a title string.
     */
    fun checkLessonState(state: String, lessonId: String): Boolean
    fun getLessonTitle(state: String, lessonId: String): String
    /**
     * The caller supplies the ChatNavigator, and the result is typed only as a support Fragment.
     */
    fun getChatFragment(navigator: ChatNavigator): Fragment
    //视频库视频播放
    fun startLibVideoPlayActivity(context: Context,
                                  currentVideoId: String = "",
                                  subject: String = "",
                                  startPosition: Int = 1,
                                  pkgId:String = "")
    //课程列表
    fun getLibVideoListFragment(context: Context,
                                videoIdList: ArrayList<String> = ArrayList(),
                                clickPos: Int = 1,
                                subJect: String = "",
                                pkgId:String = "",
                                videos: ArrayList<RecordVideo>): BaseFragment

    //视频库视频播放（跳转课程列表）
    fun startLibVideoListActivity(context: Context,
                                  videoIdList: List<String> = emptyList(),
                                  clickPos: Int = 1,
                                  subJect: String = "",
                                  pkgId:String = "",
                                  videos: ArrayList<RecordVideo> = ArrayList())
}
