/*
 * Routed activity that shows tuition pages in a ViewPager whose setup depends on whether the
 * cached user is a guest. A guest gets a title bar and an adapter built with type 1, whose pages
 * are all the tuition fragment. Other users get two pages, period and tuition, with a switch
 * button kept in sync with paging. onCreate must inject, build the adapter, then restore its
 * state, and initTab picks the page from route extras both on creation and in onNewIntent.
 */
package com.dravotec.bussiness.account.tuition

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewStub
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.allalix.fudao.api.tuition.TuitionApi
import com.allalix.fudao.tuition.R
import com.allalix.hfs.fudao.adapter.FixedSizeFragmentPagerAdapter
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.kodeinContainer
import com.allalix.hfs.fudao.mvp.BaseActivity
import com.allalix.hfs.fudao.widget.YxtitleBar4EM
import com.allalix.yxdnaui.YxTitleBar1b
import kotlinx.android.synthetic.main.activity_tuition.*
import org.kodein.di.direct
import org.kodein.di.generic.instance

@Route(path = "/fd_tuition/tuitionActivity")
class TuitionActivity : BaseActivity() {
    companion object {
        const val FROM_FUDAO = 1
        const val FROM_MIME = 2
        const val FROM_APPOINTMENT = 3
        /**
         * Shared by every instance through the companion; it starts as FROM_MIME (2), is
         * overwritten on each onCreate from the "from" extra, and is read when page 0 is created.
         */
        var fromSource = 2
    }

    @Autowired
    lateinit var tuitionApi: TuitionApi
    private lateinit var tuitionAdapter: TuitionPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any page is created, since createFragment calls the lateinit tuitionApi.
        ARouter.getInstance().inject(this)
        setContentView(R.layout.activity_tuition)
        fromSource = intent.getIntExtra("from", FROM_MIME)
        val userInfo = kodeinContainer().direct.instance<UserInfoCache>()
        if (userInfo.isGuest()) {
            initTeacher()
        } else {
            initStudent()
        }
        // Must follow initTeacher or initStudent, which assign the lateinit tuitionAdapter.
        tuitionAdapter.restoreInstanceState(savedInstanceState)
        initTab(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            initTab(intent)
        }
    }

    /**
     * Both checks run in order, so if routeTuition and routePeriod are both true, page 0 wins.
     */
    fun initTab(intent: Intent) {
        if (intent.getBooleanExtra("routeTuition", false)) {
            viewPager.setCurrentItem(1)
        }
        if (intent.getBooleanExtra("routePeriod", false)) {
            viewPager.setCurrentItem(0)

        }
    }

    private fun initTeacher() {
        // Type 1 is passed on to FixedSizeFragmentPagerAdapter's constructor, and createFragment
        // uses it to return only the tuition fragment.
        tuitionAdapter = TuitionPagerAdapter(1)
        findViewById<ViewStub>(R.id.vsTeacher).inflate()
        (findViewById<View>(R.id.afdTitleBar) as YxTitleBar1b).titleView.text = "我的学费"
        viewPager.apply {
            adapter = tuitionAdapter
        }
    }

    private fun initStudent() {
        tuitionAdapter = TuitionPagerAdapter(2)
        findViewById<ViewStub>(R.id.vsStudent).inflate()
        (findViewById<View>(R.id.afdTitleBar) as YxtitleBar4EM).yxSwitchButton.run {
            setTexts(getString(R.string.period), getString(R.string.tuition))
            // An unchecked switch shows page 1 (tuition); a checked one shows page 0 (period).
            setButtonClickListener { checked ->
                viewPager.setCurrentItem(if (!checked) 1 else 0, true)
            }
            viewPager.run {
                adapter = tuitionAdapter
                addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                    override fun onPageSelected(position: Int) {
                        // Mirrors the click mapping: reaching page 0 selects the left side, any
                        // other page clears it.
                        val checked = (position == 0)
                        setLeftSelected(checked)
                    }
                })
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // Stores the adapter's state after the superclass so that onCreate can pass it back
        // through restoreInstanceState.
        tuitionAdapter.saveInstanceState(outState)
    }

    private inner class TuitionPagerAdapter(val type: Int)
        : FixedSizeFragmentPagerAdapter(supportFragmentManager, type) {
        override fun createFragment(position: Int): Fragment {
            // With type 1 the position is ignored and every page is the tuition fragment.
            if (type == 1) {
                return tuitionApi.newTuitionFragment()
            } else {
                // Type 2 pages: position 0 is the lesson period fragment, 1 is tuition, and any
                // other position throws.
                return when (position) {
                    0 -> {
                        if (fromSource == FROM_APPOINTMENT)
                            tuitionApi.newLessonPeriod4PhoneFragment()
                        else {
                            if (intent.getBooleanExtra("routePeriod", false)) {
                                tuitionApi.newLessonPeriod4PhoneFragment()
                            } else tuitionApi.newLessonPeriod4PhoneFragment()
                        }
                    }
                    1 -> tuitionApi.newTuitionFragment()
                    else -> throw IndexOutOfBoundsException()
                }
            }
        }

        override fun updateFragment(position: Int, fragment: Fragment) {
            // Pages need no update here
        }
    }
}
