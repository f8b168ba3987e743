/*
 * Shows a list of lesson videos under a header and opens the tapped one in LibVideoPlayActivity.
 * onActivityCreated reads the arguments and builds the header, the empty view and the adapter. It
 * then fills the list in one of two ways: a LessonVideoListPresenter loads the classes by id, or
 * the RecordVideo objects that were passed in are mapped straight to ClassInfo. The presenter
 * answers through showVideo and showVideoSize, which rely on the adapter, the header and titleName
 * being set before the load starts.
 */
package com.allalix.fudao

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.lesson.R
import com.allalix.fudao.lessonvideo.LibVideoPlayActivity
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ClassInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.RecordVideo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.MiniClassParam
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.yxdnaui.YxTitleBar1b

class LessonVideoListFragment : BaseFragment(), LessonVideoContract.View {

    override lateinit var presenter: LessonVideoContract.Presenter

    private lateinit var lessonVideoAdapter: BaseQuickAdapter<ClassInfo, BaseViewHolder>

    private lateinit var headerView: View

    private lateinit var emptyView: View

    private lateinit var titleName: String

    /**
     * Argument keys, also used by LessonVideoListActivity when it copies the intent extras.
     */
    companion object {
        const val LESSON_VIDEO_LIST_IDS = "lesson_video_ids"
        const val LESSON_VIDEO_LIST_VIDEOS = "lesson_video_videos"
        const val LESSON_VIDEO_LIST_SUBJECT = "lesson_video_subject"
        const val LESSON_VIDEO_LIST_TITLE = "lesson_video_title"
        const val LESSON_VIDEO_PAGE_TITLE = "lesson_page_title"
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_lesson_video, container, false)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The back arrow pops the parent fragment's child back stack when this fragment is nested;
        // otherwise it hands off to the activity's back handling.
        view!!.findViewById<YxTitleBar1b>(R.id.yxTitlebar).leftIconView!!.onClick {
            if (parentFragment?.childFragmentManager != null) {
                parentFragment!!.childFragmentManager.popBackStack()
            } else {
                requireActivity().onBackPressed()
            }
        }
        val lessonVideoList: ArrayList<String>? = arguments?.getStringArrayList(LessonVideoListFragment.LESSON_VIDEO_LIST_IDS)
        val lessonVideos: ArrayList<RecordVideo>? = arguments?.getParcelableArrayList(LessonVideoListFragment.LESSON_VIDEO_LIST_VIDEOS)
        // Subject defaults to 1 both when the key is absent and when there are no arguments at
        // all. It is sent in the load request and passed to the player.
        val subject: Int = arguments?.getInt(LessonVideoListFragment.LESSON_VIDEO_LIST_SUBJECT, 1)
                ?: 1
        this.titleName = arguments?.getString(LessonVideoListFragment.LESSON_VIDEO_LIST_TITLE)
                ?: ""
        val pageTitle: String = arguments?.getString(LessonVideoListFragment.LESSON_VIDEO_PAGE_TITLE)
                ?: ""
        // An empty or missing page title leaves the layout's own title unchanged.
        if (pageTitle.isNotEmpty()) {
            view!!.findViewById<YxTitleBar1b>(R.id.yxTitlebar).titleView.text = pageTitle
        }

        // rootView is given only for layout parameters and the view is not attached; the adapter
        // adds it as the header below.
        this.headerView = LayoutInflater.from(requireContext()).inflate(R.layout.head_lesson_video_list,
                view!!.findViewById<LinearLayout>(R.id.rootView), false)

        this.emptyView = layoutInflater.inflate(R.layout.layout_empty, view!!.findViewById<LinearLayout>(R.id.rootView), false).apply {
            val tv = this.findViewById<TextView>(R.id.emptyContentTv)
            tv.text = "暂无数据"
            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.icon_blank_nodata)
            drawable?.let {
                tv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
            }
        }

        lessonVideoAdapter = object : BaseQuickAdapter<ClassInfo, BaseViewHolder>(R.layout.item_lesson_video) {
            override fun convert(helper: BaseViewHolder, item: ClassInfo) {
                // adapterPosition counts the header row, so the first video is labelled 1, the
                // second 2, and so on.
                helper.setText(R.id.lebalTv, helper.adapterPosition.toString())
                        .setText(R.id.videoNameTv, item.name)
                        .setText(R.id.videoDuration, "视频时长：${formatDuration(item.duration)}")
            }
        }
        lessonVideoAdapter.apply {
            // Keeps the header visible while the empty view is showing.
            setHeaderAndEmpty(true)
            this.addHeaderView(headerView)
            this.setEmptyView(this@LessonVideoListFragment.emptyView)
            // The position here indexes the adapter's data, so it picks the tapped ClassInfo,
            // whose url and name go to the player together with the subject.
            setOnItemClickListener { adapter, _, position ->
                LibVideoPlayActivity.start(requireContext(),
                        (adapter.data[position] as ClassInfo).url, "",
                        subject, (adapter.data[position] as ClassInfo).name)
            }
        }


        view!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = lessonVideoAdapter
        }

        // Videos are either loaded by their ids or handed over directly
        if (lessonVideoList != null && lessonVideoList.isNotEmpty()) {
            // The presenter is created only on this path. It shows progress and later calls
            // showVideo and showVideoSize with the loaded list and its total.
            presenter = LessonVideoListPresenter(this)
            presenter.loadMiniClass(
                            MiniClassParam(subject, lessonVideoList!!)
            )
        }
        if (lessonVideos != null && lessonVideos.isNotEmpty()) {
            // For videos passed in directly, the count shown is simply the size of the list.
            showVideoSize(lessonVideos.size)
            showVideo(lessonVideos.map {
                ClassInfo(it.name, it.duration, it.url)
            })
        }
    }


    override fun showVideo(classInfoList: List<ClassInfo>) {
        // setNewData replaces the whole list, so an empty list brings up the empty view.
        lessonVideoAdapter?.setNewData(classInfoList)
    }

    override fun showVideoSize(count: Int) {
        // The header's views are looked up on each call, and titleName must already be set;
        // onActivityCreated sets it before any load starts.
        val titleTv = headerView.findViewById<TextView>(R.id.titleTv)
        titleTv.text = titleName
        val sizeTv = headerView.findViewById<TextView>(R.id.totalSizeTv)
        sizeTv.text = "共${count}节课"
    }

    // Formats a duration in milliseconds as hours, minutes and seconds
    private fun formatDuration(duration: Long): String {
        // Example: 3,725,000 ms gives 3725 s, so h=1, m=2, s=5 and the result is "1小时2分5秒". 65,000
        // ms gives "1分5秒", and anything under a second gives "0秒".
        val totalSecond: Long = duration / 1000
        val h: Long = totalSecond / 3600
        var m: Long = totalSecond % 3600 / 60
        var s: Long = totalSecond % 60
        // A negative duration returns the unknown marker, even though the parts above were already
        // computed.
        if (duration < 0) {
            return "未知"
        }
        // 如果有小时
        if (h >= 1) {
            return "$h" + "小时$m" + "分$s" + "秒"
        }
        // 如果无小时，有分钟
        if (m >= 1) {
            return "$m" + "分$s" + "秒"
        }
        // 如果无小时，无分钟
        return "$s" + "秒"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
