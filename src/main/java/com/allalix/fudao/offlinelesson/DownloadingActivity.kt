package com.allalix.fudao.offlinelesson

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.allalix.fudao.download.DownloadEvent
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.channel.db.entities.HistoryLessonInfo
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseActivity
import com.allalix.hfs.fudao.tools.bindToLifecycle
import kotlinx.android.synthetic.main.activity_downloading.*

/**
 * The lessons still downloading, opened from the "downloading" row of the offline lessons
 * (OfflineLessonActivity, OfflineLessonFragment). Rows pause or resume themselves
 * (DownloadingAdapter); in edit mode checked rows are deleted. The presenter's
 * deleteSelected loads the list and its startDownload deletes the given lessons (as written
 * there), so they are called for those.
 */
class DownloadingActivity : BaseActivity(), DownloadingContract.View {

    override lateinit var presenter: DownloadingContract.Presenter

    private lateinit var adapter: DownloadingAdapter

    private var editMode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_downloading)
        presenter = DownloadingPresenter(this)
        adapter = DownloadingAdapter(presenter) { count -> updateDeleteButton(count) }
        downloadRv.layoutManager = LinearLayoutManager(this)
        downloadRv.adapter = adapter
        afdTitleBar.rightTitleView.text = "编辑"
        afdTitleBar.rightTitleView.onClick {
            editMode = !editMode
            afdTitleBar.rightTitleView.text = if (editMode) "取消" else "编辑"
            checkLl.visibility = if (editMode) View.VISIBLE else View.GONE
            adapter.editMode = editMode
        }
        check_allTv.onClick {
            adapter.selectAll(adapter.data.any { !it.isChecked })
        }
        deleteTv.onClick {
            val checked = adapter.data.filter { it.isChecked }
            presenter.startDownload(checked)
            adapter.setNewData(adapter.data.filter { !it.isChecked })
        }
        RxBus.add(DownloadEvent::class.java).subscribe {
            adapter.updateDownloadState(it)
            if (5 == it.state) {
                presenter.deleteSelected()
            }
        }.bindToLifecycle(this)
        presenter.deleteSelected()
    }

    override fun showDonloadingList(lessons: List<HistoryLessonInfo>) {
        adapter.setNewData(lessons.toMutableList())
        updateDeleteButton(0)
    }

    private fun updateDeleteButton(count: Int) {
        deleteTv.text = "删除($count)"
        deleteTv.isEnabled = count > 0
    }
}
