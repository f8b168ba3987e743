/*
 * Shows a tab bar and pager with one page per subject, loaded from the evaluation data source.
 * onActivityCreated links the tabs to the pager, sets the adapter and starts loading. While the
 * data loads, a progress indicator is shown. Then the fragment shows the tabbed content, an empty
 * page, or an error page whose refresh button reloads. The loaded names are kept in subjectNames,
 * which the inner adapter reads for the page count, the tab titles and the child pages. A segment
 * timer starts in onViewCreated, and its duration is logged in onDestroyView under a phone or pad
 * event name.
 */
package com.allalix.fudao.homework.evaluation

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.bosslog.BossV3_64_0
import com.allalix.fudao.homework.R
import com.allalix.hfs.fudao.AppInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StageEvaluation
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.SubjectTypeDef
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.fdUiSubscribeBy
import com.allalix.hfs.fudao.datasource.repositories.EvaluationDataSource
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.page.YxPage2A
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.fragment_evaluation_list.*
import org.kodein.di.direct
import org.kodein.di.generic.instance

class EvaluationPadListFragment : BaseFragment() {

    /**
     * Null until the first error, when it is inflated from its ViewStub; after that it is shown or
     * hidden through its visibility.
     */
    private var errorView: View? = null

    private var emptyView: View? = null

    /**
     * The adapter's data: its size is the tab count, and each entry is both a tab title and the
     * subject passed to that tab's child page.
     */
    private val subjectNames = mutableListOf<String>()

    /**
     * Copied into each child page when the adapter creates it, so later changes reach only pages
     * built afterwards; the default does nothing.
     */
    var onItemClick: ((StageEvaluation) -> Unit) = {}

    private val evaluationDataSource: EvaluationDataSource by lazy { lateInitKodein.direct.instance<EvaluationDataSource>() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_evaluation_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BossV3_64_0.startSegmentTimer()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        stageTab.setupWithViewPager(stageVp)
        stageVp.adapter = TabAdapter()
        loadSubjects()
    }

    private fun loadSubjects() {
        showProgress("正在加载...")
        evaluationDataSource.getEvaluationIds()
                .fdUiSubscribeBy(
                        onError = { showErrorView() },
                        onFail = { showErrorView() },
                        onNext = {
                            if (it.isEmpty()) {
                                showEmptyView()
                            } else {
                                // Cleared first so that a reload from the error page's refresh
                                // button does not add duplicate tabs.
                                subjectNames.clear()
                                it.forEach {
                                    // Each id is turned into its type definition and then into a
                                    // display name.
                                    subjectNames.add(SubjectTypeDef.parseMsg(SubjectTypeDef.parser2TypeDef(it)))
                                }
                                showContent()
                                // Tells the pager that the page count has changed, so the pager
                                // and the tabs linked to it pick up the new subjects.
                                stageVp.adapter?.notifyDataSetChanged()
                            }
                        },
                        onFinally = { dismissProgress() }
                )
                .addTo(compositeDisposable())

    }

    private fun showContent() {
        emptyView?.visibility = View.INVISIBLE
        errorView?.visibility = View.INVISIBLE
        content.visibility = View.VISIBLE
    }

    private fun showEmptyView() {
        content.visibility = View.INVISIBLE
        errorView?.visibility = View.INVISIBLE
        if (emptyView == null) {
            // A ViewStub can be inflated only once, and its inflated view starts out visible,
            // hence the null check here.
            emptyView = view!!.findViewById<ViewStub>(R.id.emptyVs).inflate()
        } else {
            emptyView?.visibility = View.VISIBLE
        }
    }

    private fun showErrorView() {
        content.visibility = View.INVISIBLE
        emptyView?.visibility = View.INVISIBLE
        if (errorView == null) {
            val errorPage = view!!.findViewById<ViewStub>(R.id.errorVs).inflate() as YxPage2A
            // The listener is set only at inflation; later errors reuse the same view and
            // listener.
            errorPage.refreshButton.onClick {
                loadSubjects()
            }
            errorView = errorPage
        } else {
            errorView?.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the timer started in onViewCreated; the event name depends on whether the app runs
        // on a phone.
        if (lateInitKodein.direct.instance<AppInfo>().isPhone) {
            BossLogCollector.logEventWithDuration("jdcp_cplb_ymbs_show", "", "", BossV3_64_0.stopSegmentTimer())
        } else {
            BossLogCollector.logEventWithDuration("zycp_jdcplb_ymbs_show", "", "", BossV3_64_0.stopSegmentTimer())
        }

    }

    private inner class TabAdapter : FragmentPagerAdapter(childFragmentManager) {

        override fun getItem(position: Int): Fragment {
            // A new child page is built for the position, with its subject name and the parent's
            // current click handler.
            return EvaluationFragment.newInstance(subjectNames[position]).apply {
                onItemClick = this@EvaluationPadListFragment.onItemClick
            }
        }

        override fun getCount(): Int {
            return subjectNames.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return subjectNames[position]
        }

    }

    companion object {
        fun newInstance(): BaseFragment {
            return EvaluationPadListFragment()
        }
    }
}
