/*
 * Shows a tabbed pager of career pages, but first sends student clients with no stored phone
 * number to a bind-phone screen started for a result. Otherwise onCreate runs initData. When no
 * token is cached, initData fetches a career token and then user info before calling initView;
 * with a cached token it calls initView at once. initView picks the pages from the shield switch
 * and the stored member type. The course-guide fragment is kept so back presses reach it first.
 */
package com.allalix.career.school.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.text.TextUtils
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.allalix.career.R
import com.allalix.career.elective.fragment.ChooseCourseGuideFragment
import com.allalix.career.school.UserCareerInfoTask
import com.allalix.career.school.adapter.CareerSchoolAdapter
import com.allalix.career.school.fragment.CareerSchoolFragment
import com.allalix.career.school.fragment.VolunteerFillFragment
import com.allalix.hfs.HfsApp
import com.allalix.hfs.HfsCommonPref
import com.allalix.hfs.base.BaseActivity
import com.allalix.hfs.base.BaseFragment
import com.allalix.hfs.utils.ShieldUtil
import com.allalix.hfs.utils.UmengEvent
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.utils.DateUtils
import com.allalix.yxdnaui.afdDialog
import com.allalix.yxrequest.YxServerAPI
import com.allalix.yxrequest.users.entity.CareerToken
import com.allalix.yxrequest.users.entity.CareerWxUserInfo
import kotlinx.android.synthetic.main.activity_career_school.*

/**
 *
 * 生涯学堂界面
 */
@Route(path = "/career/school/activity/CareerSchoolActivity")
class CareerSchoolActivity : BaseActivity() {

    // Set only by addChooseCourseGuide; stays null when the page set has no course guide, so back
    // presses then go straight to the activity.
    private var chooseCourseGuideFragment: ChooseCourseGuideFragment? = null

    private var careerSchoolFragment: CareerSchoolFragment? = null

    // Handles results from any started screen: OK closes the activity and RESULT_FIRST_USER
    // reloads data and pages. A cancel closes it only when it came from the bind-phone screen, so
    // a student who backs out never sees the pages.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> finish()
            Activity.RESULT_FIRST_USER -> initData()
            Activity.RESULT_CANCELED -> {
                if (requestCode == TO_BIND_PHONE_REQUEST_CODE) {
                    finish()
                }
            }
        }
    }


    override fun onBackPressed() {
        // The guide fragment gets first refusal; the default back handling runs only when the
        // fragment is absent or returns false.
        if (chooseCourseGuideFragment == null || !chooseCourseGuideFragment!!.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_career_school)
        if (HfsApp.getInstance().isStudentClient && TextUtils.isEmpty(HfsCommonPref.getStudentPhoneNum())) {
            // LogisticsCenter.completion resolves the route so postcard.destination holds the
            // target class, which a plain Intent needs for startActivityForResult.
            val postcard = ARouter.getInstance().build("/user/activity/BindPhoneActivity")
            LogisticsCenter.completion(postcard)
            startActivityForResult(Intent(this, postcard.destination), TO_BIND_PHONE_REQUEST_CODE)
            // Returning here skips initData and the VIP reminder; onActivityResult decides what
            // happens after the bind-phone screen.
            return
        }
        initData()
        showVipDialogIfNeeded()
    }

    private fun showVipDialogIfNeeded() {
        // Member types below 1 never get the reminder.
        if (HfsCommonPref.getCareerMemberType() < 1) {
            return
        }
        val beginTimeMillis = DateUtils.parseDate(HfsCommonPref.getCareerMemberEndDate())
        // The parsed end date plus 8 hours is the moment compared against now.
        val handleTimeMillis = beginTimeMillis + 8L * 60L * 60L * 1000L
        val currentMillis = System.currentTimeMillis()
        // Remind once a day during the last week before the end date
        if (handleTimeMillis > currentMillis) {
            // Example: if that moment is 3 days ahead, 3 days is inside the 7-day window, so the
            // dialog shows unless the stored date already equals today's formatted server date.
            // Storing that date afterwards limits it to once per server day.
            if (handleTimeMillis - currentMillis < 7L * 24L * 60L * 60L * 1000L &&
                !TextUtils.equals(DateUtils.formatDate(YxServerAPI.getServerTime()), HfsCommonPref.getVipDialogShowDate())) {
                showVipDialog()
                HfsCommonPref.setVipDialogShowDate(DateUtils.formatDate(YxServerAPI.getServerTime()))
            }
        }
    }

    private fun hasValidVipStatus(): Boolean {
        return HfsCommonPref.isCareerVip() || HfsCommonPref.getCareerMemberType() >= 0
    }

    private fun showVipDialog() {
        afdDialog(this) { }.show()
    }

    private fun initData() {
        if (TextUtils.isEmpty(HfsCommonPref.getCareerToken())) {
            showProgress()
            // The user-info request runs after the token request whether or not a token came back;
            // a missing token only records an event for parent clients.
            addDisposable(UserCareerInfoTask().getCareerToken()
                .flatMap { t: YxHttpResult<*> ->
                    if (t.haveData()) {
                        HfsCommonPref.setCareerToken((t.data as CareerToken).token)
                    } else if (HfsApp.getInstance().isParentClient) {
                        UmengEvent.onEvent(this@CareerSchoolActivity, "hfs_parent_sxb_get_token_fail")
                    }
                    UserCareerInfoTask().getCareerWxUserInfo()
                }
                .subscribeWith(object : YxSubscriber<YxHttpResult<CareerWxUserInfo>>() {
                    override fun onSuccess(t: YxHttpResult<CareerWxUserInfo>) {
                        // Pages are built only when user info arrives, but the progress indicator
                        // is dismissed either way.
                        if (t.haveData()) {
                            HfsCommonPref.setCareerWxUserInfo(t.data)
                            initView()
                        }
                        dismissProgress()
                    }
                }))
        } else {
            initView()
        }
    }

    private fun initView() {
        val titles = ArrayList<String>()
        titles.add("生涯学堂")
        titles.add("选科指导")
        titles.add("志愿填报")

        // The adapter's fragment list is filled in place. With the shield on, type 0 gets one
        // page, types 1, 3 and 99 get all three, type 2 gets the first two, and any other type
        // adds none. With the shield off, all three are added.
        viewPager.adapter = CareerSchoolAdapter(supportFragmentManager, titles, ArrayList()).apply {
            val tempList = this.getFragments()
            careerSchoolFragment = CareerSchoolFragment.newInstance()
            if (ShieldUtil.isShieldOn()) {
                when (HfsCommonPref.getCareerMemberType()) {
                    0 -> tempList.add(careerSchoolFragment ?: CareerSchoolFragment.newInstance())
                    1, 3, 99 -> {
                        tempList.add(careerSchoolFragment ?: CareerSchoolFragment.newInstance())
                        addChooseCourseGuide(tempList)
                        tempList.add(VolunteerFillFragment.newInstance())
                    }
                    2 -> {
                        tempList.add(careerSchoolFragment ?: CareerSchoolFragment.newInstance())
                        addChooseCourseGuide(tempList)
                    }
                }
            } else {
                tempList.add(careerSchoolFragment ?: CareerSchoolFragment.newInstance())
                addChooseCourseGuide(tempList)
                tempList.add(VolunteerFillFragment.newInstance())
            }
        }
        tabLayout.setupWithViewPager(viewPager)
        // A limit of 3 keeps all of the at most three pages alive while swiping.
        viewPager.offscreenPageLimit = 3
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(position: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Each tab position logs its own analytics event when selected.
                when (position) {
                    0 -> UmengEvent.onEvent(context(), "sygh_zdh_Bsyxt")
                    1 -> UmengEvent.onEvent(context(), "sygh_zdh_Bxkzd")
                    2 -> UmengEvent.onEvent(context(), "sygh_zdh_Bzytb")
                }
            }
        })
        viewPager.currentItem = 0
    }

    private fun addChooseCourseGuide(tempList: MutableList<BaseFragment>) {
        // This reference lets onBackPressed forward to the guide; rerunning initView replaces it
        // with the new instance.
        chooseCourseGuideFragment = ChooseCourseGuideFragment.newInstance()
        tempList.add(chooseCourseGuideFragment!!)
    }

    companion object {
        /**
         * Matched in onActivityResult so that only a cancelled bind-phone screen closes the
         * activity.
         */
        const val TO_BIND_PHONE_REQUEST_CODE = 100
    }
}
