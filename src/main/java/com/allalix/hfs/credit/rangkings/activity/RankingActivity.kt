/*
 * Shows ranking lists chosen along two axes: a time period picked from a popup menu and a
 * person-or-group choice picked from the top tabs. The current choices live in timeType and
 * peopleType. Every change goes through initRankFragments, which rebuilds the inner tab row and
 * installs a fresh MyPagerAdapter. That adapter builds RankFragment pages whose argument bundle
 * carries time, people and range ints under the companion keys. The pager and the inner tabs
 * follow each other through a page-change listener in one direction and a tab-selected listener in
 * the other. UmengEvent events are logged on user choices.
 */
package com.allalix.hfs.credit.rangkings.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.allalix.hfs.base.BaseActivity
import com.allalix.hfs.credit.R
import com.allalix.hfs.credit.rangkings.RankingsChoiceMenu
import com.allalix.hfs.credit.rangkings.adapter.RankingsChoiceAdapter
import com.allalix.hfs.credit.rangkings.eumes.PeopleType
import com.allalix.hfs.credit.rangkings.eumes.RangeType
import com.allalix.hfs.credit.rangkings.eumes.TimeType
import com.allalix.hfs.credit.rangkings.fragment.RankFragment
import com.allalix.hfs.utils.UmengEvent
import com.allalix.utils.extensions.setRightDrawable
import android.support.design.widget.TabLayout
import kotlinx.android.synthetic.main.activity_ranking.*

/**
 * 排行榜
 */
class RankingActivity : BaseActivity() {

    // Built on first use, which happens in setupChoiceMenu after the content view is set.
    private val rankingsChoiceMenu by lazy {
        RankingsChoiceMenu(context())
    }
    // Defaults match the first menu row and the first top tab, so the first build shows the weekly
    // personal ranking.
    private var timeType = TimeType.WEEK
    private var peopleType = PeopleType.PERSON

    // The view is inflated with no parent and handed to a TabLayout tab as its custom view; the
    // label goes into tabTv.
    private fun createTabView(tabName: String): View {
        val view = LayoutInflater.from(this).inflate(R.layout.tab_credit_rank, null)
        val textView = view.findViewById<TextView>(R.id.tabTv)
        textView.text = tabName
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the setup calls, because the synthetic view references such as choiceTv
        // and topTabs resolve against this layout.
        setContentView(R.layout.activity_ranking)
        setEventId("phb_home_self_in")
        setupChoiceMenu()
        setupTabs()
    }

    private fun setupChoiceMenu() {
        rankingsChoiceMenu.setOnItemClickListener(object : RankingsChoiceAdapter.ChoiceOnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                rankingsChoiceMenu.dismiss()
                rankingsChoiceMenu.selectItem(view, position)
                // Compares the type value with position + 1, so picking the period already shown
                // only closes the menu and leaves the pager untouched.
                if (timeType.type == (position + 1)) {
                    return
                }
                val str = rankingsChoiceMenu.titles[position] as String
                choiceTv.text = str
                // Row 0 means the weekly ranking; any other row means the overall ranking.
                if (position == 0) {
                    timeType = TimeType.WEEK
                    // 本周排行
                    UmengEvent.onEvent(this@RankingActivity, "jf_phb_Bzph")
                } else {
                    timeType = TimeType.ALL
                    // 总排行
                    UmengEvent.onEvent(this@RankingActivity, "jf_phb_Bzhp")
                }
                // The people axis is read from the selected top tab, which the tab listener keeps
                // in step with peopleType.
                initRankFragments(timeType, if (topTabs.selectedTabPosition == 0) PeopleType.PERSON else PeopleType.GROUP)
            }
        })
        // Resets the arrow however the menu closes, not only through the toggle below.
        rankingsChoiceMenu.setOnDismissListener(PopupWindow.OnDismissListener { choiceTv.setRightDrawable(R.drawable.ranking_icon_down) })
        // Toggles the menu and flips the arrow icon to match.
        choiceLayout.setOnClickListener {
            if (rankingsChoiceMenu.isShowing) {
                rankingsChoiceMenu.dismiss()
                choiceTv.setRightDrawable(R.drawable.ranking_icon_down)
            } else {
                choiceTv.setRightDrawable(R.drawable.ranking_icon_up)
                rankingsChoiceMenu.show(flTitle)
            }
        }

        instructionTv.setOnClickListener {
            UmengEvent.onEvent(this@RankingActivity, "jf_phb_Bsm")
            startActivity(Intent(this@RankingActivity, RankIntroduceActivity::class.java))
        }
    }

    private fun setupTabs() {
        // Adding the first tab to an empty TabLayout selects it before the listener exists, so no
        // selection event fires; the explicit initRankFragments at the end of this method covers
        // the first build.
        topTabs.addTab(topTabs.newTab().setText("我的排行"))
        topTabs.addTab(topTabs.newTab().setText("集体排行"))
        topTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            // Tab 0 is personal and tab 1 is group; each branch updates the header, stores
            // peopleType and rebuilds the pages with the current period.
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.position == 0) {
                    // 个人排行
                    if (timeType == TimeType.WEEK) {
                        UmengEvent.onEvent(this@RankingActivity, "jf_phb_zhph_Bgrph")
                    } else {
                        UmengEvent.onEvent(this@RankingActivity, "jf_phb_zph_Bgrph")
                    }
                    topTypeTv.text = "我的积分榜"
                    topTypeIv.setImageResource(R.drawable.rank_img_medal_wode)
                    peopleType = PeopleType.PERSON
                    initRankFragments(timeType, peopleType)
                } else {
                    // 集体排行
                    if (timeType == TimeType.WEEK) {
                        UmengEvent.onEvent(this@RankingActivity, "jf_phb_zhph_Bjtph")
                    } else {
                        UmengEvent.onEvent(this@RankingActivity, "jf_phb_zph_Bjtph")
                    }
                    topTypeTv.text = "集体积分榜"
                    topTypeIv.setImageResource(R.drawable.rank_img_medal_jiti)
                    peopleType = PeopleType.GROUP
                    initRankFragments(timeType, peopleType)
                }
            }
        })
        // Swiping the pager moves the selection in myRankTabs; the listener below moves the pager
        // when a tab is clicked.
        viewPager.addOnPageChangeListener(
                TabLayout.TabLayoutOnPageChangeListener(myRankTabs))
        myRankTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Also runs when a swipe selects the tab, which sets the same position again.
                viewPager.currentItem = tab.position
                if (peopleType == PeopleType.PERSON) {
                    if (timeType == TimeType.WEEK) {
                        // 本周排行-个人排行-班学校全国分栏
                        UmengEvent.onEvent(this@RankingActivity, "jf_phb_zhph_Bgrphzfl")
                    } else {
                        // 总排行-个人排行-班学校全国分栏
                        UmengEvent.onEvent(this@RankingActivity, "jf_phb_zph_Bgrphzfl")
                    }
                } else {
                    if (timeType == TimeType.WEEK) {
                        // 本周排行-集体排行-班学校全国分栏
                        UmengEvent.onEvent(this@RankingActivity, "jf_phb_zhph_Bjtphzfl")
                    } else {
                        // 总排行-集体排行-班学校全国分栏
                        UmengEvent.onEvent(this@RankingActivity, "jf_phb_zph_Bjtphzfl")
                    }
                }
            }
        })

        initRankFragments(timeType, if (topTabs.selectedTabPosition == 0) PeopleType.PERSON else PeopleType.GROUP)
    }

    // removeAllTabs followed by addTab selects the new first tab, so each rebuild also passes
    // through the myRankTabs listener with position 0.
    fun initRankFragments(time: TimeType, people: PeopleType) {
        myRankTabs.removeAllTabs()
        if (people == PeopleType.PERSON) {
            myRankTabs.addTab(myRankTabs.newTab().setCustomView(createTabView("班级榜")))
            myRankTabs.addTab(myRankTabs.newTab().setCustomView(createTabView("学校榜")))
            myRankTabs.addTab(myRankTabs.newTab().setCustomView(createTabView("全国榜")))
        } else {
            // 集体排行有2个tab，而个人排行有3个tab
            myRankTabs.addTab(myRankTabs.newTab().setCustomView(createTabView("班级在学校排行")))
            myRankTabs.addTab(myRankTabs.newTab().setCustomView(createTabView("学校在全国排行")))
        }

        val adapter = MyPagerAdapter(supportFragmentManager, time, people)
        viewPager.adapter = adapter
        // A limit of 2 keeps every page alive, since there are at most three.
        viewPager.offscreenPageLimit = 2
        // After the rebuild, the first tab is selected, so this puts the new adapter on page 0.
        viewPager.currentItem = myRankTabs.selectedTabPosition
    }

    // Captures both axes when it is built; a choice change makes a new adapter instead of changing
    // this one.
    private inner class MyPagerAdapter(fm: FragmentManager, val timeType: TimeType, val peopleType: PeopleType) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            val fragment = RankFragment()
            val args = Bundle()
            args.putInt(TIME, timeType.type)
            args.putInt(PEOPLE, peopleType.type)

            // Personal pages map 0, 1 and 2 to CLASS, SCHOOL and COUNTRY; group pages map 0 and 1
            // to SCHOOL and COUNTRY. Other positions leave RANGE unset.
            if (peopleType == PeopleType.PERSON) {
                when (position) {
                    0 -> args.putInt(RANGE, RangeType.CLASS.dimension)
                    1 -> args.putInt(RANGE, RangeType.SCHOOL.dimension)
                    2 -> args.putInt(RANGE, RangeType.COUNTRY.dimension)
                }
            } else {
                when (position) {
                    0 -> args.putInt(RANGE, RangeType.SCHOOL.dimension)
                    1 -> args.putInt(RANGE, RangeType.COUNTRY.dimension)
                }
            }
            fragment.arguments = args
            return fragment
        }

        /**
         * Points scrollableLayout at the visible page so the shared scrolling follows it. The cast
         * holds because getItem only creates RankFragment.
         */
        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
            super.setPrimaryItem(container, position, obj)
            val fragment = obj as RankFragment
            scrollableLayout.helper.setCurrentScrollableContainer(fragment)
        }

        override fun getItemPosition(`object`: Any): Int {
            // Reports every page as changed, so the pager never keeps an old page on a data-set
            // change.
            return POSITION_NONE
        }

        override fun getCount(): Int {
            // Matches the tab counts that initRankFragments creates.
            return if (peopleType == PeopleType.PERSON) 3 else 2
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // The tab labels come from the custom tab views, so the pager supplies no titles.
            return ""
        }
    }

    fun updateTimeTv(timeLeft: Int) {
        // timeLeft is in milliseconds and integer division drops the remainder: 90,000,000 gives 1
        // day, and (90,000,000 − 86,400,000) / 3,600,000 gives 1 hour.
        val days = timeLeft / 1000 / 60 / 60 / 24
        val hours = (timeLeft - days * 1000 * 60 * 60 * 24) / 1000 / 60 / 60
        updateTimeTv.text = "本周排行榜还有${days}天${hours}小时更新"
    }

    companion object {
        /**
         * Keys of the RankFragment argument bundle, filled in MyPagerAdapter.getItem.
         */
        const val RANGE = "range"
        const val TIME = "time"
        const val PEOPLE = "people"
    }
}
