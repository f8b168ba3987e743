/*
 * Hosts PrepareAndReviewFragment. It reads a video list, a card list and a type string from the
 * launching intent, then puts the fragment in the container under a fixed tag.
 */
package com.allalix.fudao.lesson.prepareandreview

import android.os.Bundle
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PrepareAndReviewCard
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PrepareAndReviewVideo
import com.allalix.hfs.fudao.extensions.fragment.addFragment
import com.allalix.hfs.fudao.mvp.BaseActivity

class PrepareAndReviewActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_prepare_and_review)
        val videoList = intent.getParcelableArrayListExtra<PrepareAndReviewVideo>(VIDEO_PARAM)
        val cardList = intent.getParcelableArrayListExtra<PrepareAndReviewCard>(CARD_PARAM)
        val type = intent.getStringExtra(TYPE_PARAM)
        // After recreation the system restores fragments that were already added, so the fragment
        // is added only on a fresh start, which avoids a second copy.
        if (savedInstanceState == null) {
            this@PrepareAndReviewActivity.addFragment(
                    PrepareAndReviewFragment.newInstance(videoList, cardList,type),
                    R.id.container,
                    "PrepareAndReviewFragment"
            )
        }
    }

    companion object {
        const val VIDEO_PARAM = "param_video"
        const val CARD_PARAM = "param_card"
        const val TYPE_PARAM = "param_type"
    }
}
