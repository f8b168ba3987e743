/*
 * Shows one list of knowledge cards, chosen by the card type in its arguments, and logs how long
 * the screen was shown. newInstance packs both lists and the type into the arguments bundle.
 * onActivityCreated reads them back, attaches KnowledgeCardAdapter to a vertical RecyclerView, and
 * either shows the empty view or loads the selected list. onCreateView starts a BossV3_64_0
 * segment timer that onDestroyView stops while logging a show event, so those two calls must stay
 * paired.
 */
package com.allalix.fudao.lesson.prepareandreview

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.bosslog.BossV3_64_0
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PrepareAndReviewCard
import com.allalix.hfs.fudao.mvp.BaseFragment
import kotlinx.android.synthetic.main.fragment_knowledge_card.*

class KnowledgeCardFragment : BaseFragment() {

    companion object {

        /**
         * Values match KnowledgeCardActivity's public keys, which the adapter uses to read
         * CARD_TYPE from these arguments.
         */
        private const val PREPARE_CARD = "prepare_card"
        private const val REVIEW_CARD = "review_card"
        private const val CARD_TYPE = "card_type"

        /**
         * The lists travel in the arguments bundle rather than in fields, so they come back after
         * the fragment is recreated.
         */
        fun newInstance(prepareCards: ArrayList<PrepareAndReviewCard>, reviewCards: ArrayList<PrepareAndReviewCard>, cardType: String): Fragment {
            val fragment = KnowledgeCardFragment()
            val args = Bundle()
            args.putParcelableArrayList(PREPARE_CARD, prepareCards)
            args.putParcelableArrayList(REVIEW_CARD, reviewCards)
            args.putString(CARD_TYPE, cardType)
            fragment.arguments = args
            return fragment
        }
    }

    // Lazy, so the adapter is built on first use in onActivityCreated and the same instance is
    // reused if the view is recreated.
    private val knowledgeCardAdapter: BaseQuickAdapter<PrepareAndReviewCard, BaseViewHolder> by lazy {
        KnowledgeCardAdapter(this, R.layout.item_knowledge_card)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Started here so that the duration logged in onDestroyView covers the whole time the view
        // existed.
        BossV3_64_0.startSegmentTimer()
        return inflater.inflate(R.layout.fragment_knowledge_card, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val cardType = arguments?.getString(CARD_TYPE)
        val prepareCards = arguments?.getParcelableArrayList<PrepareAndReviewCard>(PREPARE_CARD)
                ?: emptyList<PrepareAndReviewCard>()
        val reviewCards = arguments?.getParcelableArrayList<PrepareAndReviewCard>(REVIEW_CARD)
                ?: emptyList<PrepareAndReviewCard>()
        recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = knowledgeCardAdapter
        }
        // The empty view appears only when both lists are empty, whichever type is selected.
        if (prepareCards.isEmpty() && reviewCards.isEmpty()) {
            emptyView.visibility = View.VISIBLE
        } else {
            emptyView.visibility = View.GONE
            when (cardType) {
                REVIEW_CARD -> {
                    knowledgeCardAdapter.setNewData(reviewCards as ArrayList<PrepareAndReviewCard>)
                }
                PREPARE_CARD -> {
                    knowledgeCardAdapter.setNewData(prepareCards)
                }
                else -> {
                    knowledgeCardAdapter.setNewData(prepareCards)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the two known types log an event, each under its own name. The duration is the
        // value returned by stopping the timer started in onCreateView. With null arguments or a
        // null type, nothing is logged.
        arguments?.getString(CARD_TYPE)?.let {
            when (it) {
                PREPARE_CARD -> BossLogCollector.logEventWithDuration("kcxq_kqspyx_ymbs_show", "", "", BossV3_64_0.stopSegmentTimer())
                REVIEW_CARD -> BossLogCollector.logEventWithDuration("kcxq_khfxkp_ymbs_show", "", "", BossV3_64_0.stopSegmentTimer())
            }
        }
    }
}
