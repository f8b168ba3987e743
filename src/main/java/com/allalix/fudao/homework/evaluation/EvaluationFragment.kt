/*
 * Shows one subject's stage evaluations in a pull-to-refresh list, with an empty/error page whose
 * retry re-renders. The subject is parsed lazily from the text that newInstance stores in the
 * fragment arguments. onActivityCreated assigns the presenter, adapter and refresh wrapper,
 * subscribes to list-refresh events, then renders. Those events and onResume call loadMore, but
 * only while HomeworkStyleHolder.visible is set.
 */
package com.allalix.fudao.homework.evaluation

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.allalix.base.RefreshDelegate
import com.allalix.base.rxSubscribe
import com.allalix.fudao.bussiness.account.reloadList
import com.allalix.fudao.homework.R
import com.allalix.fudao.util.HomeworkStyleHolder
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StageEvaluation
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.SubjectTypeDef
import com.allalix.hfs.fudao.datasource.event.PadHomeworkListRefreshEvent
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.mvp.RefreshWrapper
import com.allalix.hfs.fudao.tools.bind
import com.allalix.hfs.fudao.widget.SimpleDefaultView
import com.allalix.hfs.fudao.widget.emptyError.EmptyErrorPageBuilder
import kotlinx.android.synthetic.main.fragment_evaluation.*

class EvaluationFragment : BaseFragment(), EvaluationContract.View {

    override lateinit var presenter: EvaluationContract.Presenter

    override lateinit var recyclerView: RecyclerView
    override lateinit var refreshDelegate: RefreshDelegate
    override lateinit var dataListDelegate: BaseQuickAdapter<StageEvaluation, *>

    // Resolved on first read of subject, so arguments must be set by then; a missing bundle or key
    // falls back to an empty string.
    private val subjectLazy = lazy {
        SubjectTypeDef.parseReverse(arguments?.getString(subjectTextKey, "") ?: "")
    }

    override val subject: Int by subjectLazy

    // The adapter receives this function value in onActivityCreated, so setOnItemClick must run
    // before then; later calls do not reach the adapter.
    private var onItemClickListener:(StageEvaluation)->Unit = {}

    fun getOnItemClick(): (StageEvaluation)->Unit
    {
        return onItemClickListener
    }

    fun setOnItemClick(listener:(StageEvaluation)->Unit){
        onItemClickListener = listener
    }

    // Lazy, so requireContext runs only on first access, when the fragment is attached.
    private val defaultViewLazy = lazy {
        EmptyErrorPageBuilder(requireContext())
                .emptyHint("暂无阶段测评，老师推送测评后方可查看~")
                .emptyImageId(R.drawable.review_img_jl)
                .retryAction {
                    presenter.renderResult()
                }
                .build()
    }

    override val defaultViewDelegate: SimpleDefaultView by defaultViewLazy

    companion object {
        private const val subjectTextKey = "KEY_EVALUATION_SUBJECT_TEXT"

        fun newInstance(subjectText: String) = EvaluationFragment().apply {
            arguments = Bundle().apply {
                putString(subjectTextKey, subjectText)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_evaluation, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Every lateinit property is assigned before renderResult runs at the end; reading one
        // earlier would throw UninitializedPropertyAccessException.
        presenter = EvaluationPresenter(this)
        recyclerView = evaluationRecycler
        dataListDelegate = EvaluationAdapter(onItemClickListener).apply {
            bindToRecyclerView(evaluationRecycler)
        }
        refreshDelegate = RefreshWrapper(evaluationRefresh).apply {
            evaluationRefresh.setOnRefreshListener {
                presenter.reloadList()
            }
        }
        // Only events whose index equals this fragment's subject trigger a reload; bind ties the
        // subscription to this fragment.
        RxBus.add(PadHomeworkListRefreshEvent::class.java)
                .rxSubscribe {
                    if (it.index == subject) {
                        refreshIfHomeworkStyleEnabled()
                    }
                }.bind(this)

        presenter.renderResult()
    }

    override fun onResume() {
        super.onResume()
        // onResume follows onActivityCreated, so presenter is already set here.
        refreshIfHomeworkStyleEnabled()
    }


    private fun refreshIfHomeworkStyleEnabled() {
        if (HomeworkStyleHolder.visible) {
            presenter.loadMore()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
