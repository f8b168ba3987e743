/*
 * Hosts the knowledge-card screen. It reads the card type and the prepare and review card lists
 * from the launching intent, sets the title bar from the type, and on first creation only adds a
 * KnowledgeCardFragment built from those values into the container. Missing extras fall back to an
 * empty type and empty lists, so the fragment is always given non-null lists.
 */
package com.allalix.fudao.lesson.prepareandreview

import android.os.Bundle
import com.allalix.base.YxBaseActivity
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PrepareAndReviewCard
import com.allalix.hfs.fudao.extensions.fragment.addFragment
import kotlinx.android.synthetic.main.activity_knowledge_card.*

class KnowledgeCardActivity : YxBaseActivity() {

    // These intent keys hold the same strings as KnowledgeCardFragment's private argument keys,
    // and the adapter reads the fragment's arguments with CARD_TYPE from here, so the two sets
    // must stay equal.
    companion object {
        const val CARD_TYPE = "card_type"
        const val PREPARE_CARD = "prepare_card"
        const val REVIEW_CARD = "review_card"

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_knowledge_card)

        val cardType = intent?.getStringExtra(CARD_TYPE) ?: ""
        val prepareCards = intent?.getParcelableArrayListExtra<PrepareAndReviewCard>(PREPARE_CARD)
                ?: arrayListOf()
        val reviewCards = intent?.getParcelableArrayListExtra<PrepareAndReviewCard>(REVIEW_CARD)
                ?: arrayListOf()

        // Only REVIEW_CARD selects the review title; an empty or unknown type gets the prepare
        // title.
        when (cardType) {
            REVIEW_CARD -> titleBar.titleView.text = "复习知识卡片"
            else -> titleBar.titleView.text = "预习知识卡片"
        }

        // On recreation the FragmentManager restores the existing fragment, so adding another here
        // would stack a duplicate.
        if (savedInstanceState == null) {
            this@KnowledgeCardActivity.addFragment(KnowledgeCardFragment.newInstance(prepareCards, reviewCards, cardType), R.id.container, "KnowledgeCardFragment")
        }
    }
}
