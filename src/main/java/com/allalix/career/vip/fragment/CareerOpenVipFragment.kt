/*
 * Shows the membership-opening page, choosing between two layouts from a stored user value.
 * onCreateView inflates the layout, then onActivityCreated calls initView, which reads the
 * preference once, sets the button label and section visibility, and wires the click handlers that
 * start the detail, activation and online-purchase screens.
 */
package com.allalix.career.vip.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.allalix.career.CareerClickUtil
import com.allalix.career.R
import com.allalix.career.vip.activity.CareerVipActivity
import com.allalix.career.vip.activity.CareerVipJurisdictionActivity
import com.allalix.career.vip.activity.CareerVipOnlineOpenActivity
import com.allalix.career.vip.activity.VipActivationActivity
import com.allalix.hfs.HfsCommonPref
import com.allalix.hfs.base.BaseFragment
import com.allalix.utils.extensions.click
import kotlinx.android.synthetic.main.fragment_career_vip_open.*

class CareerOpenVipFragment : BaseFragment() {

    private fun initView() {
        // Read once per view creation; a stored value above 2 counts as online, so 3 gives true
        // and 2 gives false.
        val isOnline = HfsCommonPref.getUserIntG() > 2
        tvKaiTong.text = if (isOnline) "续费会员" else "在线开通"
        ivNoKaiTong.visibility = if (isOnline) View.GONE else View.VISIBLE
        // Exactly one of the two sections is visible, matching the label chosen above.
        if (isOnline) {
            normalVipRl.visibility = View.GONE
            respectVipRl.visibility = View.VISIBLE
        } else {
            normalVipRl.visibility = View.VISIBLE
            respectVipRl.visibility = View.GONE
        }
        rlLookSupremeVipDetail.click {
            CareerVipJurisdictionActivity.start(context())
        }
        tvJiHuo.click {
            // The cast allows null, so a detached fragment passes null; a non-null host must be
            // CareerVipActivity.
            VipActivationActivity.start(activity as CareerVipActivity?)
        }
        tvKaiTong.click {
            activity?.let {
                // The purchase screen opens only when the auth check returns true, with both flags
                // passed as false.
                if (CareerClickUtil.checkCareerAuth(it, isInstitutionVip = false, isVip = false)) {
                    CareerVipOnlineOpenActivity.start(it)
                }
            }
        }
    }

    // initView runs here, after onCreateView, so the synthetic view references and the host
    // activity already exist.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_career_vip_open, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
