/*
 * Shows a screen of two EntranceView grids for college-application tools and routes each tap to an
 * activity or an in-app web page. onCreateView inflates the layout, and onActivityCreated then
 * fills both grids and sets their click listeners. The first grid holds four feature entries and
 * the second six query entries. Each listener returns early if the fragment has no activity or the
 * item is null, and also stops when CareerClickUtil.checkAccess (called with checkVip = false)
 * returns false. Otherwise it switches on item.type, mostly logging a Umeng event before starting
 * the screen.
 */
package com.allalix.career.school.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.allalix.career.CareerClickUtil
import com.allalix.career.CareerDialog
import com.allalix.career.EntranceItem
import com.allalix.career.EntranceView
import com.allalix.career.R
import com.allalix.career.batchline.BatchLineActivity
import com.allalix.career.cwb.activity.QueryCwbActivity
import com.allalix.career.intelligentfill.IntelligentFillActivity
import com.allalix.career.level.LevelQueryActivity
import com.allalix.career.simulationfill.activity.SimulationFillActivity
import com.allalix.career.voluntaryfill.activity.QueryUniversityByRankOrScoreActivity
import com.allalix.hfs.Constants
import com.allalix.hfs.HfsApp
import com.allalix.hfs.base.BaseFragment
import com.allalix.hfs.h5.WebViewActivity
import com.allalix.hfs.utils.UmengEvent
import kotlinx.android.synthetic.main.fragment_volunteer_fill.*

class VolunteerFillFragment: BaseFragment() {

    // 高考填志愿
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The synthetic functionView and queryView properties look up views in the layout inflated
        // by onCreateView, so this code must run after inflation, as onActivityCreated does.
        val functionView: EntranceView = this.functionView
        // The listener below switches on item.type with cases 0 to 3, so the entries listed here
        // and those cases must be kept in step.
        val functions = arrayListOf<EntranceItem>(
                EntranceItem(R.drawable.zytb_img_lqgl, "录取概率", 0, Color.parseColor("#569CFA"), Typeface.DEFAULT_BOLD),
                EntranceItem(R.drawable.zytb_img_ccwb, "测冲稳保", 1, Color.parseColor("#FE715F"), Typeface.DEFAULT_BOLD),
                EntranceItem(R.drawable.zytb_img_zntb, "智能填报", 2, Color.parseColor("#FE8000"), Typeface.DEFAULT_BOLD),
                EntranceItem(R.drawable.zytb_img_mntb, "模拟填报", 3, Color.parseColor("#736BFE"), Typeface.DEFAULT_BOLD)
        )
        functionView.setNewData(functions)
        functionView.setOnItemClickListener { item, _ ->
            activity?.let { activity ->
                item?.let { item ->
                    if (CareerClickUtil.checkAccess(activity, checkVip = false)) {
                        // The else branch shows a CareerDialog for any type other than 0 to 3.
                        when (item.type) {
                            0 -> {
                                val intent = Intent(activity, WebViewActivity::class.java)
                                // The from parameter is 2 for a parent client and 1 otherwise, so
                                // a student client opens "#/admitProbability?from=1" built through
                                // Constants.buildSyWebUrl.
                                intent.putExtra("url", Constants.buildSyWebUrl("#/admitProbability?from=${if (HfsApp.getInstance().isParentClient) 2 else 1}"))
                                activity.startActivity(intent)
                            }
                            1 -> {
                                UmengEvent.onEvent(context(), "sygh_zytb_Bccwb")
                                QueryCwbActivity.start(functionView.context)
                            }
                            2 -> {
                                UmengEvent.onEvent(context(), "sygh_zytb_Bzntb")
                                IntelligentFillActivity.start(requireActivity())
                            }
                            3 -> {
                                UmengEvent.onEvent(context(), "sygh_zytb_Bmntb")
                                SimulationFillActivity.start(context())
                            }
                            else -> CareerDialog.create(this@VolunteerFillFragment.activity)?.show()
                        }
                    }
                }
            }
        }

        val queryView: EntranceView = this.queryView
        // These entries feed the second listener, whose cases cover types 0 to 4 explicitly and
        // send everything else to the else branch.
        val queries = arrayListOf<EntranceItem>(
                EntranceItem(R.drawable.zytb_icon_pcx, "批次线查询", 0),
                EntranceItem(R.drawable.zytb_icon_fswc, "分数位次转化", 1),
                EntranceItem(R.drawable.zytb_icon_twc, "同位次考生去向", 2),
                EntranceItem(R.drawable.zytb_icon_tfs, "同分数考生去向", 3),
                EntranceItem(R.drawable.zytb_icon_yxzy, "意向专业查询", 4),
                EntranceItem(R.drawable.zytb_icon_yxyx, "意向院校查询", 5)
        )
        queryView.setNewData(queries)
        queryView.setOnItemClickListener { item, _ ->
            activity?.let { activity ->
                item?.let { item ->
                    if (CareerClickUtil.checkAccess(activity, checkVip = false)) {
                        // Types 2 and 3 open the same activity and differ only in the number
                        // passed to it.
                        when (item.type) {
                            0 -> {
                                UmengEvent.onEvent(context(), "sygh_zytb_Bpcxcx")
                                BatchLineActivity.start(context())
                            }
                            1 -> {
                                UmengEvent.onEvent(context(), "sygh_zytb_Bfswczh")
                                LevelQueryActivity.start(requireActivity())
                            }
                            2 -> {
                                UmengEvent.onEvent(context(), "sygh_zytb_Btwcksqx")
                                // The number passed here equals the item's type, so one activity
                                // serves both the same-rank and same-score entries.
                                QueryUniversityByRankOrScoreActivity.start(context(), 2)
                            }
                            3 -> {
                                UmengEvent.onEvent(context(), "sygh_zytb_Btfsksqx")
                                QueryUniversityByRankOrScoreActivity.start(context(), 3)
                            }
                            4 -> {
                                val intent = Intent(activity, WebViewActivity::class.java)
                                intent.putExtra("url", Constants.buildSyWebUrl("#/intentionProfession?from=${if (HfsApp.getInstance().isParentClient) 2 else 1}"))
                                activity.startActivity(intent)
                            }
                            else -> {
                                // The else branch handles type 5 and any other unmatched type by
                                // opening the intended-college web page. The same from rule
                                // applies: 2 for a parent client, 1 otherwise.
                                this@VolunteerFillFragment.activity?.let {
                                    val intent = Intent(it, WebViewActivity::class.java)
                                    intent.putExtra("url", Constants.buildSyWebUrl("#/intentionCollege?from=${if (HfsApp.getInstance().isParentClient) 2 else 1}"))
                                    it.startActivity(intent)
                                }
                            }
                        }
                    }
                }
            }
        }


    }

    // attachToRoot is false because the fragment machinery attaches the returned view to the
    // container.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_volunteer_fill, container, false)
    }

    // Only delegates to the superclass and adds no cleanup of its own.
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Creates the fragment with no arguments bundle, since onActivityCreated reads no
         * arguments.
         */
        fun newInstance(): VolunteerFillFragment {
            return VolunteerFillFragment()
        }
    }
}
