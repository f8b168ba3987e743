/*
 * Shows one ranking list, choosing the period, person-or-group and scope from integer arguments
 * and then asking the presenter to load it. The presenter answers through onGetMyRank or
 * onGetGroupRank. Each builds the matching adapter, wires in the empty view and attaches the
 * adapter. It then passes the remaining time to the host when that host is a RankingActivity. The
 * list is also exposed to ScrollableHelper as the container's scrollable view.
 */
package com.allalix.hfs.credit.rangkings.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.allalix.hfs.base.BaseFragment
import com.allalix.hfs.credit.R
import com.allalix.hfs.credit.rangkings.activity.RankingActivity
import com.allalix.hfs.credit.rangkings.adapter.GroupRankingAdapter
import com.allalix.hfs.credit.rangkings.adapter.MyRankingAdapter
import com.allalix.hfs.credit.rangkings.eumes.PeopleType
import com.allalix.hfs.credit.rangkings.eumes.RangeType
import com.allalix.hfs.credit.rangkings.eumes.TimeType
import com.allalix.hfs.credit.rangkings.presenter.RankContract
import com.allalix.hfs.credit.rangkings.presenter.RankPresenter
import com.allalix.hfs.credit.rangkings.task.RankingsTask
import com.allalix.ui.scrolllayout.ScrollableHelper
import com.allalix.yxrequest.tasks.entity.Rankings
import kotlinx.android.synthetic.main.fragment_rank_list.*

class RankFragment : BaseFragment(), RankContract.RankView,
        ScrollableHelper.ScrollableContainer {

    // Built lazily on first access, which happens in onActivityCreated, after the view exists.
    private val presenter: RankContract.RankPresenter by lazy { RankPresenter(this, RankingsTask()) }
    // Returns rankRv, which exists only after onCreateView has inflated the layout.
    override fun getScrollableView(): View {
        return rankRv
    }

    // These defaults stay in force when the fragment has no arguments bundle.
    private var rangeType: RangeType = RangeType.CLASS
    private var timeType: TimeType = TimeType.WEEK
    private var peopleType: PeopleType = PeopleType.PERSON

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.let {
            // Bundle.getInt returns 0 for a missing key, so missing values map to ALL, GROUP and
            // COUNTRY below.
            val timeValue = it.getInt("time")
            val peopleValue = it.getInt("people")
            val rangeValue = it.getInt("range")

            // Only 1 means WEEK; for example, 2 or 0 gives ALL.
            timeType = if (timeValue == 1) TimeType.WEEK else TimeType.ALL
            peopleType = if (peopleValue == 1) PeopleType.PERSON else PeopleType.GROUP
            // 1 gives CLASS and 2 gives SCHOOL; any other value, including 0, falls through to
            // COUNTRY.
            rangeType = when (rangeValue) {
                1 -> RangeType.CLASS
                2 -> RangeType.SCHOOL
                else -> RangeType.COUNTRY
            }
        }
        // The layout manager is set before loading, so the adapter attached in a callback can be
        // laid out at once.
        rankRv.layoutManager = LinearLayoutManager(context())
        presenter.loadRankings(timeType, peopleType, rangeType)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_rank_list, container, false)
    }

    // A fresh adapter replaces any earlier one on every result. The cast uses as?, so another host
    // activity simply skips the time update.
    override fun onGetGroupRank(ranking: Rankings) {
        val adapter = GroupRankingAdapter(context())
        adapter.setEmptyView(emptyTv)
        adapter.setRankingData(ranking, rangeType, timeType)
        rankRv.adapter = adapter
        (activity as? RankingActivity)?.updateTimeTv(ranking.timeLeft)
    }

    // Same flow as onGetGroupRank, but with MyRankingAdapter for person rankings.
    override fun onGetMyRank(ranking: Rankings) {
        val adapter = MyRankingAdapter(context())
        adapter.setEmptyView(emptyTv)
        adapter.setRankingData(ranking, rangeType, timeType)
        rankRv.adapter = adapter
        (activity as? RankingActivity)?.updateTimeTv(ranking.timeLeft)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
