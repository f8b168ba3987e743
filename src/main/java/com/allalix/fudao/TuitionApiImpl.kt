/*
 * Exposes the tuition and account screens to other modules as one TuitionApi service registered
 * under an ARouter path, so callers get fragments or launched activities without depending on
 * their classes. Most methods just build a fragment with the container id or flags it needs, while
 * the two navigation methods also attach the purchase fragment into the caller's container
 * themselves. Purchase flows pass the GoodsInfo under "keyPeriodPackage" and the container under
 * "key_container_id", and both payment entry points use the same fixed PaymentInfo(5000f, true).
 */
package com.allalix.fudao

import android.app.Activity
import android.content.Context
import android.support.v4.app.Fragment
import com.dravotec.bussiness.account.StudentAccountFragment
import com.dravotec.bussiness.account.payment.GoodsPaymentActivity
import com.dravotec.bussiness.account.payment.PaymentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.allalix.fudao.api.tuition.TuitionApi
import com.allalix.fudao.bussiness.account.credit.CreditDetailFragmentForPad
import com.allalix.fudao.bussiness.account.lessonperiod.LessonPeriod4PhoneFragment
import com.allalix.fudao.bussiness.account.lessonperiod.LessonPeriodFragment
import com.allalix.fudao.bussiness.account.payment.GoodsPaymentFragment
import com.allalix.fudao.bussiness.account.payment.PaymentFragment
import com.allalix.fudao.bussiness.account.payment.PaymentInfo
import com.allalix.fudao.bussiness.account.studybean.BuyDoudouFragment
import com.allalix.fudao.bussiness.account.studybean.SurplusDoudouFragment
import com.allalix.fudao.bussiness.account.tuition.TuitionFragment
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.GoodsInfo
import com.allalix.hfs.fudao.extensions.isPhone
import com.allalix.hfs.fudao.extensions.fragment.addChildFragment
import com.allalix.hfs.fudao.extensions.fragment.addChildFragmentWithBacktask
import com.allalix.hfs.fudao.extensions.fragment.replaceChildFragment
import com.allalix.hfs.fudao.mvp.BaseFragment
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.support.v4.withArguments

/**
 * ARouter maps this path to an instance of this class when another module asks for the TuitionApi
 * service.
 */
@Route(path = "/fd_tuition/default")
class TuitionApiImpl : TuitionApi {
    /**
     * Nothing needs setting up, so the init hook is left empty.
     */
    override fun init(context: Context?) {
    }

    /**
     * The caller's onFinish is wrapped in a lambda that only forwards the call, and the
     * PaymentInfo matches the one startPaymentActivity sends.
     */
    override fun newPaymentFragment(activity: Activity, onFinish: () -> Unit): Fragment {
        return PaymentFragment.newInstance(
            activity,
            PaymentInfo(5000f, true),
            { onFinish() }
        )
    }

    override fun startPaymentActivity(requireActivity: Activity) {
        requireActivity.startActivity(
            PaymentActivity.newIntent(
                requireActivity, PaymentInfo(5000f, true)
            )
        )
    }

    /**
     * The GoodsInfo travels under "keyPeriodPackage" in both branches, but only the fragment
     * branch also receives containerId.
     */
    override fun navigationToBuyPlan(fragment: Fragment, containerId: Int, studyB: GoodsInfo) {
        val requireContext = fragment.requireContext()
        // Phones open a separate activity, larger screens show the fragment inside the container
        if (requireContext.isPhone) {
            fragment.requireActivity().startActivity<GoodsPaymentActivity>(
                "keyPeriodPackage" to studyB
            )
        } else {
            // When the purchase finishes, the newest back-stack entry of the manager that holds
            // the calling fragment is popped.
            fragment.addChildFragment(
                GoodsPaymentFragment().withArguments(
                    "keyPeriodPackage" to studyB,
                    "key_container_id" to containerId
                ).apply { setOnFinishListener { fragment.fragmentManager?.popBackStack() } },
                containerId
            )
        }
    }

    override fun navigationToBuyPackage(fragment: Fragment, containerId: Int, info: GoodsInfo) {
        // Unlike navigationToBuyPlan there is no phone branch here, and the fragment goes in
        // through addChildFragmentWithBacktask on every screen size.
        fragment.addChildFragmentWithBacktask(
            GoodsPaymentFragment().withArguments(
                "keyPeriodPackage" to info,
                "key_container_id" to containerId
            ).apply {
                setOnFinishListener {
                    // On finish the purchase screen is swapped in the same container for the
                    // fragment ARouter builds for the recommended package list, tagged
                    // "recommendPackageListFragment"; the cast throws if that route yields null or
                    // anything but a BaseFragment.
                    fragment.replaceChildFragment(
                        ARouter.getInstance().build("/fd_lesson/recommendPackageListFragment")
                            .navigation() as BaseFragment,
                        containerId, "recommendPackageListFragment"
                    )
                }
            },
            containerId
        )
    }

    /**
     * Both lesson-period factories pass containerId under "EXTRA_CONTAINER_ID"; choosing the phone
     * variant is left to the caller.
     */
    override fun newLessonPeriodFragment(containerId: Int): Fragment {
        return LessonPeriodFragment().withArguments(
            "EXTRA_CONTAINER_ID" to containerId
        )
    }

    override fun newLessonPeriod4PhoneFragment(containerId: Int): Fragment {
        return LessonPeriod4PhoneFragment().withArguments(
            "EXTRA_CONTAINER_ID" to containerId
        )
    }

    override fun newTuitionFragment(containerId: Int, fromAppointment: Boolean): Fragment {
        return TuitionFragment.newInstance(containerId, fromAppointment)
    }

    override fun newBuyDoudouFragment(targetActivity: Class<*>?): Fragment {
        return BuyDoudouFragment.newInstance(targetActivity)
    }

    override fun newSurplusDoudouFragment(function: () -> Unit): Fragment {
        return SurplusDoudouFragment.newInstance(function)
    }

    override fun newCreditDetailFragment(): Fragment {
        return CreditDetailFragmentForPad()
    }

    /**
     * The three options are assigned as properties on the new instance instead of through an
     * arguments bundle as the withArguments factories do.
     */
    override fun newStudentAccountFragment(
        replaceId: Int,
        showBack: Boolean,
        comeFromAppointment: Boolean
    ): Fragment =
        StudentAccountFragment().apply {
            this.replaceId = replaceId
            this.isShowBack = showBack
            this.comeFromAppointment = comeFromAppointment
        }

}
