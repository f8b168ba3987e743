/*
 * Shows one exam paper as a scrolling list of questions grouped under sticky block headers, with
 * one label that switches every question between two display modes. onCreateView builds the list,
 * asks the presenter to load the paper by the id from the arguments, and wires the label. The
 * presenter answers through onGetData, which flattens the paper's blocks into one list, passes it
 * to the adapter, and keeps it for later toggles. The expanded flag is shared by the label handler
 * and onGetData, so data that arrives after a toggle still uses the chosen mode.
 */
package com.allalix.fudao.sc_exam.fragments

import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.allalix.fudao.lesson.R
import com.allalix.fudao.sc_exam.adapters.ExamPaperDetailAdapter
import com.allalix.ui.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import com.allalix.fudao.sc_exam.vps.ExamPaperDetailConstract
import com.allalix.fudao.sc_exam.vps.ExamPaperDetailPresenter
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ExamPaperDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.QuestionsBean
import com.allalix.hfs.fudao.extensions.resource.fragmentDpToPx
import com.allalix.hfs.fudao.mvp.BaseFragment

class ExamPaperDetailFragment : BaseFragment(), ExamPaperDetailConstract.View {

    override var presenter: ExamPaperDetailPresenter = ExamPaperDetailPresenter(this)

    /**
     * The flattened list from the last onGetData, or null until data arrives; before then a toggle
     * only flips the flag and the label.
     */
    private var questions: MutableList<QuestionsBean>? = null

    private var watchAllView: TextView? = null

    private var headersObserver: RecyclerView.AdapterDataObserver? = null

    /**
     * Flipped by the label handler and read in onGetData; true sends mode 1 to the adapter, false
     * sends mode 0.
     */
    var expanded = false

    companion object {
        private const val paperIdKey = "KEY_OF_PAPER_ID"
        private const val paperNameKey = "KEY_OF_PAPER_NAME"
        fun newInstance(id: String, name: String): ExamPaperDetailFragment {
            return ExamPaperDetailFragment().apply {
                arguments = Bundle().apply {
                    putString(paperIdKey, id)
                    putString(paperNameKey, name)
                }
            }
        }
    }

    var adapter: ExamPaperDetailAdapter = ExamPaperDetailAdapter()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_exam_paper_more_info, container, false).apply {

            val id = arguments?.getString(paperIdKey) ?: ""
            val name = arguments?.getString(paperNameKey)

            val recyclerView = findViewById<RecyclerView>(R.id.moreInfoRecycler)
            initRecyclerView(recyclerView)


            // Runs after initRecyclerView, so the adapter and header observer are already in place
            // if the presenter calls back at once.
            presenter.featchPaperById(id.toLong(), "", "", "mobile")

            // Each tap swaps the mode and the label text, and resends the kept list to the adapter
            // in the new mode.
            findViewById<TextView>(R.id.tv_watch_all).let { watchAllView ->
                watchAllView.setOnClickListener {
                    if (!expanded) {
                        questions?.let {
                            adapter.updateQuestions(it, 1)
                        }
                        expanded = true
                        watchAllView.text = "隐藏全部解析"
                    } else {
                        questions?.let {
                            adapter.updateQuestions(it, 0)
                        }
                        expanded = false
                        watchAllView.text = "查看全部解析"
                    }
                }
                // Kept in a field so onGetData can reveal the label and set its text.
                this@ExamPaperDetailFragment.watchAllView = watchAllView
            }


        }
    }

    private fun initRecyclerView(view: RecyclerView) {
        view.layoutManager = LinearLayoutManager(activity)

        if (adapter == null) {
            adapter = ExamPaperDetailAdapter()
        }
        // The sticky header decoration reads headers from the adapter and caches them; the
        // observer below clears that cache.
        val decoration = StickyRecyclerHeadersDecoration(adapter)
        view.addItemDecoration(decoration)
        view.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, i: Int, parent: RecyclerView) {
                super.getItemOffsets(outRect, i, parent)
                // Adds a 15 dp gap, converted to pixels, below every item.
                outRect.bottom = this@ExamPaperDetailFragment.fragmentDpToPx(15).toInt()
            }
        })
        view.adapter = this.adapter
        view.itemAnimator = DefaultItemAnimator()


        // On each full change notice from the adapter, the header cache is dropped so that headers
        // match the new titles.
        headersObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                decoration.invalidateHeaders()
            }
        }.also { adapter.registerAdapterDataObserver(it) }
    }



    /**
     * Example: block A with two questions and block B with none give three items: A's two
     * questions titled A, then one placeholder titled B with isNewAdded set.
     */
    override fun onGetData(paperDetail: ExamPaperDetail?) {
        paperDetail?.let {

            watchAllView?.visibility = View.VISIBLE

            val listTemp = mutableListOf<QuestionsBean>()
            paperDetail.blocks.forEach {
                if (it.questions == null || it.questions.isEmpty()) {
                    // A block without questions is shown as a placeholder carrying its title
                    listTemp.add(QuestionsBean().apply {
                        title = it.title
                        isNewAdded = true
                    })
                } else {
                    // Writes the block title into each question in place, so every item carries
                    // the title of its block.
                    it.questions.forEach { questionsBean ->
                        questionsBean.title = it.title
                    }
                    listTemp.addAll(it.questions)
                }
            }
            // Keeps the current mode, so a reload does not undo an earlier toggle.
            adapter.updateQuestions(listTemp, if (expanded) 1 else 0)
            watchAllView?.text = if (expanded) "隐藏全部解析" else "查看全部解析"

            questions = listTemp
        }
    }

    override fun onGetDataError() {
        TODO("Not yet implemented")
    }

    override fun onDestroyView() {
        // The adapter lives as long as the fragment, while initRecyclerView registers a new
        // observer each time the view is built; unregistering here stops observers from piling up.
        headersObserver?.let { adapter.unregisterAdapterDataObserver(it) }
        headersObserver = null
        super.onDestroyView()
    }

}
