/*
 * Shows a learning goal's detail screen. The goal name and description arrive as intent extras,
 * and the study-plan ids go to a presenter whose onGetData callback fills in the counts, the
 * progress bar and a three-page pager of knowledge points. Tab titles in titleList and the lists
 * in dataList share one index order, and the pager adapter is only attached once dataList holds
 * all three lists. Scrolling the content fades the title bar from transparent to a solid color and
 * swaps its back icon and title visibility. Page selections are logged to both event collectors.
 */
package com.allalix.fudao.lessonplan.goal.learninggoal

import android.animation.ArgbEvaluator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.lesson.R
import com.allalix.fudao.log.EventCollector
import com.allalix.fudao.page.AfdPage1A
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LearningGoalDetail
import com.allalix.hfs.fudao.mvp.BaseActivity
import kotlinx.android.synthetic.main.activity_learning_goal.*
import java.io.Serializable
import org.jetbrains.anko.dip

class LearningGoalActivity : BaseActivity(), LearningGoalContract.View {
    override lateinit var presenter: LearningGoalContract.Presenter

    companion object {
        private const val goalNameExtra = "goal_name"
        private const val goalDescriptionExtra = "goal_description"
        private const val studyPlanIdsExtra = "study_plan_ids"

        /**
         * Builds the intent that onCreate reads: the id list is stored as a Serializable extra and
         * read back there with getStringArrayListExtra.
         */
        fun start(context: Context, goalName: String?, goalDescription: String?, ids: ArrayList<String>) {
            val intent = Intent(context, LearningGoalActivity::class.java)
            intent.putExtra(goalNameExtra, goalName)
            intent.putExtra(goalDescriptionExtra, goalDescription)
            intent.putExtra(studyPlanIdsExtra, ids as Serializable)
            context.startActivity(intent)
        }
    }

    val inflater by lazy {
        LayoutInflater.from(this)
    }
    /**
     * Tab titles by page index. The same strings are the keys onGetData reads from
     * knowledgePoints, so this order must match the order in which lists are added to dataList.
     */
    val titleList = listOf("已掌握", "未掌握", "未学习")
    val dataList = ArrayList<ArrayList<String>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_learning_goal)
        // Missing extras fall back to empty text and an empty id list rather than failing.
        val goalName = intent?.getStringExtra(goalNameExtra) ?: ""
        val goalDescription = intent?.getStringExtra(goalDescriptionExtra) ?: ""
        val studyPlanIds = intent?.getStringArrayListExtra(studyPlanIdsExtra) ?: listOf()
        presenter = LearningGoalPresenter(this)
        scoreImproveTv.text = goalName
        tipContentTv.text = goalDescription
        initScroll()
        progressBar.run {
            setBgColor(R.color.c01)
            setImage(R.drawable.progress_icon_ts)
            setProgressColors(R.color.yellow_a, R.color.y16)
        }
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Index 0, index 1 and any other index map to the three tabs, and each selection logs
            // one event to each collector.
            override fun onPageSelected(position: Int) {
                viewPager.selectPage(position)
                when (position) {
                    0 -> {
                        BossLogCollector.logEvent("xxrw_xxmbxq_yzw_click")
                        EventCollector.logEvent("kf_cz_xxmbxq_Byzw")
                    }
                    1 -> {
                        BossLogCollector.logEvent("xxrw_xxmbxq_wzw_click")
                        EventCollector.logEvent("kf_cz_xxmbxq_Bwzw")
                    }
                    else -> {
                        BossLogCollector.logEvent("xxrw_xxmbxq_wxx_click")
                        EventCollector.logEvent("kf_cz_xxmbxq_Bwxx")
                    }
                }
            }

        })
        presenter.loadStudyPlans(studyPlanIds)
    }

    private fun initScroll() {
        val argbEvaluator = ArgbEvaluator()
        // Blends from start to end by fraction, clamping fractions above 1 so that scrolling past
        // the threshold keeps the end color.
        val scrollFab = { start: Int, end: Int, fraction: Float ->
            argbEvaluator.evaluate(fraction.coerceAtMost(1f), start, end) as Int
        }
        yxTitlebar.run {
            bottomView.visibility = View.GONE
            setBackgroundColor(ContextCompat.getColor(this@LearningGoalActivity, R.color.transparent))
            leftIconView.setImageResource(R.drawable.selector_back_white)
            titleView.visibility = View.GONE
        }
        val min = ContextCompat.getColor(this, R.color.transparent)
        val max = ContextCompat.getColor(this, R.color.c01)
        // Scroll distance over which the bar reaches full color. For example, scrolling half of it
        // gives percent 0.5 and a color halfway between transparent and c01.
        val maxDistance = dip(44)
        // 1: light back icon without title, 2: dark back icon with title
        val status = intArrayOf(1)
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            val percent = scrollY.toFloat() / maxDistance
            val color = scrollFab(min, max, percent)
            yxTitlebar.setBackgroundColor(color)
            // Past 80 percent of maxDistance the bar is nearly opaque, so the dark icon and the
            // title are shown.
            if (percent >= 0.8) {
                // The icon and title are reset only on a state change, not on every scroll event.
                // The one-element array lets the listener lambda keep that state.
                if (status[0] != 2) {
                    status[0] = 2
                    yxTitlebar.leftIconView.setImageResource(R.drawable.selector_back)
                    yxTitlebar.titleView.visibility = View.VISIBLE
                }
            } else {
                if (status[0] != 1) {
                    status[0] = 1
                    yxTitlebar.leftIconView.setImageResource(R.drawable.selector_back_white)
                    yxTitlebar.titleView.visibility = View.GONE
                }
            }
        })
    }


    /**
     * If the map lacks one of the three keys, that list is empty and its page shows the empty
     * view.
     */
    override fun onGetData(learningGoalDetail: LearningGoalDetail) {
        targetKnowledgeCountTv.text = "${learningGoalDetail.targetCount}个"
        ownKnowledgeCountTv.text = "${learningGoalDetail.completeCount}个"
        knowledgeProgressTv.text = "你的目标已经完成了${learningGoalDetail.progress}%, 加油"
        progressBar.run {
            setProgress(learningGoalDetail.progress)
            showProgress()
        }
        // Cleared first so that repeated calls do not grow the list past the three pages the
        // adapter indexes.
        dataList.clear()
        dataList.add(learningGoalDetail.knowledgePoints["已掌握"] ?: arrayListOf())
        dataList.add(learningGoalDetail.knowledgePoints["未掌握"] ?: arrayListOf())
        dataList.add(learningGoalDetail.knowledgePoints["未学习"] ?: arrayListOf())
        viewPager.adapter = KnowledgePointsAdapter()
        tabLayout.setupWithViewPager(viewPager)
        // Logs the same events as selecting page 0, for the page that is shown first.
        BossLogCollector.logEvent("xxrw_xxmbxq_yzw_click")
        EventCollector.logEvent("kf_cz_xxmbxq_Byzw")
    }

    /**
     * Builds each page fresh from dataList by position. The inflated page view is itself the key
     * object that isViewFromObject compares and destroyItem removes.
     */
    inner class KnowledgePointsAdapter : PagerAdapter() {
        override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = inflater.inflate(R.layout.layout_knowledge_points, container, false)
            val flexBox = view.findViewById<FlexboxLayout>(R.id.flexBox)
            val emptyView = view.findViewById<AfdPage1A>(R.id.emptyView)
            val pointList = dataList[position]
            // A non-empty list gets one inflated TextView per point in the flex box. An empty list
            // hides the box and shows the empty view.
            if (pointList.size > 0) {
                flexBox.visibility = View.VISIBLE
                emptyView.visibility = View.GONE
                for (i in 0 until pointList.size) {
                    val item = inflater.inflate(R.layout.item_knowledge_points, flexBox, false) as TextView
                    item.text = pointList[i]
                    flexBox.addView(item)
                }
            } else {
                flexBox.visibility = View.GONE
                emptyView.visibility = View.VISIBLE
            }
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titleList[position]
        }

        /**
         * Fixed at three to match titleList and the three lists that onGetData adds to dataList.
         */
        override fun getCount(): Int {
            return 3
        }

    }

}
