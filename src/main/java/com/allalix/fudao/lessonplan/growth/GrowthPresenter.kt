/*
 * Fetches study-plan filters, study-plan lists, follow info and credit stats from two data sources
 * and passes each result to the view. Each public method starts its own subscription. Only the
 * package-dialog path shows progress itself, while the two study-plan fetches only dismiss it. The
 * package flow fetches follow info again, picks a contact name and number, then builds a
 * highlighted message in a dialog whose positive button opens the dialer.
 */
package com.allalix.fudao.lessonplan.growth

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.StudyPlanDataSource
import com.allalix.hfs.fudao.datasource.repositories.UserDataSource
import com.allalix.hfs.fudao.extensions.isIntentAvailable
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.widget.span.buildSpanned
import com.allalix.yxdnaui.dialog2a
import org.kodein.di.direct
import org.kodein.di.generic.instance

class GrowthPresenter(
    override val view: GrowthContract.View,
    private val userDataSource: UserDataSource = lateInitKodein.direct.instance(),
    private val studyPlanDataSource: StudyPlanDataSource = lateInitKodein.direct.instance()
) : GrowthContract.Presenter {

    /**
     * Error and fail outcomes lead to the same empty-or-error view, and onFinally dismisses
     * progress whichever path runs.
     */
    override fun getStudyPlanFilter() {
        studyPlanDataSource.getPlanTree().uiSubscribeBy(
            onError = { view.showEmptyOrErrorView() },
            onFinally = { view.dismissProgress() },
            onFail = { view.showEmptyOrErrorView() },
            onNext = { view.showStudyPlanFilter(it) }
        )
    }

    /**
     * Labels, including nulls, go to the data source unchanged, with the same callback handling as
     * getStudyPlanFilter.
     */
    override fun getStudyPlanList(
        firstLabel: String?,
        secondLabel: String?,
        thirdLabel: String?
    ) {
        studyPlanDataSource.getStudyPlans(firstLabel, secondLabel, thirdLabel).uiSubscribeBy(
            onError = { view.showEmptyOrErrorView() },
            onFinally = { view.dismissProgress() },
            onFail = { view.showEmptyOrErrorView() },
            onNext = { view.showStudyPlanList(it) }
        )
    }

    /**
     * Only onNext is handled, so this method updates the view only when the fetch succeeds.
     */
    override fun getFollowInfo() {
        userDataSource.getFollowInfo().uiSubscribeBy(
            onNext = { view.showFollowInfo(it) }
        )
    }

    override fun getCreditInfo() {
        userDataSource.getExtendStats().uiSubscribeBy(
            onNext = { view.showCreditInfo(it) }
        )
    }

    override fun showGetPackageDialog() {
        view.showProgress()
        // Falls back to the customer service line when no usable contact is returned
        userDataSource.getFollowInfo().uiSubscribeBy(
            onError = { showGetPackageDialog("客服", "400-000-0000") },
            onFinally = { view.dismissProgress() },
            onFail = { showGetPackageDialog("客服", "400-000-0000") },
            onNext = {
                when {
                    // A type of -1 takes priority over any name and phone: a contact with type -1
                    // and both fields filled still gets the fallback pair.
                    it.type == -1 -> showGetPackageDialog("客服", "400-000-0000")
                    // Both fields must be non-empty; a name with an empty phone falls through to
                    // the else branch.
                    it.name.isNotEmpty() && it.phone.isNotEmpty() -> showGetPackageDialog(it.name, it.phone)
                    else -> showGetPackageDialog("客服", "400-000-0000")

                }
            }
        )
    }

    private fun showGetPackageDialog(name: String, number: String) {
        // Builds the text in the order prefix, name, middle text, number, with only the name and
        // number in the accent colour.
        val tempContent = buildSpanned {
            addText("立即联系")
            addForegroundColor(Color.parseColor("#FF4D2B")) {
                this.addText(name)
            }
            addText("老师，购买课时包")
            addForegroundColor(Color.parseColor("#FF4D2B")) {
                this.addText(number)
            }
        }
        (view as BaseFragment).dialog2a {
            setContent(tempContent)
            findViewById<TextView>(R.id.contentTv).gravity = Gravity.CENTER
            positiveButton("拨打", true) {
                // ACTION_DIAL with a tel: URI opens the dialer with the number filled in but does
                // not place the call.
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // Starts the intent only if some activity can handle it; otherwise it shows a
                // short toast.
                if (this.context.isIntentAvailable(intent)) {
                    (view as BaseFragment).startActivity(intent)
                } else {
                    Toast.makeText(context, "设备不支持拨号", Toast.LENGTH_SHORT).show()
                }
            }
            negativeButton { }
        }.show()
    }
}
