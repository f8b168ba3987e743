/*
 * Shows a courseware's knowledge items in a list and passes the user's actions to other components
 * through RxBus. onActivityCreated reads back the arguments that newInstance stored. It then
 * builds a CoursewareItemAdapter, attaches it to coursewareInfoRv, loads the items and scrolls to
 * the requested question. Sending an item from the list or from a QuestionDetailFragment posts a
 * CoursewareSendEvent and then a CoursewareDialogCloseEvent. Tapping an item that has question
 * details posts a CoursewareDetailEvent that carries a new detail fragment.
 */
package com.allalix.fudao.resource.courseware

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.allalix.fudao.page.AfdPage1A
import com.allalix.fudao.resource.R
import com.allalix.fudao.resource.questiondetail.QuestionDetailFragment
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CoursewareEntity
import com.allalix.hfs.fudao.datasource.event.CoursewareDetailEvent
import com.allalix.hfs.fudao.datasource.event.CoursewareDialogCloseEvent
import com.allalix.hfs.fudao.datasource.event.CoursewareSendEvent
import com.allalix.hfs.fudao.mvp.BaseFragment
import kotlinx.android.synthetic.main.fragment_courseware_info_list.*
import org.jetbrains.anko.dip

/**
 * 课件互动列表
 *
 */
class CoursewareInfoListFragment : BaseFragment() {

    companion object {
        private const val coursewareInfoKey = "key_courseware_info"
        private const val coursewareShowWidthKey = "key_courseware_show_width"
        private const val needSendKey = "key_need_send"
        private const val currentQuestionIndexKey = "key_current_question_index"

        /**
         * questionIndex is an absolute question index, and onActivityCreated turns it into a list
         * position using the courseware's range.
         */
        fun newInstance(coursewareInfo: CoursewareEntity, showWidth: Int, needSend: Boolean, questionIndex: Int = 0): CoursewareInfoListFragment {
            val fragment = CoursewareInfoListFragment()
            fragment.arguments = Bundle().apply {
                putSerializable(coursewareInfoKey, coursewareInfo)
                putInt(coursewareShowWidthKey, showWidth)
                putBoolean(needSendKey, needSend)
                putInt(currentQuestionIndexKey, questionIndex)
            }
            return fragment
        }
    }

    /**
     * Runs after onSend when an item is sent, and also on its own when a cropped bitmap is sent
     * from the detail page.
     */
    private var onClose: () -> Unit = {
        RxBus.post(CoursewareDialogCloseEvent())
    }
    private var onSend: (Int) -> Unit = { RxBus.post(CoursewareSendEvent(it)) }

    /**
     * Created once per fragment instance and reused if the view is rebuilt, so it can still be
     * attached to an earlier parent.
     */
    private val emptyLayout by lazy {
        AfdPage1A(requireContext()).apply {
            setContent("暂无数据~")
            setHeadImageResource(R.drawable.review_img_zy)
        }
    }

    /**
     * 300dp in pixels, used only when the width argument is absent.
     */
    private val defaultWidth by lazy {
        requireActivity().dip(300)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_courseware_info_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val coursewareInfo =
                arguments?.getSerializable(coursewareInfoKey) as? CoursewareEntity
        val showWidth = arguments?.getInt(coursewareShowWidthKey, defaultWidth) ?: defaultWidth
        val needSend = arguments?.getBoolean(needSendKey, false) ?: false
        val currentQuestionIndex = arguments?.getInt(currentQuestionIndexKey, 0) ?: 0
        // Sending from a row posts the item's index and then asks the dialog to close, in that
        // order.
        val adapter = CoursewareItemAdapter(needSend, showWidth) {
            onSend(it)
            onClose()
        }
        adapter.bindToRecyclerView(coursewareInfoRv)
        // A View can have only one parent, so the reused empty layout is detached before it
        // becomes the adapter's empty view, which appears when there is no data.
        if (adapter.emptyViewCount == 0) {
            (emptyLayout.parent as? ViewGroup)?.removeView(emptyLayout)
            adapter.emptyView = emptyLayout
        }
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, i ->
            val questionDetail = adapter.getItem(i)?.questionDetail
            if (questionDetail != null) {
                val questionDetailFragment = QuestionDetailFragment.newInstance(questionDetail, needSend, !needSend)
                questionDetailFragment.onSendQuestion = {
                    onSend(it)
                    onClose()
                }
                questionDetailFragment.onSendCropBitmap = {
                    onClose()
                }
                RxBus.post(CoursewareDetailEvent(questionDetailFragment, needSend, "QuestionDetailFragment"))
            }
        }
        adapter.setNewData(coursewareInfo?.knowledge)
        coursewareInfo?.let {
            // Example: with range 5..9 and index 7 the position is 2, while an index outside the
            // range, such as 12, falls back to 0.
            val position = if (it.range.contains(currentQuestionIndex)) {
                currentQuestionIndex - it.range.first
            } else {
                0
            }
            // Position 0 needs no scroll because the list already starts there, and the upper
            // bound keeps the scroll within the loaded items.
            if (position > 0 && position < it.knowledge.size) {
                coursewareInfoRv.scrollToPosition(position)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
