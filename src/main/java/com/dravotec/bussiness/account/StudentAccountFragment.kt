/*
 * Hosts a four-page tuition pager inside a parent fragment and keeps a switch button and the pager
 * in step: a button click moves the pager, and a page change selects the matching button. Pages
 * come from the injected TuitionApi, which is only filled in once ARouter injection runs in
 * onActivityCreated. The replaceId, isShowBack and comeFromAppointment fields are read during that
 * setup and when pages are built, so a caller sets them before then. showDoudouPlan swaps a routed
 * fragment into the parent's container whose id is replaceId.
 */
package com.dravotec.bussiness.account

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.allalix.fudao.api.tuition.TuitionApi
import com.allalix.fudao.tuition.R
import com.allalix.hfs.fudao.extensions.fragment.replaceChildFragment
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseFragment
import kotlinx.android.synthetic.main.fragment_tuition_container.*

class StudentAccountFragment : BaseFragment() {

    @Autowired
    lateinit var tuitionApi: TuitionApi

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tuition_container, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Injection has to come before the adapter is attached, because getItem reads the lateinit
        // tuitionApi and would throw if it were still unset.
        ARouter.getInstance().inject(this)
        // The back icon only acts when comeFromAppointment is true; otherwise a click does
        // nothing.
        leftIconIv.onClick {
            if (comeFromAppointment)
                activity?.onBackPressed()
        }
        if (!isShowBack) {
            leftIconIv.visibility = View.GONE
        }
        switchButton.setButtonClickListener { clickedPosition ->
            viewPager.setCurrentItem(clickedPosition, true)
        }
        viewPager.run {
            adapter = TuitionPagerAdapter()
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    switchButton
                            .selectPosition(position)
                }
            })
        }
        // Picks the starting page: routeTuition true gives page 1, and every other case,
        // routePeriod included, gives page 0, with no smooth scroll.
        viewPager
                .setCurrentItem(
                        if (arguments?.getBoolean("routeTuition", false)
                                        ?: false) 1 else if (
                        arguments?.getBoolean("routePeriod", false) == true) 0 else 0)
    }

    // Handed to page 2 as its callback; the routed fragment gets replaceId as its containerId and
    // is put into the parent fragment's container with that same id, tagged with its class's
    // simple name. The !! throws if this fragment has no parent fragment.
    fun showDoudouPlan() {
        val fragment = ARouter.getInstance()
                .build("/fd_tuition/doudouPlanFragment")
                .withInt("containerId", replaceId)
                .navigation() as Fragment
        parentFragment!!.replaceChildFragment(
                fragment, replaceId, fragment.javaClass.simpleName)

    }

    var replaceId = 0
    var isShowBack = false
    var comeFromAppointment = false

    // Positions 0 to 3 map to the lesson period, tuition, surplus and credit detail pages;
    // replaceId and comeFromAppointment are read at the moment each page is created.
    inner class TuitionPagerAdapter : FragmentPagerAdapter(childFragmentManager) {
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> tuitionApi.newLessonPeriodFragment(replaceId)
                1 -> tuitionApi.newTuitionFragment(replaceId, comeFromAppointment)
                2 -> tuitionApi.newSurplusDoudouFragment { showDoudouPlan() }
                3 -> tuitionApi.newCreditDetailFragment()
                else -> throw IndexOutOfBoundsException()
            }
        }

        override fun getCount(): Int {
            return 4
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
