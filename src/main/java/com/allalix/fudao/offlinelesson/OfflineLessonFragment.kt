/*
 * Lists downloaded lessons, shows a row for lessons still downloading, and lets the user select
 * and delete items in an edit mode. The presenter answers loadDownloadingCount and loadLessons
 * through showDownloadingCount and showDonloadedList, and the stored count feeds both the
 * selection total and the empty check. RxBus drives refreshes: a DownloadEvent with state 5
 * reloads both, and an EditEvent with key 1 toggles edit mode. The fragment itself posts an
 * EditEvent with key 2 when nothing is left to show. The adapter is built in onViewCreated, and
 * every later callback relies on it.
 */
package com.allalix.fudao.offlinelesson

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.allalix.fudao.download.DownloadEvent
import com.allalix.fudao.download.DownloadUtil
import com.allalix.fudao.lesson.R
import com.allalix.fudao.page.AfdPage1A
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.channel.db.entities.HistoryLessonInfo
import com.allalix.hfs.fudao.datasource.event.EditEvent
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.tools.bind
import com.allalix.yxdnaui.afdDialog
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.fragment_offline_lesson.*

@Route(path = "/fd_lesson/OfflineLessonFragment")
class OfflineLessonFragment : BaseFragment(), OfflineLessonContract.View {
    override lateinit var presenter: OfflineLessonContract.Presenter
    // Tracks what the select-all label currently offers; it is flipped by the label and is not
    // read back from the adapter.
    private var allChecked: Boolean = false
    private var editMode = false
    // Last count reported by the presenter; it is counted as selectable items whenever offlineCb
    // is checked.
    private var downloadingCount: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_offline_lesson, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Selecting all checks both the lessons and the downloading row, then recounts. Clearing
        // unchecks them and only disables the delete button.
        check_allTv.onClick {
            allChecked = !allChecked
            if (allChecked) {
                check_allTv.text = "取消全选"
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

        // Must be assigned before loadLessons below and before onResume calls into the presenter.
        presenter = OfflineLessonPresenter(this)

        downloadingRl.onClick {
            startActivity(Intent(requireContext(), DownloadingActivity::class.java))
        }

        updateRemainSpace()

        offlineCb.setOnCheckedChangeListener { _, _ ->
            updateDeleteButton()
        }

        downloadRv.layoutManager = LinearLayoutManager(requireContext())

        // The callback recounts the selection whenever a lesson's check state changes in the
        // adapter.
        adapter = OfflineLessonAdapter { updateDeleteButton() }
        val afdPage = AfdPage1A(requireContext())
        afdPage.setContent("暂无离线内容")
        afdPage.setHeadImageResource(R.drawable.empty_img_video)
        adapter.emptyView = afdPage
        presenter.loadLessons()
        downloadRv.adapter = adapter

        // 下载的 广播
        val disposable = RxBus.add(DownloadEvent::class.java).observeOn(uiScheduler()).subscribe {
            if (5 == it.state) {
                presenter.loadDownloadingCount()
                presenter.loadLessons()
            }
        }
        disposable.bind(this)

        RxBus.add(EditEvent::class.java).subscribe {
            if (it.eventKey == 1) {
                applyEditMode(it.eventValue)
            }
        }.addTo(this.compositeDisposable())
    }

    @SuppressLint("SetTextI18n")
    private fun updateDeleteButton() {
        // Example: three checked lessons plus offlineCb checked with downloadingCount 2 gives
        // "删除(5)" and an enabled button. No checked lessons with offlineCb unchecked gives "删除(0)"
        // and a disabled button.
        val selectedCount = adapter.getCheckedCount() + if (offlineCb.isChecked) {
            downloadingCount
        } else {
            0
        }
        deleteTv.text = "删除($selectedCount)"
        if (selectedCount > 0) {
            deleteTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.r01))
            deleteTv.isEnabled = true
        } else {
            deleteTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.r13))
            deleteTv.isEnabled = false
        }
    }

    private fun showDeleteDialog() {
        afdDialog(requireContext()) {
            setDialogTitle("删除提示")
            setContent("确定删除所选的课程吗？")
            setPositiveButton("删除") {
                // The checked lessons and the downloading-row choice go to the presenter, while
                // the adapter keeps only the unchecked lessons.
                val checkedItems = adapter.data.filter { it.isChecked }
                presenter.showLessons(checkedItems, offlineCb.isChecked)
                val freeItems = adapter.data.filter { !it.isChecked }
                adapter.setNewData(freeItems)
                // An empty list still counts as non-empty while the downloading row is visible and
                // was not chosen for deletion; in that case no key-2 event is posted.
                val isEmpty = if (adapter.data.size > 0) {
                    false
                } else {
                    !(downloadingRl.visibility == View.VISIBLE && !offlineCb.isChecked)
                }
                if (isEmpty) {
                    RxBus.post(EditEvent(2, isEmpty))
                }
                editMode = false
                setEditMode(editMode)
                // The downloading tasks were part of this deletion, so their row is hidden right
                // away.
                if (offlineCb.isChecked) {
                    downloadingRl.visibility = View.GONE
                }
            }
        }.show()
    }

    // Unlike applyEditMode, this also swaps spaceRv, hiding the storage bar while selecting.
    fun setEditMode(editMode: Boolean) {
        if (editMode) {
            offlineCb.visibility = View.VISIBLE
            checkLl.visibility = View.VISIBLE
            spaceRv.visibility = View.GONE
        } else {
            offlineCb.visibility = View.GONE
            checkLl.visibility = View.GONE
            spaceRv.visibility = View.VISIBLE
        }
        adapter.setEditMode(editMode)
    }

    private lateinit var adapter: OfflineLessonAdapter

    // Reloading here refreshes both the count and the list after returning from
    // DownloadingActivity.
    override fun onResume() {
        super.onResume()
        presenter.loadDownloadingCount()
        presenter.loadLessons()
    }

    @SuppressLint("SetTextI18n")
    override fun showDownloadingCount(count: Int) {
        downloadingCount = count
        if (count > 0) {
            downloadingRl.visibility = View.VISIBLE
            downloadingTv.text = "正在下载($count)"
        } else {
            downloadingRl.visibility = View.GONE
        }
    }

    override fun showDonloadedList(list: List<HistoryLessonInfo>) {
        adapter.setNewData(list)
        // The list is reported empty only when it has no lessons and the last stored
        // downloadingCount is zero or less.
        val isEmpty: Boolean = if (list.isEmpty()) {
            downloadingCount <= 0
        } else {
            false
        }
        if (isEmpty) {
            RxBus.post(EditEvent(2, isEmpty))
        }
    }

    private fun updateRemainSpace() {
        remain_spaceTv.text = "剩余${DownloadUtil.toGigabytes(DownloadUtil.getAvailableStorageBytes())}G可用"
        // Shows used storage as a percentage; multiplying before dividing keeps whole percents.
        // Example: 16 available of 64 total gives 100 - 1600/64 = 75.
        remainPb.progress = (100 - DownloadUtil.getAvailableStorageBytes() * 100 / DownloadUtil.getTotalStorageBytes()).toInt()
    }

    // Driven by EditEvent key 1. It toggles only the selection controls and the adapter and leaves
    // spaceRv as it is.
    private fun applyEditMode(mode: Boolean) {
        if (mode) {
            offlineCb.visibility = View.VISIBLE
            checkLl.visibility = View.VISIBLE
        } else {
            offlineCb.visibility = View.GONE
            checkLl.visibility = View.GONE
        }
        adapter.setEditMode(mode)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
