/*
 * Shows a refreshable, paged list of past lessons, with a header holding a time picker, a subject
 * picker and a lesson total. All setup happens in onActivityCreated, which builds the header,
 * wires pull-to-refresh and load-more to the presenter, picks a parent or student adapter by
 * device type, and only then creates the presenter and asks it to load. The presenter reports back
 * through the View methods showNewData, showTotalCount and finishRefresh, and the header is
 * attached the first time non-empty data arrives. With the student adapter, taps on an item's
 * playback area are routed by lesson state, and download and delete events from RxBus are passed
 * on to the adapter.
 */
package com.allalix.fudao.historylesson

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.base.RefreshDelegate
import com.allalix.fudao.download.DownloadEvent
import com.allalix.fudao.download.NetEnableActivity
import com.allalix.fudao.lesson.R
import com.allalix.fudao.lesson.fudaoTab.lessons4parent.ParentHistoryLessonsAdapter
import com.allalix.fudao.lesson.fudaoTab.mylessons.StudentHistoryLessonsAdapter
import com.allalix.fudao.offlinelesson.DeleteEvent
import com.allalix.fudao.util.NetworkUtils
import com.allalix.hfs.fudao.AppInfo
import com.allalix.hfs.fudao.DeviceType
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LessonTypeDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudentHistoryLessonNew
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.mvp.RefreshWrapper
import com.allalix.hfs.fudao.tools.autoDispose
import com.allalix.hfs.fudao.widget.SimpleDefaultView
import com.allalix.hfs.fudao.widget.emptyError.EmptyErrorPageBuilder

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.fragment_history_lessons.*
import kotlinx.android.synthetic.main.layout_history_lessons_head.*

import org.kodein.di.direct
import org.kodein.di.generic.instance

class HistoryLessonFragment : BaseFragment(), HistoryLessonsContract.View {
    /**
     * Assigned in onActivityCreated; the presenter is created after this and the other lateinit
     * properties, so it can rely on them being set.
     */
    override lateinit var dataListDelegate: BaseQuickAdapter<StudentHistoryLessonNew, *>
    override lateinit var refreshDelegate: RefreshDelegate
    override lateinit var presenter: HistoryLessonsContract.Presenter
    override lateinit var recyclerView: RecyclerView

    private val userInfoCache: UserInfoCache = lateInitKodein().direct.instance()
    private val appInfo: AppInfo = lateInitKodein().direct.instance()

    private lateinit var headerView: View
    private lateinit var totalLessonCountView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_history_lessons, container, false)
    }

    /**
     * Built on first access, because requireContext() is only valid once the fragment is attached;
     * retrying reloads through the presenter.
     */
    private val defaultViewDelegateLazy = lazy {
        EmptyErrorPageBuilder(requireContext())
            .emptyHint("暂无历史课程")
            .emptyImageId(R.drawable.progress_img_gh)
            .retryAction {
                presenter.loadLessons()
            }.build()
    }

    override val defaultViewDelegate: SimpleDefaultView
        get() = defaultViewDelegateLazy.value

    /**
     * The picker is created on first show, not when the fragment is constructed.
     */
    private val timePickerLazy = lazy(timePickerInitializer(this))

    private val timePicker2 get() = timePickerLazy.value

    private val subjectPickerLazy = lazy(subjectPickerInitializer(this))

    private val subjectPicker2 get() = subjectPickerLazy.value

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This local shadows the headerView field until it is stored at the end of the header
        // setup.
        val headerView = layoutInflater.inflate(R.layout.layout_history_lessons_head, null)
        headerView.findViewById<TextView>(R.id.timePickTv).onClick {
            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.tutor_icon_zhankai)
            drawable?.let {
                // setCompoundDrawables draws with the drawable's own bounds, so they must be set
                // here or the arrow would not appear.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                timePickTv.setCompoundDrawables(null, null, drawable, null)
            }
            timePicker2.show()
        }
        totalLessonCountView = headerView.findViewById(R.id.totalLessonCountTv)
        headerView.findViewById<TextView>(R.id.subjectPickTv).onClick {
            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.tutor_icon_zhankai)
            drawable?.let {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                subjectPickTv.setCompoundDrawables(null, null, drawable, null)
            }
            subjectPicker2.show()
        }
        this.headerView = headerView
        refreshLayout.setOnRefreshListener {
            presenter.loadLessons()
        }
        refreshDelegate = RefreshWrapper(refreshLayout)
        recyclerView = historyListView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        val itemDecoration = DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(requireContext(), R.drawable.recyclerview_divider_2)?.let {
            itemDecoration.setDrawable(it)
        }
        recyclerView.addItemDecoration(itemDecoration)
        recyclerView.isNestedScrollingEnabled = true
        // Parent phones get the parent adapter with no item click handling; every other device
        // type gets the student adapter with playback handling.
        val adapter: BaseQuickAdapter<StudentHistoryLessonNew, BaseViewHolder> = if (appInfo.deviceType == DeviceType.ANDROID_HFS_P_PHONE) {
            ParentHistoryLessonsAdapter()
        } else {
            StudentHistoryLessonsAdapter().apply {
                setOnItemChildClickListener { _, view, position ->
                    if (view.id == R.id.playbackRl) {
                        // The clicked position is a data position, since the adapter's getItem
                        // accounts for the header.
                        val shln = getItem(position)!!
                        if (shln.isPlaybackReady) {
                            // State 5 opens the playback list screen with the lesson type and id,
                            // states 1, 3 and 6 go through downloadLesson, and states 2 and 4 call
                            // setSortOrder with the lesson id. Any other state does nothing, but
                            // it still returns before the "no playback" toast.
                            when (shln.state) {
                                5 -> {
                                    ARouter.getInstance().build("/fd_replay/lessonPlaybackListActivity").withInt(
                                            "lessonType", LessonTypeDef.parse2LessonTypeDef(shln.lessonType)
                                    ).withString("lessonId", shln.lessonId).navigation()
                                }
                                1 -> {
                                    downloadLesson(shln)
                                }
                                3 -> {
                                    downloadLesson(shln)
                                }
                                6 -> {
                                    downloadLesson(shln)
                                }
                                2 -> {
                                    presenter.setSortOrder(shln.lessonId)
                                }
                                4 -> {
                                    presenter.setSortOrder(shln.lessonId)
                                }
                            }
                            return@setOnItemChildClickListener
                        }
                        // Reached only when the lesson's playback is not ready.
                        toast("本节课没有回放")
                    }
                }
            }
        }
        adapter.bindToRecyclerView(recyclerView)
        // Scrolling to the end of the list asks the presenter for the next page through
        // reloadLessons.
        adapter.setOnLoadMoreListener({ presenter.reloadLessons() }, recyclerView)
        dataListDelegate = adapter
        // The presenter is created last, after refreshDelegate, recyclerView and dataListDelegate
        // exist, and then loads the first data.
        presenter = HistoryLessonsPresenter(this)
        presenter.loadLessons()
        // Each subscription is tied to the fragment's lifecycle through autoDispose. Download and
        // delete events update the matching items in the student adapter.
        RxBus.add(DownloadEvent::class.java).subscribe(Consumer {
            (dataListDelegate as StudentHistoryLessonsAdapter).apply {
                onDownloadEvent(it)
            }
        }).autoDispose(this)
        RxBus.add(DeleteEvent::class.java).subscribe(Consumer {
            (dataListDelegate as StudentHistoryLessonsAdapter).onDeleteEvent(it)
        }).autoDispose(this)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the first one right after onActivityCreated has
        // already called loadLessons.
        presenter.loadMoreLessons()
    }

    /**
     * With no network a toast is shown. On Wi-Fi the lesson detail opens at once. On any other
     * network NetEnableActivity is started, and it is given the opening of the detail as its
     * callback.
     */
    fun downloadLesson(shln: StudentHistoryLessonNew) {
        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            if (NetworkUtils.isWifi(requireContext())) {
                presenter.openLessonDetail(shln)
            } else {
                NetEnableActivity.start(requireActivity()) {
                    presenter.openLessonDetail(shln)
                }
            }
        } else {
            toast("当前网络不可用")
        }
    }

    // true until the header has been attached to the list
    private var isHeaderAdded = true

    /**
     * The header is added once, on the first non-empty list. For example, an empty first load adds
     * no header, a later load of 3 lessons adds it and clears the flag, and later loads skip this
     * block. setHeaderAndEmpty(true) keeps the header visible even if the list later becomes
     * empty.
     */
    override fun showNewData(data: List<StudentHistoryLessonNew>) {
        if (isHeaderAdded && data.isNotEmpty()) {
            dataListDelegate.setHeaderAndEmpty(true)
            dataListDelegate.addHeaderView(headerView)
            isHeaderAdded = false
        }
        super.showNewData(data)
    }

    override fun showTotalCount(total: Int) {
        // Called by the presenter with the total count; the view exists by then because it is
        // looked up in onActivityCreated.
        totalLessonCountView.text = "共${total}节课"
    }

    override fun finishRefresh() {
        super.finishRefresh()
        // After a pull-to-refresh the list jumps back to the top, so the header and the first
        // items are shown.
        recyclerView.scrollToPosition(0)
    }
}
