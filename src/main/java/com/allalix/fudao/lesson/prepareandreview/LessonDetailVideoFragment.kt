/*
 * Shows one list of prepare or review videos in a RecyclerView. newInstance packs both lists and a
 * type string into the arguments. onActivityCreated reads them back, attaches the lazily built
 * adapter, and then either shows the empty view or gives the adapter the list the type selects.
 * Each row shows a name and a Glide-loaded cover, and its play icon opens LibVideoPlayActivity
 * with the row's url and videoType.
 */
package com.allalix.fudao.lesson.prepareandreview

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.utils.glide.GlideCustomCircleTransform
import com.allalix.fudao.glide.transform.GlideMaskTransform
import com.allalix.fudao.lesson.R
import com.allalix.fudao.lessonvideo.LibVideoPlayActivity
import com.allalix.fudao.temp.AdaptiveTarget
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PrepareAndReviewVideo
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseFragment
import kotlinx.android.synthetic.main.fragment_lesson_detail_video.*

class LessonDetailVideoFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_lesson_detail_video, container, false)
    }

    // Built on first use in onActivityCreated. convert runs for each bound row, so a recycled row
    // gets the new item's text, cover and click listener.
    private val videoAdapter: BaseQuickAdapter<PrepareAndReviewVideo, BaseViewHolder> by lazy {
        object : BaseQuickAdapter<PrepareAndReviewVideo, BaseViewHolder>(R.layout.item_prepare_and_review_video) {
            override fun convert(helper: BaseViewHolder, item: PrepareAndReviewVideo) {
                helper.setText(R.id.nameTv, item.name)
                // The cover loads as a bitmap over a translucent black placeholder, with the mask
                // transform and then the circle transform applied before AdaptiveTarget receives
                // it.
                Glide.with(mContext)
                        .asBitmap()
                        .apply(RequestOptions()
                                .placeholder(ColorDrawable(ContextCompat.getColor(mContext, R.color.black_a30)))
                                .transforms(GlideMaskTransform(requireContext(),
                                        Color.parseColor("#1A000000")), GlideCustomCircleTransform(requireContext(), 8f, 15)))
                        .load(item.cover)
                        .into(AdaptiveTarget(helper.getView(R.id.coverIv)))
                // videoType is read when the click fires, so it holds the value set in
                // onActivityCreated.
                helper.getView<View>(R.id.playIv).onClick {
                    LibVideoPlayActivity.start(requireContext(), item.url, type = videoType)
                }
            }
        }
    }

    var videoType: String = "";

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // If the arguments are missing, the type falls back to an empty string and both lists fall
        // back to empty lists, which shows the empty view below.
        videoType = arguments?.getString(VIDEO_TYPE) ?: ""
        val prepareVideos = arguments?.getParcelableArrayList<PrepareAndReviewVideo>(PREPARE_VIDEO) ?: ArrayList()
        val reviewVideos = arguments?.getParcelableArrayList<PrepareAndReviewVideo>(REVIEW_VIDEO) ?: ArrayList()
        super.onActivityCreated(savedInstanceState)
        recyclerView.let {
            it.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            it.adapter = videoAdapter
        }
        // The check covers both lists together. Callers in this package always pass one of them
        // empty, so in practice it reflects the selected list.
        if (prepareVideos.isEmpty() && reviewVideos.isEmpty()) {
            emptyView.visibility = View.VISIBLE
        } else {
            emptyView.visibility = View.GONE
            // For example, "review_video" shows reviewVideos, and any value other than the two
            // keys shows prepareVideos.
            when (videoType) {
                PREPARE_VIDEO -> videoAdapter.setNewData(prepareVideos)
                REVIEW_VIDEO -> videoAdapter.setNewData(reviewVideos)
                else -> videoAdapter.setNewData(prepareVideos)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(
                prepareVideos: ArrayList<PrepareAndReviewVideo>,
                reviewVideos: java.util.ArrayList<PrepareAndReviewVideo>, videoType: String
        ): Fragment {
            val fragment = LessonDetailVideoFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList(PREPARE_VIDEO, prepareVideos)
            bundle.putParcelableArrayList(REVIEW_VIDEO, reviewVideos)
            bundle.putString(VIDEO_TYPE, videoType)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * These strings serve both as bundle keys and as the type values that onActivityCreated
         * compares against.
         */
        private const val PREPARE_VIDEO = "prepare_video"
        private const val REVIEW_VIDEO = "review_video"
        private  const val VIDEO_TYPE = "video_type"
    }

}
