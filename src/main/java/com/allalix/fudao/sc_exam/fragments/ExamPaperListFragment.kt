/*
 * Shows a list of exam papers for the paper IDs passed in at creation, and hands a detail fragment
 * to the host when a paper is tapped. newInstance stores the IDs in the arguments, and
 * onActivityCreated reads them into an ExamListReq for the presenter. The presenter is created
 * before the recycler view, adapter, load-more and swipe-refresh listeners are wired. Swipe
 * refresh and the empty/error page's retry call presenter.refreshDatas, and scrolling to the end
 * calls presenter.loadMore.
 */
package com.allalix.fudao.sc_exam.fragments

import android.graphics.Rect
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.allalix.base.DefaultViewDelegate
import com.allalix.base.RefreshDelegate
import com.allalix.fudao.lesson.R
import com.allalix.fudao.sc_exam.adapters.ExamPaperListAdapter
import com.allalix.fudao.sc_exam.vps.ExamPaperListContract
import com.allalix.fudao.sc_exam.vps.ExamPaperListPresenter
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ExamListReq
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PaperInfo
import com.allalix.hfs.fudao.extensions.resource.viewDpToPx
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.mvp.RefreshWrapper
import com.allalix.hfs.fudao.widget.emptyError.EmptyErrorPageBuilder
import kotlinx.android.synthetic.main.fragment_fd_exam_paper_list.*

class ExamPaperListFragment : BaseFragment(), ExamPaperListContract.View {

    // The host assigns this to receive the detail fragment and the paper name to use as its title;
    // the default does nothing, so taps are ignored until it is set.
    var click2MoreInfo: (info: Fragment, title: String) -> Unit = { _, _ -> }

    // Built lazily on first use; requireContext throws if the fragment is not attached at that
    // point, and retry needs the lateinit presenter already assigned.
    override val defaultViewDelegate: DefaultViewDelegate by lazy {
        EmptyErrorPageBuilder(requireContext())
                .emptyHint("暂无试卷列表~")
                .emptyImageId(R.drawable.review_img_jl)
                .retryAction {
                    presenter.refreshDatas()
                }.build()
    }

    companion object {
        private const val paperIdsKey = "key_of_paper_ids"
        /**
         * The IDs are read back under the same key in onActivityCreated.
         */
        fun newInstance(ids: ArrayList<String>): ExamPaperListFragment {
            val fragment = ExamPaperListFragment()
            val bundle = Bundle()
            bundle.putStringArrayList(ExamPaperListFragment.paperIdsKey, ids)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_fd_exam_paper_list, container, false)
    }

    override lateinit var presenter: ExamPaperListContract.Presenter

    override lateinit var recyclerView: RecyclerView

    override lateinit var refreshDelegate: RefreshDelegate

    override lateinit var dataListDelegate: BaseQuickAdapter<PaperInfo, *>

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With no arguments or no stored list, the request gets an empty ID list instead of null.
        val req = ExamListReq(arguments?.getStringArrayList(paperIdsKey) ?: emptyList<String>())
        // This must come before any listener below can fire, because each of them calls the
        // lateinit presenter.
        presenter = ExamPaperListPresenter(this,
                req)

        recyclerView = evaluationRecycler.also {
            it.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
                    super.getItemOffsets(outRect, position, parent)
                    // 15dp gap below every item
                    outRect.bottom = it.viewDpToPx(15).toInt()
                }
            })
        }


        // Each tap builds a detail fragment from the item's id and name, and the name is also
        // passed as the title.
        dataListDelegate = ExamPaperListAdapter { _, itemData ->
            click2MoreInfo.invoke(ExamPaperDetailFragment.newInstance(itemData.id,itemData.name), itemData.name)
        }.also { recyclerView.adapter = it }.apply {
            setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                override fun onLoadMoreRequested() {
                    presenter.loadMore()
                }
            }, recyclerView)
        }

        evaluationRefresh.apply {
            refreshDelegate = RefreshWrapper(this)
            setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    presenter.refreshDatas()
                }
            })
        }
        // Load-more is switched off before the first fetch is started on the next line.
        enableLoadMore(false)
        presenter.refreshDatas()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
