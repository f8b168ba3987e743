/*
 * Shows a title bar and a list of images whose URLs come from the arguments set by newInstance. It
 * also logs how long the view existed: a segment timer starts in onCreateView, and its duration is
 * logged in onDestroyView.
 */
package com.allalix.fudao.lesson.predetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.bosslog.BossV3_64_0
import com.allalix.fudao.glide.showUrl
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.mvp.BaseFragment
import kotlinx.android.synthetic.main.fragment_course_preview.*

class CoursePreviewFragment : BaseFragment() {


    companion object {

        private const val KEY_TITLE = "key_title"
        private const val KEY_PICTURES = "key_pictures"
        fun newInstance(title: String, pictures: ArrayList<String>) = CoursePreviewFragment().apply {
            arguments = Bundle().apply {
                // The title goes in with putSerializable but is read back with getString, and a
                // String value satisfies both.
                putSerializable(KEY_TITLE, title)
                putStringArrayList(KEY_PICTURES, pictures)
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        BossV3_64_0.startSegmentTimer()

        return inflater.inflate(R.layout.fragment_course_preview, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If the arguments or keys are missing, this falls back to a fixed title and an empty
        // list, so the screen still opens with no pictures.
        val title: String = arguments?.getString(KEY_TITLE)?:"课堂讲义"
        val pictures: List<String> = arguments?.getStringArrayList(KEY_PICTURES)?: emptyList()
        titleBar.titleView.text = title
        // The adapter makes one row per URL, and convert loads each URL into that row's pictureIv.
        recyclerView.adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_course_preview, pictures) {

            override fun convert(helper: BaseViewHolder, item: String) {
                helper.getView<ImageView>(R.id.pictureIv).showUrl(item)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // stopSegmentTimer pairs with startSegmentTimer in onCreateView, so the logged duration
        // spans view creation to destruction, and each recreated view starts a new segment.
        BossLogCollector.logEventWithDuration("kcxq_kqyx_ktmb_show","","",BossV3_64_0.stopSegmentTimer())
    }
}
