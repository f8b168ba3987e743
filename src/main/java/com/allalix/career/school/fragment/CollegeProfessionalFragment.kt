/*
 * Shows an ad banner and an entrance view with three fixed entries, and routes each entry click by
 * its type. Type 0 opens the major classification screen, type 2 the college library, and any
 * other type a web page. setAdData fills the banner from outside and uses requireView, so it only
 * works after the view has been created.
 */
package com.allalix.career.school.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.stx.xhb.xbanner.XBanner
import com.allalix.career.CareerClickUtil
import com.allalix.career.EntranceItem
import com.allalix.career.EntranceView
import com.allalix.career.R
import com.allalix.career.voluntaryfill.activity.CollegeLibraryActivity
import com.allalix.career.voluntaryfill.activity.MajorClassifyActivity
import com.allalix.hfs.Constants
import com.allalix.hfs.base.BaseFragment
import com.allalix.hfs.h5.WebViewActivity
import com.allalix.hfs.score.helper.MainData
import com.allalix.utils.CommonUtils

class CollegeProfessionalFragment : BaseFragment() {


    companion object {
        fun newInstance(): CollegeProfessionalFragment {
            return CollegeProfessionalFragment()
        }

    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The banner height is 40% of the screen width minus 14dp on each side; for example, at
        // 1080px wide with 14dp equal to 42px, (1080 - 84) * 0.4 = 398.4, which becomes 398.
        requireView().findViewById<XBanner>(R.id.banner)?.let {
            it.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    ((CommonUtils.getScreenWidth(activity) - CommonUtils.dp2px(14f) * 2) * 0.4).toInt())
        }

        requireView().findViewById<EntranceView>(R.id.infoView).apply {
            val infoList = arrayListOf<EntranceItem>()

            // The third argument is the type the click handler switches on; entries are added in
            // the order types 2, 0, 1.
            EntranceItem(R.drawable.icon_yxk, "院校库", 2

            ).apply {
                    infoList.add(this)
                }
            EntranceItem(R.drawable.icon_zhuanyeku, "专业库", 0).apply {
                            infoList.add(this)
                        }
            EntranceItem(R.drawable.icon_zyk, "职业库", 1
                ).apply {
                    infoList.add(this)
                }

            setNewData(infoList)
            // The convert callback does nothing beyond the view's own binding.
            setOnConvert { _, _ -> }
            onItemClickListener = { item, position ->
                activity?.let {
                    // A null item or a failed permission check makes the click do nothing.
                    if (item != null && CareerClickUtil.checkPermission(it, false, false)) {
                        when (item.type) {
                            0 -> {
                                activity?.startActivity(Intent(activity, MajorClassifyActivity::class.java))
                            }
                            2 -> {
                                activity?.startActivity(Intent(activity, CollegeLibraryActivity::class.java))
                            }
                            else -> {
                                // Type 1 and any other unknown type end up here.
                                activity?.let {
                                    val intent = Intent(it, WebViewActivity::class.java)
                                    // The web address is built from the route by
                                    // Constants.buildSyWebUrl and passed in the "url" extra.
                                    intent.putExtra("url", Constants.buildSyWebUrl("#/professionLibrary"))
                                    it.startActivity(intent)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_college_professional, container, false)
    }

    fun setAdData(data: List<MainData>){
        // Auto play only runs with more than one ad; a single ad, or an empty list, stays still.
        requireView().findViewById<XBanner>(R.id.banner).setAutoPlayAble(data.size>1)
        requireView().findViewById<XBanner>(R.id.banner).setIsClipChildrenMode(true)

        // Each ad is bound through the R.layout.banner layout.
        requireView().findViewById<XBanner>(R.id.banner)
            .setBannerData(R.layout.banner, data) }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
