/*
 * Runs one homework-answering screen: a title bar with exit, answer-sheet and explanation buttons
 * sits above a child HomeworkFragment that holds the questions. The arguments passed to
 * newInstance are kept in fields and carried across recreation by the saved-state bundle. An RxBus
 * subscription made at construction reacts to HomeworkBasisInfo events by toggling the
 * answer-sheet icon and showing the intro. A segment timer started in onViewCreated is stopped in
 * onDestroyView, and its duration is logged under an event name picked by type. When the child
 * commits, the activity goes back and a report fragment is added into containerId.
 */
package com.allalix.fudao.homework.fragment

import android.os.Bundle
import android.support.annotation.IdRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.allalix.base.subscribeOnNext
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.bosslog.BossV3_64_0
import com.allalix.fudao.homework.R
import com.allalix.fudao.homework.homework.HomeworkFragment
import com.allalix.fudao.homework.widget.CoverDialog
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkBasisInfo
import com.allalix.hfs.fudao.extensions.fragment.addChildFragment
import com.allalix.hfs.fudao.extensions.fragment.addFragmentWithBacktask
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.tools.bind
import com.allalix.yxdnaui.dialog1a
import kotlinx.android.synthetic.main.fragment_do_homework.*

class PadDoHomeworkFragment : BaseFragment() {


    private var homeworkId: String = ""

    private var title: String = ""

    // Container that the report fragment is added into once the child commits.
    private var containerId: Int = 0

    // Set in onViewCreated; the answer-sheet button relies on it having been assigned.
    private lateinit var fragment: HomeworkFragment

    // Stays null until onViewCreated builds it, so showExplain cannot open a dialog before then.
    private var explainDialog: CoverDialog? = null

    // Onlyable 1 and 2 get a log event in onDestroyView; any other value logs nothing.
    private var type: Int = 2


    companion object {

        /**
         * Values go straight into fields rather than arguments, so onSaveInstanceState and
         * onCreate are what keep them across recreation.
         */
        fun newInstance(homeworkId: String, title: String, @IdRes containerId: Int, type: Int): PadDoHomeworkFragment {
            return PadDoHomeworkFragment().also {
                it.homeworkId = homeworkId
                it.title = title
                it.containerId = containerId
                it.type = type
            }

        }

    }

    init {
        // The handler touches title-bar views, so it expects events while the view exists. Type 2
        // hides the answer-sheet icon and every other type shows it.
        RxBus.add(HomeworkBasisInfo::class.java).subscribeOnNext { homeworkBasisInfo ->
            if (homeworkBasisInfo.type == 2) {
                afdTitleBar.answerImage.visibility = View.GONE
            } else {
                afdTitleBar.answerImage.visibility = View.VISIBLE
            }
            showExplain(homeworkBasisInfo.intro)
        }.bind(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on recreation; each current field value is the fallback when its key is
        // absent.
        savedInstanceState?.let {
            homeworkId = it.getString("homeworkId", homeworkId)
            title = it.getString("title", title)
            containerId = it.getInt("containerId", containerId)
            type = it.getInt("type", type)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("homeworkId", homeworkId)
        outState.putString("title", title)
        outState.putInt("containerId", containerId)
        outState.putInt("type", type)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_do_homework, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with stopSegmentTimer in onDestroyView, which supplies the logged duration.
        BossV3_64_0.startSegmentTimer()
        afdTitleBar.apply {
            titleView.text = title
            leftIconView.onClick {
                showExitDialog()
            }
            answerImage.onClick {
                fragment.showAnswerSheet()
            }
            // Anchored to explainImg, with fixed title and button text; the content text is filled
            // in later by showExplain.
            explainDialog = CoverDialog(requireContext(),
                    explainImg,
                    R.layout.dialog_1b)
            {
                cover.targetView.findViewById<TextView>(R.id.titleTv).text = "作业说明"
                cover.targetView.findViewById<TextView>(R.id.okBtn).text = "我知道了"
                val okBtn = cover.targetView.findViewById<View>(R.id.okBtn)
                okBtn.onClick { _ ->
                    cover.dismiss()
                }
            }
            explainImg.onClick {
                explainDialog?.show()
            }
        }
        val dst = R.id.fragmentContainer
        // Reuse the restored child fragment if there is one, otherwise add a new one
        var child: HomeworkFragment? = null
        // After recreation the restored child is already in fragmentContainer, so reusing it
        // avoids adding a second copy.
        if (savedInstanceState != null) {
            child = childFragmentManager.findFragmentById(dst) as HomeworkFragment?
        }
        if (child == null) {
            child = HomeworkFragment.newInstance(homeworkId, this.type)
            addChildFragment(child, dst)
        }
        // These are assigned on every view creation, so a reused child also gets this screen's id
        // and commit callback.
        fragment = child.apply {
            this@apply.homeworkId = this@PadDoHomeworkFragment.homeworkId
            // The report fragment reuses this screen's homeworkId and title.
            onCommitFinish = {
                activity?.onBackPressed()
                activity?.addFragmentWithBacktask(HomeworkReportFragmentWrapper.newInstance(homeworkId, title, containerId), containerId)
            }
        }

    }

    private fun showExitDialog() {
        dialog1a(requireContext()) {
            setDialogTitle("退出作业？")
            setContent("再坚持一下就可以完成作业啦~")
            // Only the confirm button carries an action; the cancel button has none attached here.
            confirmButton("退出") {
                toast("本次作答记录已保存")
                requireActivity().onBackPressed()
            }

            cancelButton("继续作答")
        }.show()
    }


    // Empty content leaves both the icon and the dialog untouched. Otherwise the icon becomes
    // visible and the dialog opens at once with contentTv filled. That happens only if
    // explainDialog already exists.
    private fun showExplain(content: String) {
        if (content.isNotEmpty()) {
            afdTitleBar.explainImg.visibility = View.VISIBLE
            explainDialog?.apply {
                cover.targetView.findViewById<TextView>(R.id.contentTv).text = content
            }?.show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Type 2 and type 1 each log the same stopped-timer duration under their own event name.
        if (this.type == 2) {
            BossLogCollector.logEventWithDuration("zycp_zzyym_syzyym_show",
                    "",
                    "",
                    BossV3_64_0.stopSegmentTimer())
        } else if (type == 1) {
            BossLogCollector.logEventWithDuration("zycp_zcpym_sytmym_show",
                    "",
                    "",
                    BossV3_64_0.stopSegmentTimer())
        }
    }
}
