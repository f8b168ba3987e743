/*
 * Lists the city exams in a RecyclerView. Each row shows the exam's name and a done or to-do text
 * chosen by isSubmitted. The list is fetched once in onCreate, and every outcome ends in show,
 * which fills the adapter and shows the empty note when there is nothing to list. A tap on a row
 * opens the report or the practice screen for that exam's paper.
 */
package com.allalix.exam.cityexam

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.allalix.exam.R
import com.allalix.hfs.base.BaseActivity
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSchedulers
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.ServiceCreator
import com.allalix.yxrequest.v3.exam.ExamService
import com.allalix.yxrequest.v3.exam.entity.CityExam
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlinx.android.synthetic.main.activity_city_exam.*

/**
 * The city exams (同城测练) of the home feature TCCL: a submitted paper opens its report, another
 * the practice that answers it.
 */
@Route(path = "/exam/cityexam/CityExamActivity")
class CityExamActivity : BaseActivity() {

    // The adapter is built with the activity but only bound in onCreate, so the getString in
    // convert runs once the activity exists.
    private val adapter = object : BaseQuickAdapter<CityExam, BaseViewHolder>(R.layout.item_city_exam, ArrayList()) {
        override fun convert(helper: BaseViewHolder, item: CityExam) {
            helper.setText(R.id.tvCityExamName, item.name)
                    .setText(R.id.tvCityExamState, getString(if (item.isSubmitted) R.string.city_exam_done else R.string.city_exam_todo))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_city_exam)
        rvCityExam.layoutManager = LinearLayoutManager(this)
        rvCityExam.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val exam = adapter.getItem(position)!!
            if (exam.isSubmitted) {
                // A submitted paper opens its report through the report screen's start helper with
                // the paper id.
                CityExamReportActivity.start(this, exam.paperId)
            } else {
                // An unsubmitted paper opens the practice screen without answer_type, so it loads
                // the paper for answering. The id goes under the report screen's PAPER_ID key,
                // which the practice screen reads.
                startActivity(Intent(this, CityExamPracticeActivity::class.java)
                        .putExtra(CityExamReportActivity.PAPER_ID, exam.paperId)
                        .putExtra("examName", exam.name))
            }
        }
        addDisposable(ServiceCreator.createService(ExamService::class.java).listCityExams()
                .compose(YxSchedulers.applySchedulers<YxHttpResult<List<CityExam>>>())
                .subscribeWith(object : YxSubscriber<YxHttpResult<List<CityExam>>>() {
                    override fun onResult(result: YxHttpResult<List<CityExam>>) {
                        // A non-zero code shows the server's message and then an empty list. A
                        // code of 0 with null data also ends in the empty note.
                        if (result.code != 0) {
                            result.showMessage(context())
                        }
                        show(if (result.code == 0) result.data else null)
                    }

                    // After the subscriber's own error handling, the list is cleared so the empty
                    // note shows.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        show(null)
                    }
                }))
    }

    private fun show(exams: List<CityExam>?) {
        // null is replaced with an empty list before it reaches setNewData.
        adapter.setNewData(exams ?: ArrayList())
        // The note shows both for a failed load (null) and for an empty list.
        tvCityExamEmpty.visibility = if (exams.isNullOrEmpty()) View.VISIBLE else View.GONE
    }
}
