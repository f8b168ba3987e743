/*
 * Shows the weak knowledge points for one subject in a RecyclerView with pull-to-refresh, using
 * RateKnowledgeAdapter for the rows and RateBookPresenter for loading. The subject comes from the
 * fragment arguments and is read in onActivityCreated. That same value is passed to every load:
 * the first one, pull-to-refresh and the retry on the empty/error page. The View callbacks either
 * replace the adapter's list or clear it, so that the shared empty/error view takes its place.
 * Tapping a row opens a web page for that knowledge point, and a go-to-top button appears after
 * scrolling down far enough.
 */
package com.allalix.fudao.ratebook

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.allalix.base.RefreshDelegate
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.lesson.R
import com.allalix.fudao.web.WebViewLauncher
import com.allalix.hfs.fudao.datasource.GlobalConfig
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.WeakKnowledgePoint
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.mvp.RefreshWrapper
import com.allalix.hfs.fudao.widget.SimpleDefaultView
import com.allalix.hfs.fudao.widget.emptyError.EmptyErrorPageBuilder
import kotlinx.android.synthetic.main.fragment_rate_subject.*
import org.jetbrains.anko.dip
import org.kodein.di.direct
import org.kodein.di.generic.instance

class RateSubjectListFragment : BaseFragment(), RateBookContract.View {
    companion object {
        const val KEY_WEAK_SUBJECT = "key_weak_subject"

        /**
         * The subject may be null; it is stored as is and later handed to the presenter unchanged.
         */
        fun newInstance(subject: String?): BaseFragment {
            return RateSubjectListFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_WEAK_SUBJECT, subject)
                }
            }
        }
    }

    private var subject: String? = null

    private lateinit var adapter: RateKnowledgeAdapter

    override lateinit var presenter: RateBookContract.Presenter

    override lateinit var refreshDelegate: RefreshDelegate

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_rate_subject, container, false)

    /**
     * This is built on first access, which happens in onActivityCreated when requireContext can
     * succeed. Its retry action reads the subject field when it runs, not when the view is built.
     */
    private val defaultViewLazy by lazy {
        EmptyErrorPageBuilder(requireContext())
                .emptyHint("暂无薄弱知识点")
                .emptyImageId(R.drawable.review_img_zy)
                .retryAction { presenter.loadWeakKnowledges(subject) }
                .build()
    }
    override val defaultViewDelegate: SimpleDefaultView
        get() = defaultViewLazy

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The field has to be set before the first load below. The refresh and retry lambdas read
        // it later, when they fire.
        subject = arguments?.getString(KEY_WEAK_SUBJECT, null)
        adapter = RateKnowledgeAdapter().apply {
            // the empty view must be detached before the adapter can host it
            (defaultViewDelegate.parent as? ViewGroup)?.removeView(defaultViewDelegate)
            setEmptyView(defaultViewDelegate)
            setOnItemClickListener { _, _, position ->
                BossLogCollector.logEvent("tfmj_tfmjlb_brzsd_click")
                // The cast is to a nullable type, so a position with no item skips the navigation
                // instead of throwing.
                val knowledgeData = this@RateSubjectListFragment.adapter.getItem(position) as WeakKnowledgePoint?
                if(knowledgeData != null){
                    // The session id is looked up at click time and sent as the shareUserInfoId
                    // query parameter.
                    val sharedId: String = lateInitKodein().direct.instance<UserInfoCache>().sessionId
                    startActivity(
                            WebViewLauncher.createIntent(
                                    requireContext(), GlobalConfig.fudaoBaseUrl, "",
                                    "/knowledgeStatistics.html#/index?knowledgeId=${knowledgeData.id}&shareUserInfoId=${sharedId}")
                    )
                }
            }
            addFooterView(LayoutInflater.from(requireContext()).inflate(R.layout.layout_rate_book_footer, refreshLayout, false))
            setHeaderFooterEmpty(false, false)
            bindToRecyclerView(rateSubjectRv)
            setEnableLoadMore(false)
        }

        refreshLayout.apply {
            setOnRefreshListener { presenter.loadWeakKnowledges(subject) }
        }
        rateSubjectRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // This holds the total dy since the listener was added. For example, scrolling down
            // 150dp and then up 60dp leaves 90dp, which is under the 100dp threshold, so the
            // button is hidden.
            var scrollDistance = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrollDistance += dy
                if (scrollDistance > requireActivity().dip(100)) {
                    goTopTv.visibility = View.VISIBLE
                } else {
                    goTopTv.visibility = View.GONE
                }
            }
        })
        // The button is hidden at once. scrollDistance then falls as the smooth scroll delivers
        // negative dy values.
        goTopTv.onClick {
            rateSubjectRv.smoothScrollToPosition(0)
            goTopTv.visibility = View.GONE
        }
        refreshDelegate = RefreshWrapper(refreshLayout)
        // The presenter must be assigned before the load on the next line. The earlier lambdas
        // dereference it only when they are triggered later.
        presenter = RateBookPresenter(this)
        presenter.loadWeakKnowledges(subject)
    }

    override fun onGetData(data: List<WeakKnowledgePoint>) {
        adapter.setNewData(data)
    }

    override fun showFailView() {
        defaultViewDelegate.showError()
        // Passing null clears the rows so that the adapter's empty view shows, now in its error
        // state.
        adapter.setNewData(null)
    }

    override fun showEmptyView() {
        defaultViewDelegate.showEmpty()
        adapter.setNewData(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
