/*
 * Defines a contract, exposed as an ARouter IProvider, for the classroom module. It covers
 * environment and app-id setup and entry into the classroom from a timetable lesson, a
 * software-check lesson or a ClassBasicInfo. It also covers version checks, class-state control,
 * logout, teacher chat and opening URLs.
 */
package com.allalix.fudao.api.fudao

import android.app.Application
import com.alibaba.android.arouter.facade.template.IProvider
import com.allalix.base.YxBaseActivity
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TeacherInfo
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.SoftwareCheckTimeTableLesson
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.TimeTableLesson
import com.allalix.hfs.fudao.mvp.BaseActivity
import io.reactivex.Flowable

interface FdClassApi : IProvider {
    /**
     * 设置环境
     */
    fun setEnvironment(application: Application, environment: Int)

    /**
     * 设置appId
     */
    fun setAppId(application: Application, appId: String)

    /**
     * 进入书房
     */
    fun openClassRoom(activity: YxBaseActivity)

    /**
     * These two entries take lesson entities directly instead of a ClassBasicInfo.
     */
    fun enterSoftwareCheckLesson(activity: YxBaseActivity, lesson: SoftwareCheckTimeTableLesson)

    fun enterTimetableLesson(activity: YxBaseActivity, lesson: TimeTableLesson)

    /**
     * Live, review and preview entry all take the same ClassBasicInfo, so the method chosen, not
     * the data, picks the mode.
     */
    fun enterClassRoom(info: ClassBasicInfo, activity: YxBaseActivity)

    fun enterReviewClass(info: ClassBasicInfo, activity: YxBaseActivity)

    fun enterPreviewClass(info: ClassBasicInfo, activity: YxBaseActivity)

    /**
     * 这里告诉书房需要检查更新啦。
     */
    fun checkVersionUpdate(): Flowable<VersionControlInfo>

    /**
     * 重新刷新课程状态
     */
    fun refreshClassStatus()

    /**
     * 退出当前课程
     */
    fun exitClassRoom()

    fun clearClassState()

    fun logout()

    /**
     * 和老师开启聊天
     */
    fun startTeacherChat(teacher: TeacherInfo, activity: BaseActivity)

    fun openUrl(url: String)

    /**
     * 是否在课中或者课中待机种
     */
    fun isInClass(): Boolean

}
