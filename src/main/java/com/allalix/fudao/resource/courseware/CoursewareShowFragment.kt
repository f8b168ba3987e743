/*
 * Shows one courseware container as a page: it reads the container from the fragment arguments,
 * puts its name in the title bar on a single ellipsized line, and embeds a CoursewareFragment
 * child sized from the screen width. Create it with newInstance so the arguments hold the
 * container; without them an empty CoursewareContainer is shown. The layout is inflated in
 * onCreateView and only configured in onActivityCreated, because that step calls requireView.
 */
package com.allalix.fudao.resource.courseware

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.allalix.fudao.resource.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CoursewareContainer
import com.allalix.hfs.fudao.extensions.fragment.addChildFragment
import com.allalix.hfs.fudao.extensions.screenWidth
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.yxdnaui.YxTitleBar1b
import org.jetbrains.anko.dip

/**
 * 新版课件详情页面
 */
class CoursewareShowFragment : BaseFragment() {
    companion object {
        private const val ARG_COURSEWARE_INFO = "key_courseware_info"
        /**
         * Stores the container as a Serializable under ARG_COURSEWARE_INFO, so it stays with the
         * fragment when the fragment is recreated; onActivityCreated reads it back under the same
         * key.
         */
        fun newInstance(coursewareContainer: CoursewareContainer): CoursewareShowFragment {
            val fragment = CoursewareShowFragment()
            val bundle = Bundle()
            bundle.putSerializable(ARG_COURSEWARE_INFO, coursewareContainer)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_courseware_show, container, false)
    }


    @SuppressLint("SetTextI18n")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If the argument is missing or holds another type, the safe cast yields null and a
        // default-constructed container is used instead.
        val coursewareContainer: CoursewareContainer =
            arguments?.getSerializable(ARG_COURSEWARE_INFO) as? CoursewareContainer ?: CoursewareContainer()
        val title = requireView().findViewById<YxTitleBar1b>(R.id.afdTitleBar)
        title.titleView.apply {
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            // Insets the title 50dp on each side, so the ellipsis cuts the text before those
            // margins.
            setPadding(requireActivity().dip(50), 0, requireActivity().dip(50), 0)
            text = coursewareContainer.name
        }
        addChildFragment(
            CoursewareFragment.newInstance(coursewareContainer, contentWidth, false),
            R.id.coursewareContainer, "NewCoursewareFragment"
        )
    }

    /**
     * Recomputed on every access as screen width minus 80dp. For example, 1080px at density 3
     * gives 1080 − 240 = 840px, which is passed to the child as its width.
     */
    private val contentWidth: Int
        get() = requireActivity().run {
            screenWidth() - dip(80)
        }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
