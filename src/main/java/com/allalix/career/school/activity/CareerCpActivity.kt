/*
 * Lists the user's past assessment results and lets each row open its web report or be deleted
 * after confirmation. On create it builds the adapter and asks a new CareerCpPresenter to load
 * results. The presenter answers through onGetCpSuc, which replaces the adapter data. A deletion
 * also goes through a fresh presenter, and on success the whole list is reloaded. Opening a report
 * maps the paper type to a web route, launches WebViewActivity and, for non-student clients,
 * reports the evaluation tasks.
 */
package com.allalix.career.school.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.career.R
import com.allalix.career.school.CareerCpPresenter
import com.allalix.career.school.CareerCpView
import com.allalix.hfs.Constants
import com.allalix.hfs.HfsApp
import com.allalix.hfs.base.BaseActivity
import com.allalix.hfs.h5.WebViewActivity
import com.allalix.hfs.task.TaskPresenter
import com.allalix.utils.DateUtils
import com.allalix.yxdnaui.createDialog
import com.allalix.yxrequest.career.elective.entity.CpResult
import com.allalix.yxrequest.career.elective.entity.CpResults
import com.allalix.yxrequest.task.TASK_IDS
import kotlinx.android.synthetic.main.activity_career_cp.*

class CareerCpActivity : BaseActivity(), CareerCpView {
    // Paper type codes matched by toCpReport; any other value opens nothing.
    companion object {
        const val cp_index_qn = 3L
        const val cp_index_xg = 2L
        const val cp_index_zbd = 4L
        const val cp_index_zy = 1L

        fun start(context: Context?) {
            context?.startActivity(Intent(context, CareerCpActivity::class.java))
        }
    }

    private var cpAdapter: CpAdapter? = null

    private var taskPresenter: TaskPresenter? = null

    // Each call creates a new presenter, and the outcome arrives through onRemoveSuc.
    fun removeCp(reportId: String?) {
        CareerCpPresenter(this).removeCp(reportId)
    }


    // Reloads the full list; it runs on create and again after every successful removal.
    private fun getData() {
        CareerCpPresenter(this).loadCp(null)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_career_cp)
        recycleView.layoutManager = LinearLayoutManager(this)
        cpAdapter = CpAdapter().apply {
            // Shown by the adapter whenever its data set is empty.
            setEmptyView(LayoutInflater.from(this@CareerCpActivity).inflate(R.layout.common_empty_layout, null, false))
            // Fires only for the child views registered in convert, namely tvDeleted and tvLook.
            setOnItemChildClickListener { adapter, view, position ->
                val bean = adapter?.getItem(position)
                if (bean is CpResult) {
                    when (view?.id) {
                      // A missing paper type or id falls back to 0, and type 0 matches no route,
                      // so nothing opens.
                      R.id.tvLook -> {
                          bean.result?.run {
                              this@CareerCpActivity.toCpReport(paper_type
                                      ?: 0,paper_id?:0,bean.id?:"")
                          }

                      }
                        R.id.tvDeleted -> {
                         recycleView.createDialog {
                             setDialogTitle("温馨提示")
                             setContent("确认删除本次测评吗？")
                             // Removal runs only from the confirm button, using the row's id.
                             this.addButton("确认",true){_,_->
                                 this@CareerCpActivity.removeCp(bean.id)
                             }
                             this.addButton("取消",true){_,_->
                             }

                         }.display()

                        }
                    }
                }

            }
        }

        recycleView.adapter = cpAdapter
        getData()
    }

    // A failure leaves the current list untouched.
    override fun onGetCpFailure() {

    }

    override fun onGetCpSuc(t: CpResults?) {
        t?.run {
            // Replaces every row at once; a null response skips the update entirely.
            cpAdapter?.setNewData(result)
        }
    }


    override fun onRemoveSuc(t: String?) {
        getData()
    }

    fun toCpReport(paperType:Long,paperId:Long,reportId:String){
        // Example: paperType 2 gives "#/character". An unknown type returns before any intent is
        // started or task is reported.
        val url = when (paperType) {
            cp_index_zy -> "#/interest"
            cp_index_xg -> "#/character"
            cp_index_qn -> "#/potential"
            cp_index_zbd -> "#/career"
            else -> return
        }

        val intent = Intent(context(), WebViewActivity::class.java)
        // For example, type 1, id 5 and reportId "a" produce "#/interest?paper_id=5&reportId=a"
        // before buildSyWebUrl is applied.
        intent.putExtra("url", Constants.buildSyWebUrl("$url?paper_id=$paperId&reportId=$reportId"))
        startActivity(intent)

        if (!HfsApp.getInstance().isStudentClient) {
            // Created lazily on the first report and reused for later ones.
            if (taskPresenter==null){
                taskPresenter = TaskPresenter(this)
            }
            taskPresenter?.reportTasks(*TASK_IDS.SY_EVALUATION.codes)
        }
    }

    class CpAdapter : BaseQuickAdapter<CpResult, BaseViewHolder>(R.layout.item_table_my_cp_view) {
        override fun convert(helper: BaseViewHolder?, item: CpResult?) {
            item?.run {
                helper?.apply {
                    setText(R.id.tv0Column1Row,
                            DateUtils.formatTime(result?.create_time ?: 0,"yyyy-MM-dd \n HH:mm:ss"))
                    setText(R.id.tv1Column1Row, result?.paper_name ?: "")
                    // Registers the child views whose clicks reach the activity's item-child
                    // listener.
                    addOnClickListener(R.id.tvDeleted,R.id.tvLook)
                }
            }
        }
    }
}
