/*
 * Hosts the lesson video screen the same way KnowledgeCardActivity hosts cards. It reads the video
 * type and the prepare and review video lists from the intent, falling back to an empty type and
 * empty lists. It then sets the title from the type and, on first creation only, adds a
 * LessonDetailVideoFragment built from them into the container.
 */
package com.allalix.fudao.lesson.prepareandreview

import android.os.Bundle
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PrepareAndReviewVideo
import com.allalix.hfs.fudao.extensions.fragment.addFragment
import com.allalix.hfs.fudao.mvp.BaseActivity
import kotlinx.android.synthetic.main.activity_lesson_detail_viedo.*

class LessonDetailVideoActivity : BaseActivity() {

    companion object {
        const val VIDEO_TYPE = "video_type"
        const val PREPARE_VIDEO = "prepare_video"
        const val REVIEW_VIDEO = "review_video"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_lesson_detail_viedo)

        val videoType = intent?.getStringExtra(VIDEO_TYPE) ?: ""
        val prepareVideos = intent?.getParcelableArrayListExtra<PrepareAndReviewVideo>(PREPARE_VIDEO)
                ?: arrayListOf()
        val reviewVideos = intent?.getParcelableArrayListExtra<PrepareAndReviewVideo>(REVIEW_VIDEO)
                ?: arrayListOf()

        // Only PREPARE_VIDEO gets the prepare title; an empty or unknown type gets the review
        // title, the reverse of KnowledgeCardActivity's default.
        when (videoType) {
            PREPARE_VIDEO -> titleBar.titleView.text = "预习视频"
            else -> titleBar.titleView.text = "复习视频"
        }

        // Skipped on recreation because the FragmentManager restores the fragment already added.
        if (savedInstanceState == null) {
            this@LessonDetailVideoActivity.addFragment(LessonDetailVideoFragment.newInstance(prepareVideos, reviewVideos, videoType), R.id.container, "LessonDetailVideoFragment")
        }
    }
}
