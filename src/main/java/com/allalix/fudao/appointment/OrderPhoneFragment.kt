/*
 * Shows an appointment home screen with three tappable entries (order, appointment, plan), whose
 * state comes from an OrderConstract presenter that reloads on every resume, on pull-to-refresh
 * and on error retry. The presenter answers through onGetFollowInfo, onGetTeachers, onOrdered and
 * onError, which set group visibility, enablement and the ordered and teachersAssigned flags that
 * the click handlers later read. Scrolling fades in a title bar and switches the status bar color,
 * saving the chosen color resource in YxSP. Once the appointment and plan entries are enabled, a
 * highlight guide is laid over the whole window until its finish button is tapped, after which it
 * is stored as seen.
 */
package com.allalix.fudao.appointment

import android.content.Intent
import android.os.Bundle
import android.support.constraint.Group
import android.support.v4.content.ContextCompat
import android.support.v4.widget.NestedScrollView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.allalix.base.RefreshDelegate
import com.allalix.fudao.appointment.appointmentformal.AppointmentClassActivity
import com.allalix.fudao.appointment.orderhelper.OrderSubmitFragment
import com.allalix.fudao.appointment.orderhelper.orderdialog.OrderDialogHelper
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.log.EventCollector
import com.allalix.fudao.widget.HighLightLayout
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.FollowInfo
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.extensions.view.onGlobalLayoutAndHasSize
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.mvp.RefreshWrapper
import com.allalix.hfs.fudao.tools.StatusBarUtils
import com.allalix.hfs.fudao.widget.ContentSwipeRefreshLayout
import com.allalix.page.YxPage2A
import com.allalix.yxsp.YxSP

import org.jetbrains.anko.dip
import org.kodein.di.direct
import org.kodein.di.generic.instance

@Route(path = "/fd_appointment/phoneHomeFragment")
class OrderPhoneFragment : BaseFragment(), OrderConstract.View {
    /**
     * Resolved through Kodein when the fragment is constructed; here it only stores the status bar
     * color key, while showGuideIfNeeded resolves its own instance.
     */
    private val yxSP: YxSP = lateInitKodein.direct.instance()
    /**
     * Created in onActivityCreated, which runs before onResume, so the first loadData call finds
     * it set.
     */
    override lateinit var presenter: OrderConstract.Presenter
    override lateinit var refreshDelegate: RefreshDelegate

    /**
     * Set by onOrdered; decides whether tapping the order entry shows the result toast or opens
     * the submit dialog.
     */
    private var ordered = false
    /**
     * True after onGetTeachers and false after a follow info whose type is not -1; a type of -1
     * leaves it unchanged.
     */
    private var teachersAssigned = false
    /**
     * Stops a second guide overlay from being queued or stacked while one is pending or on screen.
     */
    private var guideShowing = false
    /**
     * Read by onAppointmentClick only while teachersAssigned is false, so onGetFollowInfo must
     * have run before such a tap.
     */
    private lateinit var followInfo: FollowInfo

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_order_lesson, container, false)
    }


    /**
     * Wiring is done here because requireView needs the view already inflated by onCreateView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        presenter = OrderPresenter(this)
        val refreshLayout = requireView().findViewById<ContentSwipeRefreshLayout>(R.id.refreshLayout)
        refreshDelegate = RefreshWrapper(refreshLayout)
        refreshLayout.setOnRefreshListener { presenter.loadData() }
        // The title bar is hidden only at the very top (scrollY 0) and shown at any other offset.
        requireView().findViewById<NestedScrollView>(R.id.scrollView).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            requireView().findViewById<FrameLayout>(R.id.titleLayout).visibility = if (scrollY == 0) View.GONE else View.VISIBLE
            if (requireView().findViewById<FrameLayout>(R.id.titleLayout).visibility == View.GONE) {
                // Stores the color resource id itself, not the resolved color value passed to
                // StatusBarUtils.
                yxSP.putInt("appointmentStatusBarColor", R.color.c30)
                StatusBarUtils.setStatusBarColor(requireActivity(),ContextCompat.getColor(requireContext(),R.color.c30))
            } else {
                yxSP.putInt("appointmentStatusBarColor", R.color.c01)
                StatusBarUtils.setStatusBarColor(requireActivity(),ContextCompat.getColor(requireContext(),R.color.c01))
            }
            // Fades the title in over the first 44dp of scrolling; at density 2, 44dp is 88px, so
            // a scrollY of 44 gives alpha 0.5.
            requireView().findViewById<TextView>(R.id.titleTv).alpha = scrollY / requireActivity().dip(44).toFloat()
        })
        // Keeps all three entries hidden until the presenter reports a state.
        hideGroups()
        // The background image and its label both call the same handler, so a tap on either
        // counts.
        requireView().findViewById<ImageView>(R.id.orderBg) onClick {
            onOrderClick()
        }
        requireView().findViewById<TextView>(R.id.orderTv) onClick {
            onOrderClick()
        }
        requireView().findViewById<ImageView>(R.id.appointmentBg) onClick {
            onAppointmentClick()
        }
        requireView().findViewById<TextView>(R.id.appointmentTv) onClick {
            onAppointmentClick()
        }
        requireView().findViewById<ImageView>(R.id.planBg) onClick {
            onPlanClick()
        }
        requireView().findViewById<TextView>(R.id.planTv) onClick {
            onPlanClick()
        }
        // Retry hides the entries again before reloading, matching the first load.
        requireView().findViewById<YxPage2A>(R.id.errorView).setOnRefreshClickListener2 {
            hideGroups()
            presenter.loadData()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads every time the fragment comes back to the foreground, including the first time
        // after onActivityCreated.
        presenter.loadData()
    }

    private fun hideGroups() {
        requireView().findViewById<Group>(R.id.orderGroup).visibility = View.GONE
        requireView().findViewById<Group>(R.id.appointmentGroup).visibility = View.GONE
        requireView().findViewById<Group>(R.id.planGroup).visibility = View.GONE

    }

    /**
     * Logs the tap, then branches on the last value reported by onOrdered.
     */
    private fun onOrderClick() {
        BossLogCollector.logEvent("yk_ykym_lqcpk_click")
        if (ordered) {
            OrderDialogHelper.showResultToast(requireActivity())
        } else {
            OrderSubmitFragment().show(requireFragmentManager(), "OrderSubmitFragment")
        }

    }

    /**
     * With teachers assigned the appointment screen opens; otherwise a bind-teacher tip is built
     * from the stored followInfo.
     */
    private fun onAppointmentClick() {
        BossLogCollector.logEvent("yk_ykym_ljyk_click")
        EventCollector.logEvent("kf_yk_zxyk_Byygh")
        if (teachersAssigned) {
            startActivity(Intent(requireContext(), AppointmentClassActivity::class.java))
        } else {
            OrderDialogHelper.showBindTeacherTip(requireActivity(), followInfo)
        }
    }

    private fun onPlanClick() {
        BossLogCollector.logEvent("yk_ykym_wdkb_click")
        // Navigates by route path through ARouter; the safe call skips navigation if no postcard
        // comes back.
        val postcard = ARouter.getInstance().build("/fd_lesson/curriculumActivity")
        postcard?.navigation()

    }


    /**
     * Hides the order entry and enables appointment and plan, which may also trigger the guide.
     */
    override fun onGetTeachers() {
        requireView().findViewById<YxPage2A>(R.id.errorView).visibility = View.GONE
        setGroupsState(false, true)
        teachersAssigned = true
    }

    override fun onGetFollowInfo(followInfo: FollowInfo) {
        requireView().findViewById<YxPage2A>(R.id.errorView).visibility = View.GONE
        this.followInfo = followInfo
        // Type -1 shows the order entry but leaves appointment and plan visible yet disabled, so
        // no guide appears; any other type enables them while appointment taps still show the
        // bind-teacher tip.
        if (followInfo.type == -1) {
            setGroupsState(true, false)
        } else {
            setGroupsState(false, true)
            teachersAssigned = false
        }
    }


    override fun onOrdered(ordered: Boolean) {
        requireView().findViewById<YxPage2A>(R.id.errorView).visibility = View.GONE
        this.ordered = ordered
        // Among the presenter callbacks here, only this one stops the pull-to-refresh spinner.
        requireView().findViewById<ContentSwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
    }

    /**
     * Hides the same three groups as hideGroups, then shows the error view with its retry action.
     */
    override fun onError() {
        requireView().findViewById<Group>(R.id.orderGroup).visibility = View.GONE
        requireView().findViewById<Group>(R.id.appointmentGroup).visibility = View.GONE
        requireView().findViewById<Group>(R.id.planGroup).visibility = View.GONE
        requireView().findViewById<YxPage2A>(R.id.errorView).visibility = View.VISIBLE
    }

    /**
     * Appointment and plan are always made visible here; enable governs both the image and the
     * label of each, and only the enabled case may show the guide.
     */
    private fun setGroupsState(showOrderGroup: Boolean, enable: Boolean) {
        requireView().findViewById<Group>(R.id.orderGroup).visibility = if (showOrderGroup) View.VISIBLE else View.GONE
        requireView().findViewById<Group>(R.id.appointmentGroup).visibility = View.VISIBLE
        requireView().findViewById<Group>(R.id.planGroup).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.appointmentBg).isEnabled = enable
        requireView().findViewById<TextView>(R.id.appointmentTv).isEnabled = enable
        requireView().findViewById<ImageView>(R.id.planBg).isEnabled = enable
        requireView().findViewById<TextView>(R.id.planTv).isEnabled = enable
        if (enable) {
            showGuideIfNeeded()
        }
    }

    private fun showGuideIfNeeded() {
        val sp = lateInitKodein.direct.instance<YxSP>()
        val decorView = requireActivity().window.decorView
        // Shows the guide only if none is in progress and it was never finished before.
        if (!guideShowing && !sp.getBoolean(ORDER_GUIDE_KEY, false)) {
            guideShowing = true
            // Waits until the label is laid out with a size so the highlight can be placed over
            // it.
            requireView().findViewById<TextView>(R.id.appointmentTv).onGlobalLayoutAndHasSize {
                val view = View.inflate(requireContext(), R.layout.view_guide_in_order_lesson, null)
                // The inflated layout's root is cast to HighLightLayout, so that layout must have
                // one as its root.
                with(view as HighLightLayout) {
                    setOffsetView(view.findViewById<View>(R.id.ll))
                    setHighLightViews(requireView().findViewById<TextView>(R.id.appointmentTv))
                    setRadius(requireActivity().dip(30))
                    setArrowsRes(R.drawable.guide_arrows_img_rotate_315)
                    setArrowsRotate(-45)
                }
                // swallow clicks so the views under the guide are not triggered
                view onClick { }
                (decorView as ViewGroup).addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                view.findViewById<View>(R.id.guide_finish_tv) onClick {
                    (decorView as ViewGroup).removeView(view)
                    // Clears the flag and saves the seen state, so later calls skip the guide for
                    // good.
                    guideShowing = false
                    sp.putBoolean(ORDER_GUIDE_KEY, true)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Key of the stored boolean marking the guide as finished; once it is true,
         * showGuideIfNeeded never shows it again.
         */
        private const val ORDER_GUIDE_KEY = "SP_KEY_ORDER_GUIDE_IN_LESSON"
    }
}
