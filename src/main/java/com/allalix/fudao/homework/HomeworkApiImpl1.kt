/*
 * Exposes the homework module to other modules through the router path: it opens homework pages,
 * builds list, report and preview fragments, and records when a homework was viewed. Navigation
 * calls hand straight off to activity start helpers. getFragment wires each list item click to an
 * RxBus event that carries a ready-built answering or report fragment for the host to show. The
 * enabled state is kept through HomeworkRefreshConfig.
 */
package com.allalix.fudao.homework

import android.content.Context
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.allalix.fudao.api.homework.HomeworkApi
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.homework.activity.DoHomeworkActivity
import com.allalix.fudao.homework.activity.HomeworkAnalyseActivity
import com.allalix.fudao.homework.activity.HomeworkPDFActivity
import com.allalix.fudao.homework.activity.HomeworkReportActivity
import com.allalix.fudao.homework.fragment.HomeworkPDFFragment
import com.allalix.fudao.homework.fragment.HomeworkReportFragmentWrapper
import com.allalix.fudao.homework.fragment.PadDoHomeworkFragment
import com.allalix.fudao.homework.list.PadHomeworkListFragment
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.di.getLateInitKodein
import com.allalix.hfs.fudao.datasource.event.DoHomeworkEvent
import com.allalix.hfs.fudao.datasource.event.HomeworkReportEvent
import com.allalix.hfs.fudao.datasource.repositories.HomeworkDataSource
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.widget.preview.previewpager1.PreviewModel
import org.kodein.di.direct
import org.kodein.di.generic.instance

@Route(path = "/fd_homework/default")
class HomeworkApiImpl1 : HomeworkApi {

    /**
     * Resolved once, when this instance is created, so the container must already supply a
     * HomeworkDataSource by then.
     */
    private val homeworkDataSource: HomeworkDataSource = getLateInitKodein().direct.instance()

    override fun showHomework(homeworkId: String) {
        // Stores the current time in milliseconds against the id, through the same call
        // markHomeworkReportChecked uses.
        homeworkDataSource.markTaskDone(homeworkId, System.currentTimeMillis())
    }

    override fun markHomeworkReportChecked(homeworkId: String) {
        // The report counts as seen from now on: the lesson lists compare this time with the
        // report's to drop their "new report" tip.
        homeworkDataSource.markTaskDone(homeworkId, System.currentTimeMillis())
    }

    /**
     * Persists the flag that isHomeworkOpen reads back, which is false until set.
     */
    override fun setEnabled(enabled: Boolean) {
        HomeworkRefreshConfig.setHomeworkListNeedRefresh(enabled)
    }

    override fun isHomeworkOpen() = HomeworkRefreshConfig.isHomeworkListNeedRefresh()
    /**
     * Both this and startHomework open DoHomeworkActivity, but through different entry helpers.
     */
    override fun openHomeworkDetail(context: Context, homeworkId: String, title: String) {
        DoHomeworkActivity.startHomework(context, homeworkId, title)
    }

    override fun startHomework(context: Context, homeworkId: String) {
        DoHomeworkActivity.startStageEvaluation(context, homeworkId)
    }

    override fun jumpToHomework(homeworkId: String, title: String, context: Context) {
        HomeworkReportActivity.start(homeworkId, title, context)
    }

    override fun newHomeworkAnalyseActivity(context: Context, subject: Int, homeworkId: String, title: String, finished: Boolean) {
        // subject and finished are not used: the activity always gets 0 and true.
        HomeworkAnalyseActivity.start(context, 0, homeworkId, title, true)
    }

    override fun init(context: Context?) {
    }

    // True when the topmost fragment of the host activity is the homework answering page.
    override fun isHomeworkFragment(fragment: Fragment): Boolean {
        // Null when the fragment has no activity, and the method then returns false.
        val fragmentList = fragment.activity?.supportFragmentManager?.fragments
        if (fragmentList != null && fragmentList.isNotEmpty()) {
            return fragmentList[fragmentList.size - 1] is PadDoHomeworkFragment
        }
        return false
    }

    /**
     * The same id goes to the list and to every fragment opened from it.
     */
    override fun getFragment(id: Int): Fragment {
        return PadHomeworkListFragment.newInstance(id).apply {
            // Clicks only post events; showing the fragment is left to whoever subscribes on
            // RxBus.
            onItemClick = { item ->
                when (item.homeworkType) {
                    // Types 1 and 4 open the answering page, but only type 1 logs a click event.
                    1, 4 -> {
                        if (item.homeworkType == 1) {
                            BossLogCollector.logEvent("zycp_wwc_zzy_click")
                        }
                        RxBus.post(DoHomeworkEvent(PadDoHomeworkFragment.newInstance(item.id, item.name, id, 2), "DoHomeWorkFragment"))
                    }

                    // Types 2 and 3 open the report, and only type 3 logs; for example, a type 3
                    // item logs and then posts a HomeworkReportEvent. Any other type does nothing.
                    2, 3 -> {
                        if (item.homeworkType == 3) {
                            BossLogCollector.logEvent("zycp_ywc_ck_click")
                        }
                        RxBus.post(HomeworkReportEvent(HomeworkReportFragmentWrapper.newInstance(item.id, item.name, id), "HomeworkReportFragment"))
                    }
                }
            }
        }
    }

    /**
     * Shows the preview as a whole activity, while getPreviewFragment returns it for embedding.
     */
    override fun openPreview(context: Context, pdfModel: PreviewModel) {
        HomeworkPDFActivity.start(context, pdfModel)
    }

    override fun getPreviewFragment(context: Context, pdfModel: PreviewModel): BaseFragment {
        return HomeworkPDFFragment.newInstance(pdfModel)
    }


}
