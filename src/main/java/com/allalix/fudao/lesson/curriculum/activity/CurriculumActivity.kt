/*
 * Shows the lesson timetable screen and puts one of two list fragments into the fragment
 * container: TeacherCurriculumFragment when the cached user is a guest, CurriculumFragment
 * otherwise. Whichever fragment is used gets the intent's lessonTime as an argument, phone mode
 * and this activity as its ChatNavigator, so its chat requests come back to showChatScreen. The
 * title bar's right view asks that fragment to jump to today, and leaving the screen goes through
 * navigateBack, which depends on the "from" extra.
 */
package com.allalix.fudao.lesson.curriculum.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.allalix.fudao.ChatNavigator
import com.allalix.fudao.api.fudao.FudaoApi
import com.allalix.fudao.api.hfs4p.HfsStatisticsProvider
import com.allalix.fudao.lesson.R
import com.allalix.fudao.lesson.curriculum.CurriculumAction
import com.allalix.fudao.lesson.curriculum.student.CurriculumFragment
import com.allalix.fudao.lesson.curriculum.teacher.TeacherCurriculumFragment
import com.allalix.hfs.fudao.AppInfo
import com.allalix.hfs.fudao.DeviceType
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.extensions.fragment.addFragment
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseActivity
import kotlinx.android.synthetic.main.activity_curriculum.*
import org.jetbrains.anko.support.v4.withArguments
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * 课程表
 */
@Route(path = "/fd_lesson/curriculumActivity")
class CurriculumActivity : BaseActivity(), ChatNavigator {

    val userInfoCache: UserInfoCache = lateInitKodein.direct.instance()
    private var appInfo: AppInfo = lateInitKodein.direct.instance()
    private val hfsDataProvider by lazy { ARouter.getInstance().navigation(HfsStatisticsProvider::class.java) }

    private var fromSource: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_curriculum)
        // A missing "from" extra becomes an empty string, so navigateBack can compare it without a
        // null check.
        this.fromSource = this.intent.getStringExtra("from") ?: ""
        afdTitleBar.leftView.onClick { navigateBack() }
        // The view event is recorded only for the two HFS phone device types; other devices log
        // nothing here.
        if (appInfo.deviceType === DeviceType.ANDROID_HFS_P_PHONE || appInfo.deviceType === DeviceType.ANDROID_HFS_PHONE) {
            hfsDataProvider.recordEvent("hfsjzb_kcb_self_show")
        }
        // Guests get the teacher fragment and everyone else gets the student fragment; each branch
        // returns the fragment so the title bar click can reach it.
        val mFragment: Fragment? = if (userInfoCache.isGuest()) {
            var fragment: Fragment? = null
            // After recreation the fragment manager has already restored the fragment, so it is
            // looked up and reused instead of a second one being added.
            if (savedInstanceState != null) {
                fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer) as TeacherCurriculumFragment?
            }
            if (fragment == null) {
                fragment = TeacherCurriculumFragment()
                addFragment(fragment, R.id.fragmentContainer)
            }
            (fragment.withArguments(
                "lessonTime" to this.intent.getLongExtra("lessonTime", System.currentTimeMillis())
            ) as TeacherCurriculumFragment).apply {
                // These settings run on every onCreate, for new and reused fragments alike. The
                // lessonTime argument set just above falls back to the current time when the
                // intent has none.
                isPhone = true
                chatNavigator = this@CurriculumActivity
            }
        } else {
            var fragment: Fragment? = null
            if (savedInstanceState != null) {
                fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer) as CurriculumFragment?
            }
            if (fragment == null) {
                fragment = CurriculumFragment()
                addFragment(fragment, R.id.fragmentContainer)
            }
            (fragment.withArguments(
                "lessonTime" to this.intent.getLongExtra("lessonTime", System.currentTimeMillis())
            ) as CurriculumFragment).apply {
                setPhone(true)
                chatNavigator = this@CurriculumActivity
            }
        }
        // The cast works because both fragment types are used as CurriculumAction here; any other
        // fragment in this slot would throw ClassCastException on click.
        afdTitleBar.rightTitleView.setOnClickListener { (mFragment as CurriculumAction).gotoToday() }
        // init runs only when ARouter returns a FudaoApi provider; a null result skips it.
        ARouter.getInstance().navigation(FudaoApi::class.java)?.init(this)
    }

    /**
     * Fragments call this through ChatNavigator, and it opens the chat route with the peer's
     * username and display name.
     */
    override fun showChatScreen(username: String, displayName: String) {
        ARouter.getInstance().build("/fd_message/chatActivity").withString("username", username)
                .withString("realname", displayName).navigation()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        navigateBack()
    }

    /**
     * Opened from "bind_activity", leaving opens the main activity route instead of only finishing
     * this screen.
     */
    private fun navigateBack() {
        if (fromSource == "bind_activity") {
            ARouter.getInstance().build("/app/mainActivity").navigation()
        } else {
            finish()
        }
    }
}
