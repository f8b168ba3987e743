/*
 * Lists downloaded lessons, shows how many downloads are still running, lets the user select
 * lessons in an edit mode and delete them, and shows free storage. The presenter created in
 * onCreate loads the data and reports back through showDownloadingCount and showDonloadedList.
 * Both loads run again on every onResume, and again whenever a bus event reports a finished
 * download. downloadingCount, set by the presenter's callback, feeds the delete total and the
 * check for an empty screen.
 */
package com.allalix.fudao.offlinelesson

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.allalix.fudao.download.DownloadEvent
import com.allalix.fudao.download.DownloadUtil
import com.allalix.fudao.lesson.R
import com.allalix.fudao.log.EventCollector
import com.allalix.fudao.page.AfdPage1A
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.channel.db.entities.HistoryLessonInfo
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseActivity
import com.allalix.hfs.fudao.tools.bindToLifecycle
import com.allalix.yxdnaui.YxTitleBar3a
import com.allalix.yxdnaui.afdDialog

import kotlinx.android.synthetic.main.activity_offline_lesson.*

class OfflineLessonActivity : BaseActivity(), OfflineLessonContract.View {
    override lateinit var presenter: OfflineLessonContract.Presenter
    // The count is stored for updateDeleteButton and showDonloadedList. The row is shown only for
    // a positive count, so 3 gives "正在下载(3)" and 0 hides it.
    override fun showDownloadingCount(count: Int) {
        downloadingCount = count
        if (count > 0) {
            downloadingRl.visibility = View.VISIBLE
            downloadingTv.text = "正在下载(${count})"
        } else {
            downloadingRl.visibility = View.GONE
        }
    }

    override fun showDonloadedList(dataList: List<HistoryLessonInfo>) {
        adapter.setNewData(dataList)
        // The edit button hides only when there are no downloaded lessons and no running
        // downloads. This uses whatever downloadingCount showDownloadingCount last stored.
        val emptyVisible = dataList.isEmpty() && downloadingCount <= 0
        afdTitleBar.rightView.visibility = if (emptyVisible) View.GONE else View.VISIBLE
    }

    // Stays 0 until the presenter first reports a count.
    var downloadingCount: Int = 0

    // 编辑模式
    var editMode = false
    private var allChecked = false
    private lateinit var adapter: OfflineLessonAdapter

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offline_lesson)
        // logEditClick must run before updateEditMode, because it reads the label before the label
        // is changed.
        afdTitleBar.rightTitleView.setOnClickListener {
            logEditClick()
            editMode = !editMode
            updateEditMode(editMode)
        }
        check_allTv.onClick {
            allChecked = !allChecked
            if (allChecked) {
                check_allTv.text = "取消全选"
                // Checking offlineCb also fires its change listener, which calls
                // updateDeleteButton.
                offlineCb.isChecked = true
                adapter.setAllChecked(allChecked)
                updateDeleteButton()
            } else {
                check_allTv.text = "全选"
                offlineCb.isChecked = false
                adapter.setAllChecked(allChecked)
                deleteTv.isEnabled = false
            }
        }
        deleteTv.onClick {
            showDeleteDialog()
        }
        presenter = OfflineLessonPresenter(this)
        downloadingRl.onClick {
            startActivity(Intent(this, DownloadingActivity::class.java))
        }
        updateRemainSpace()

        offlineCb.setOnCheckedChangeListener { _, _ ->
            updateDeleteButton()
        }

        downloadRv.layoutManager = LinearLayoutManager(this)
        // The adapter calls back whenever an item's check state changes, so the delete button
        // stays in step with the selection.
        adapter = OfflineLessonAdapter { updateDeleteButton() }
        adapter.emptyView = AfdPage1A(this).apply {
            setContent("暂无已下载课程\n可以在历史课程点击下载回放进行下载")
            setHeadImageResource(R.drawable.empty_img_video)
        }
        presenter.loadLessons()
        downloadRv.adapter = adapter
        // The subscription is tied to the activity lifecycle through bindToLifecycle. A finished
        // download refreshes both the count and the list.
        RxBus.add(DownloadEvent::class.java)
                .observeOn(uiScheduler())
                .subscribe {
                    // 5：下载完成
                    if (5 == it.state) {
                        presenter.loadDownloadingCount()
                        presenter.loadLessons()
                    }
                }.bindToLifecycle(this)
    }

    private fun logEditClick() {
        // Only the "编辑" and "删除" labels are logged; any other label, such as "取消", logs nothing.
        when (afdTitleBar.rightTitleView.text) {
            "编辑" -> EventCollector.logEvent("tab_fudao_bianji")
            "删除" -> EventCollector.logEvent("tab_fudao_shanchu")
        }
    }

    private fun updateDeleteButton() {
        // The total is the checked lessons plus, when the downloading row is checked, every
        // running download. For example, 2 checked lessons and 3 downloads give "删除(5)".
        var count = adapter.getCheckedCount()
        if (offlineCb.isChecked) {
            count += downloadingCount
        }
        deleteTv.text = "删除($count)"
        if (count > 0) {
            deleteTv.setTextColor(ContextCompat.getColor(this, R.color.r01))
            deleteTv.isEnabled = true
        } else {
            deleteTv.setTextColor(ContextCompat.getColor(this, R.color.r13))
            deleteTv.isEnabled = false
        }
    }

    private fun showDeleteDialog() {
        afdDialog(this) {
            setDialogTitle("删除提示")
            setContent("确定删除所选的课程吗？")
            positiveButton("删除") {
                // The presenter gets the checked lessons and a flag saying whether the running
                // downloads go too. The list is then trimmed locally with no reload.
                presenter.showLessons(adapter.data.filter { it.isChecked },offlineCb.isChecked)
                var isNoData = false
                adapter.setNewData(adapter.data.filter {
                    !it.isChecked
                })
                // If the list is now empty, the edit button hides when the downloading row was
                // already hidden. It also hides when the row is visible but its downloads were
                // part of this delete.
                if (adapter.data.size <= 0) {
                    isNoData = if (downloadingRl.visibility == View.VISIBLE) {
                        // 正在下载的任务未被删除时，不隐藏右侧按钮
                        offlineCb.isChecked
                    } else {
                        true
                    }
                }
                afdTitleBar.rightView.visibility = if (isNoData) View.GONE else View.VISIBLE
                editMode = false
                updateEditMode(editMode)
                // The running downloads were included in the delete, so their row is hidden
                // without waiting for a new count.
                if (offlineCb.isChecked) {
                    downloadingRl.visibility = View.GONE
                }
            }

        }.show()
    }

    // Edit mode shows the selection controls and hides the storage bar; leaving it does the
    // reverse. The adapter is told in both cases.
    fun updateEditMode(edit: Boolean) {
        if (edit) {
            afdTitleBar.rightTitleView.text = "取消"
            offlineCb.visibility = View.VISIBLE
            checkLl.visibility = View.VISIBLE
            spaceRv.visibility = View.GONE
        } else {
            offlineCb.visibility = View.GONE
            afdTitleBar.rightTitleView.text = "编辑"
            checkLl.visibility = View.GONE
            spaceRv.visibility = View.VISIBLE
        }
        adapter.setEditMode(edit)
    }

    override fun onResume() {
        super.onResume()
        presenter.loadDownloadingCount()
        presenter.loadLessons()
    }

    private fun updateRemainSpace() {
        remain_spaceTv.text =
                "剩余${DownloadUtil.toGigabytes(DownloadUtil.getAvailableStorageBytes())}G可用"
        // Percent used is 100 minus the available share, and the division happens before toInt.
        // For example, 30 of 120 available gives 100 - 25 = 75.
        remainPb.progress =
                (100 - 100 * DownloadUtil.getAvailableStorageBytes() / DownloadUtil.getTotalStorageBytes()).toInt()
    }
}
