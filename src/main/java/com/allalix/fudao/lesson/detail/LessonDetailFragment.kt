/*
 * Shows a lesson's details as a RecyclerView list that a presenter fills, starting from either a
 * serialized lesson or a lesson id passed in the fragment arguments. onViewCreated creates the
 * presenter, starts loading, subscribes to download, delete, start and pause bus events, and then
 * builds the adapter. The presenter sends rows back through updateData and per-row changes through
 * onDownloadStatesChanged. A segment timer starts when the view is created; onDestroyView stops it
 * and logs the duration with the session id.
 */
package com.allalix.fudao.lesson.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.bosslog.BossV3_64_0
import com.allalix.fudao.download.DownloadEvent
import com.allalix.fudao.download.NetEnableActivity
import com.allalix.fudao.download.PauseDownloadEvent
import com.allalix.fudao.download.StartDownloadEvent
import com.allalix.fudao.lesson.R
import com.allalix.fudao.lesson.detail.adapter.LessonDetailAdapter
import com.allalix.fudao.lesson.detail.adapter.LessonDetailItemDecoration
import com.allalix.fudao.lesson.detail.adapter.LessonDetailMultiEntry
import com.allalix.fudao.offlinelesson.DeleteEvent
import com.allalix.fudao.util.NetworkUtils
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudentHistoryLessonNew
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.tools.bindToLifecycle
import kotlinx.android.synthetic.main.fragment_lesson_detail.*
import org.kodein.di.direct
import org.kodein.di.generic.instance

class LessonDetailFragment : BaseFragment(), LessonDetailContract.View {
    /**
     * Assigned in onViewCreated, so any access before the view exists throws.
     */
    override lateinit var presenter: LessonDetailContract.Presenter

    private var lesson: StudentHistoryLessonNew? = null

    private var lessonId: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_lesson_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BossV3_64_0.startSegmentTimer()
        presenter = LessonDetailPresenter(this)
        lesson = arguments?.getSerializable("lessonInfo") as? StudentHistoryLessonNew
        // A missing id becomes an empty string, which the isNotEmpty check below skips, so a
        // fragment built by newInstanceFromLesson loads only from the lesson object.
        lessonId = arguments?.getString("lessonId") ?: ""
        // Defaults to true when the key or the whole arguments bundle is absent.
        val isFormal: Boolean = arguments?.getBoolean("isFormal", true) ?: true
        lesson?.let { presenter.loadLessonDetail(it) }
        lessonId?.let {
            if (it.isNotEmpty()) {
                presenter.loadLessonById(it, isFormal)
            }
        }
        // Each subscription is bound to the fragment lifecycle, so it stops delivering events once
        // that lifecycle ends.
        RxBus.add(DownloadEvent::class.java).subscribe {
            presenter.onDownloadEvent(it)
        }.bindToLifecycle(this)
        RxBus.add(DeleteEvent::class.java).subscribe {
            handleDeleteEvent(it)
        }.bindToLifecycle(this)
        RxBus.add(StartDownloadEvent::class.java).subscribe {
            retryDownload()
        }.bindToLifecycle(this)
        RxBus.add(PauseDownloadEvent::class.java).subscribe {
            presenter.refresh()
        }.bindToLifecycle(this)
        adapter = LessonDetailAdapter(ArrayList())
        // The loading layout stays visible while the adapter has no rows, which lasts until
        // updateData supplies data.
        adapter.emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.item_lesson_detail_loading, rootView, false)
        recyclerView.addItemDecoration(LessonDetailItemDecoration(requireContext()))
        recyclerView.adapter = adapter
    }

    private lateinit var adapter: LessonDetailAdapter

    override fun updateData(data: List<LessonDetailMultiEntry>) {
        adapter.setNewData(data)
    }

    /**
     * On Wi-Fi it reloads at once. On another network it passes the reload to
     * NetEnableActivity.start as a callback. With no network it only shows a toast.
     */
    private fun retryDownload() {
        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            if (NetworkUtils.isWifi(requireContext())) {
                presenter.loadData()
            } else {
                NetEnableActivity.start(requireActivity(), {
                    presenter.loadData()
                })
            }
        } else {
            toast("当前网络不可用")
        }
    }


    private fun handleDeleteEvent(event: DeleteEvent) {
        presenter.onDeleteEvent(event)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The duration covers the time since startSegmentTimer in onViewCreated.
        BossLogCollector.logEventWithDuration("fx_kcxq_ymbs_show", "",
                lateInitKodein.direct.instance<UserInfoCache>().sessionId, BossV3_64_0.stopSegmentTimer())
    }

    companion object {

        /**
         * The "lessonInfo" key must match the one read in onViewCreated.
         */
        fun newInstanceFromLesson(lessonInfo: StudentHistoryLessonNew): LessonDetailFragment {
            return LessonDetailFragment().apply {
                val bundle = Bundle()
                bundle.putSerializable("lessonInfo", lessonInfo)
                this.arguments = bundle
            }
        }

        /**
         * Both keys must match the ones read in onViewCreated; isFormal is passed to
         * loadLessonById.
         */
        fun newInstanceFromLessonId(lessonId: String, isFormal: Boolean): LessonDetailFragment {
            return LessonDetailFragment().apply {
                val bundle = Bundle()
                bundle.putString("lessonId", lessonId)
                bundle.putBoolean("isFormal", isFormal)
                this.arguments = bundle
            }
        }
    }

    /**
     * Posting through runOnUiThread lets this be called from any thread. Without progress, the
     * whole row is rebound.
     */
    override fun onDownloadStatesChanged(position: Int, showProgress: Boolean) {
        requireActivity().runOnUiThread {
            if (showProgress) {
                // partial rebind carrying only the download progress
                adapter.notifyItemChanged(position, "progress")
            } else {
                adapter.notifyItemChanged(position)
            }
        }

    }

}
