/*
 * Screen showing a plan's literacy improvement total and its list of records. onCreate reads the
 * plan id from the intent, creates the presenter, and binds an adapter over the shared dataList
 * before asking the presenter to load. That order matters because onGetData refills dataList and
 * notifies the lateinit adapter, which must already be assigned.
 */
package com.allalix.fudao.lessonplan.goal.literacyimprovegoal

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LiteracyImproveDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LiteracyRecord
import com.allalix.hfs.fudao.mvp.BaseActivity
import kotlinx.android.synthetic.main.activity_literacy_improve.*
import java.text.DecimalFormat

class LiteracyImproveGoalActivity : BaseActivity(), LiteracyImproveContract.View {

    companion object {
        const val LITERACY_IMPROVE_GOAL_PLAN_ID = "literacy_improve_goal_plan_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_literacy_improve)
        // A missing extra yields null, so nothing is loaded and the screen stays empty.
        val planId = intent.getStringExtra(LITERACY_IMPROVE_GOAL_PLAN_ID)
        presenter = LiteracyImprovePresenter(this)
        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@LiteracyImproveGoalActivity)
            // The adapter is built over the same dataList instance, so refilling that list in
            // onGetData changes what it displays.
            literacyAdapter = object : BaseQuickAdapter<LiteracyRecord, BaseViewHolder>(R.layout.item_literacy_point, dataList) {
                override fun convert(helper: BaseViewHolder, item: LiteracyRecord) {
                }
            }
            adapter = literacyAdapter
        }
        if (planId != null) {
            presenter.loadLiteracyDetail(planId)
        }
    }

    override lateinit var presenter: LiteracyImproveContract.Presenter
    override fun onGetData(literacyDetail: LiteracyImproveDetail) {
        currentLiteracyTitleTv.text = "当前素养提升值：${decimalFormat.format(literacyDetail.totalScore)}"
        dataList.clear()
        dataList.addAll(literacyDetail.records)
        // With a total of exactly zero, the list is still refilled, but the body is hidden and the
        // adapter is not notified.
        if (literacyDetail.totalScore == 0.0f) {
            bodyGroup.visibility = View.GONE
            return
        }
        bodyGroup.visibility = View.VISIBLE
        literacyAdapter.notifyDataSetChanged()
    }


    /**
     * The backing list for the adapter, replaced in full on each onGetData call.
     */
    val dataList = arrayListOf<LiteracyRecord>()
    lateinit var literacyAdapter: BaseQuickAdapter<LiteracyRecord, BaseViewHolder>
    /**
     * The pattern keeps at most one decimal digit, so 12.34 formats as "12.3" and 5.0 as "5".
     */
    private val decimalFormat = DecimalFormat("#.#")

}
