/*
 * Shows the phone homework list in one container and routes taps on list items to other screens
 * according to the item's homeworkType. It is registered under a router path so it can be opened
 * by route as well as by intent. On a fresh start it creates the list fragment, attaches the click
 * handler and adds it; onSaveInstanceState writes nothing.
 */
package com.allalix.fudao.homework.activity

import android.annotation.SuppressLint
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.homework.R
import com.allalix.fudao.homework.list.PhoneHomeworkListFragment
import com.allalix.hfs.fudao.extensions.fragment.addFragment
import com.allalix.hfs.fudao.mvp.BaseActivity

@Route(path = "/fd_homework/homeworkListActivity")
class HomeworkListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_fragment_with_no_title_bar)

        val containerId = R.id.fragmentContainer
        // If a fragment is found here it is kept as is, and onItemClick is assigned only in the
        // creation branch below.
        var fragment: PhoneHomeworkListFragment? = if (savedInstanceState != null) {
            supportFragmentManager.findFragmentById(containerId) as PhoneHomeworkListFragment?
        } else {
            null
        }
        if (fragment == null) {
            fragment = PhoneHomeworkListFragment()
            // homeworkType 1 and 4 open DoHomeworkActivity. Types 2 and 3 both open
            // HomeworkReportActivity and differ only in the event they log. Any other type does
            // nothing.
            fragment.onItemClick = {
                when (it.homeworkType) {
                    1 -> {
                        //未完成的作业
                        BossLogCollector.run {
                            // Types 1 to 3 each log their event before navigating; type 4 logs
                            // none.
                            logEvent("zyb_wwclb_zzy_click")
                        }
                        DoHomeworkActivity.startHomework(this, it.id, it.name)
                    }
                    2//难度评估
                    -> {
                        BossLogCollector.run {
                            logEvent("fx_ywczyym_wpg_click")
                        }
                        HomeworkReportActivity.start(it.id, it.name, this)
                    }
                    3//查看报告
                    -> {
                        BossLogCollector.run {
                            logEvent("fx_ywczyym_ckbg_cliclk")
                        }
                        HomeworkReportActivity.start(it.id, it.name, this)
                    }
                    4// 已点评
                    -> {
                        DoHomeworkActivity.startHomework(this, it.id, it.name)
                    }
                }
            }
            addFragment(fragment, containerId)
        }
    }

    // Nothing is saved, so fragments are not restored after process death
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle?) {
    }

}
