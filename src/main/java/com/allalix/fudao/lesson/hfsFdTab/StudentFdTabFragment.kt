/*
 * Drives a student tutoring tab with two parts: a card for the first of today's lessons, and a
 * paged list of past lessons with download and playback actions plus time and subject filters. A
 * presenter loads the data and calls back into the show methods here, while RxBus download, delete
 * and homework events update list rows in place. The card's join button is re-checked every 10
 * seconds on the main handler: the loop starts when a lesson is shown or on resume, and stops on
 * pause. The setup order in onActivityCreated matters, because the adapter and RecyclerView must
 * exist before the event subscriptions use them.
 */
package com.allalix.fudao.lesson.hfsFdTab

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.allalix.base.RefreshDelegate
import com.allalix.base.YxBaseActivity
import com.allalix.fudao.api.appointment.AppointmentApi
import com.allalix.fudao.bussiness.pickers.SubjectPicker
import com.allalix.fudao.bussiness.pickers.TimePicker
import com.allalix.fudao.download.DownloadController
import com.allalix.fudao.download.DownloadEvent
import com.allalix.fudao.download.NetEnableActivity
import com.allalix.fudao.lesson.R
import com.allalix.fudao.lesson.fudaoTab.mylessons.StudentHistoryLessonsAdapter
import com.allalix.fudao.log.EventCollector
import com.allalix.fudao.offlinelesson.DeleteEvent
import com.allalix.fudao.util.NetworkUtils
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ExtendStatInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.FollowInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LessonTypeDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudentHistoryLessonNew
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.SubjectTypeDef
import com.allalix.hfs.fudao.datasource.channel.api_v2.entities.TimeTableInfo
import com.allalix.hfs.fudao.datasource.event.HomeworkRefreshEvent
import com.allalix.hfs.fudao.extensions.domain.describeCourseStart
import com.allalix.hfs.fudao.extensions.domain.toFormat
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.RefreshWrapper
import com.allalix.hfs.fudao.tools.appendTo
import com.allalix.hfs.fudao.widget.SimpleDefaultView
import com.allalix.hfs.fudao.widget.emptyError.EmptyErrorPageBuilder

import io.reactivex.functions.Consumer

import java.util.Date

import kotlinx.android.synthetic.main.fragment_student_fudao_tab.*

import org.jetbrains.anko.dip

@Suppress("OverridingDeprecatedMember")
@Route(path = "/fd_lesson/studentFdTabFragment")
class StudentFdTabFragment : BaseFdTabFragment() {

    /**
     * Enables the join button only while the current time falls within beginClassLimit before the
     * lesson's start and beginClassLimit after its end; for example, with a start at 10:00 and a
     * limit of 900000 ms, it turns on at 9:45. The runnable reposts itself every 10 seconds only
     * while lesson is non-null, so clearing lesson ends the loop on its next run.
     */
    private val refreshRunnable = object : Runnable {
        override fun run() {
            lesson?.let {
                connectTv?.isEnabled =
                        (System.currentTimeMillis() >= it.startTime - globleConfigCache.beginClassLimit) &&
                                (System.currentTimeMillis() <= it.endTime + globleConfigCache.beginClassLimit)
                durationTimeTv?.text = it.startTime.describeCourseStart()
                mainHandler.postDelayed(this, 10 * 1000)
            }
        }
    }

    /**
     * Holds the first of today's lessons, or null after showEmptyTodayLessons; onResume restarts
     * the countdown loop only when this is set.
     */
    private var lesson: TimeTableInfo? = null

    /**
     * Set from the chosen subject's display text through parseSubjectType whenever a subject is
     * picked.
     */
    var curSubject = 0

    /**
     * Assigned to historyListView in initView before initAdapter binds the adapter to it; reading
     * it earlier throws because it is lateinit.
     */
    override lateinit var recyclerView: RecyclerView

    override lateinit var refreshDelegate: RefreshDelegate

    lateinit var emptyContentTv: TextView

    /**
     * Created on the first tap and attached to the activity's content view. The callback shows the
     * display string and passes the nullable filter value to presenter.filterByTime. On dismiss it
     * restores the collapse arrow that initClick swapped for an upward one.
     */
    private val timePicker by lazy {
        val parent = requireActivity().window.decorView.findViewById<ViewGroup>(android.R.id.content)
        TimePicker(requireContext(), parent) { showStr: String, s1: String? ->
            timePickTv.text = showStr
            presenter.filterByTime(s1)
        }.apply {
            setOnDismissListener {
                ContextCompat.getDrawable(context, R.drawable.tutor_icon_shouqi)?.let {
                    //获取右侧图片
                    it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)//一定要设置图片的大小，否则导致不显示
                    timePickTv.setCompoundDrawables(null, null, it, null)//画到右侧
                }
            }
        }
    }

    /**
     * Works like timePicker, but the presenter gets the picker's index while curSubject is parsed
     * from the display string.
     */
    private val subjectPicker by lazy {
        val parent = requireActivity().window.decorView.findViewById<ViewGroup>(android.R.id.content)
        SubjectPicker(requireContext(), parent) { showStr: String, index: String? ->
            subjectPickTv.text = showStr
            curSubject = parseSubjectType(showStr)
            presenter.filterBySubject(index)
        }.apply {
            setOnDismissListener {
                ContextCompat.getDrawable(context, R.drawable.tutor_icon_shouqi)?.let {
                    //获取右侧图片
                    it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)//一定要设置图片的大小，否则导致不显示
                    subjectPickTv.setCompoundDrawables(null, null, it, null)//画到右侧
                }
            }
        }
    }

    /**
     * Retry cancels any load in flight before refreshing, the same as pull-to-refresh, so two
     * loads do not overlap.
     */
    override val defaultViewDelegate: SimpleDefaultView by lazy {
        EmptyErrorPageBuilder(requireContext())
                .emptyView(mEmptyView)
                .retryAction {
                    cancelLoad()
                    presenter.refresh()
                }
                .build()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_student_fudao_tab, container, false)
    }

    /**
     * initView must run before initRxBus, because the event handlers cast dataListDelegate, which
     * initAdapter assigns inside initView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        DownloadController.init()
        initView()
        initRxBus()
    }

    override fun onResume() {
        super.onResume()
        // Clears every pending callback and message on mainHandler, not only refreshRunnable, so
        // at most one countdown loop runs after the repost.
        mainHandler.removeCallbacksAndMessages(null)
        lesson?.run {
            mainHandler.post(refreshRunnable)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the countdown while the fragment is not visible; onResume starts it again if a
        // lesson is set.
        mainHandler.removeCallbacksAndMessages(null)
    }

    private fun initView() {
        emptyContentTv = mEmptyView.findViewById(R.id.emptyContentTv)
        emptyContentTv.text = "暂无历史课程"

        refreshLayout.setOnRefreshListener {
            cancelLoad()
            presenter.refresh()
        }

        refreshDelegate = RefreshWrapper(refreshLayout)

        historyListView.layoutManager = LinearLayoutManager(historyListView.context)
        // Estimates how far the list has scrolled as first visible position × that row's height −
        // its top; for example, position 3 with height 200 and top −50 gives 650. The estimate is
        // exact only when all rows share one height, and the update is skipped if the row view is
        // not laid out.
        historyListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstItem = linearLayoutManager.findFirstVisibleItemPosition()
                val firstItemView = linearLayoutManager.findViewByPosition(firstItem) ?: return
                total = firstItem * firstItemView.height - firstItemView.top
                updateRefreshState()
            }
        })
        recyclerView = historyListView

        // pageIndex gets the bar's vertical offset, which is 0 when fully expanded and grows more
        // negative as it collapses. The bar gets a 1dp shadow only when the absolute offset equals
        // totalScrollRange, meaning it is fully collapsed; elevation is set only on API 21 and
        // above.
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
                pageIndex = i
                updateRefreshState()
                if (Build.VERSION.SDK_INT >= 21) {
                    if (appBarLayout.totalScrollRange == Math.abs(i)) {
                        appBarLayout.elevation = requireActivity().dip(1).toFloat()
                    } else {
                        appBarLayout.elevation = requireActivity().dip(0).toFloat()
                    }
                }
            }
        })

        initClick()
        initAdapter()
        // Runs after initAdapter, so any results the presenter returns have a bound adapter to go
        // into.
        reload()
    }

    override lateinit var dataListDelegate: BaseQuickAdapter<StudentHistoryLessonNew, *>

    private fun initAdapter() {
        dataListDelegate = StudentHistoryLessonsAdapter()
        // Maps the row's state code to an action: 1, 3 and 6 start a download, 2 and 4 pause it,
        // and 5 opens the playback list; other codes do nothing. Rows with no playback ready only
        // show a toast. getItem(position)!! throws if the position has no item.
        dataListDelegate.setOnItemChildClickListener { _, _, position ->
            val shln = dataListDelegate.getItem(position)!!
            shln.name
            if (shln.isPlaybackReady) {
                when (shln.state) {
                    1 -> {
                        EventCollector.logEvent("tab_fudao_xiazaihuifang")
                        download(shln)
                    }
                    2 -> {
                        presenter.pauseDownload(shln.lessonId)
                    }
                    3 -> {
                        download(shln)
                    }
                    4 -> {
                        presenter.pauseDownload(shln.lessonId)
                    }
                    5 -> {
                        EventCollector.logEvent("tab_fudao_chakanhuifang")
                        ARouter.getInstance().build("/fd_replay/lessonPlaybackListActivity")
                                .withInt("lessonType", LessonTypeDef.parse2LessonTypeDef(shln.lessonType))
                                .withString("lessonId", shln.lessonId)
                                .navigation()
                    }
                    6 -> download(shln)
                }
            } else {
                toast("本节课没有回放")
            }
        }
        // Binding needs recyclerView, which initView assigns just before calling initAdapter.
        dataListDelegate.bindToRecyclerView(recyclerView)
        // The presenter fetches the next page when the list is scrolled to its end.
        dataListDelegate.setOnLoadMoreListener({
            presenter.loadMore()
        }, recyclerView)
    }

    private fun initRxBus() {
        // For download events with state 5, the presenter is told first, and then the adapter
        // updates the row; each subscription is handed to this fragment through appendTo.
        RxBus.add(DownloadEvent::class.java).subscribe(Consumer {
            if (5 == it.state) {
                presenter.onDownloadFinished()
            }
            (dataListDelegate as StudentHistoryLessonsAdapter).onDownloadEvent(it)
        }).appendTo(this)

        RxBus.add(DeleteEvent::class.java).subscribe(Consumer {
            (dataListDelegate as StudentHistoryLessonsAdapter).onDeleteEvent(it)
        }).appendTo(this)

        //收到作业刷新通知后,把答题时间设置到界面上
        RxBus.add(HomeworkRefreshEvent::class.java).subscribe(Consumer {
            // The homework id from the event picks which rows get a new answer time.
            callPhone(it.homeworkId)
        }).appendTo(this)

    }

    /**
     * Walks every row and sets the homework answer time to now on each row whose homework id
     * equals s. It notifies every position, not only matching rows, with cnt counting up from 0 in
     * data order.
     */
    private fun callPhone(s: String) {
        var cnt = 0
        dataListDelegate.data.forEach { obj ->
            val tml: StudentHistoryLessonNew? = obj as StudentHistoryLessonNew
            if (tml?.homework?.id == s) {
                //答题时间设为当前时间
                tml?.homework?.answerTime = System.currentTimeMillis()
            }
            dataListDelegate.notifyItemChanged(cnt++)
        }
    }

    private fun initClick() {
        consultationIv.onClick {
            EventCollector.logEvent("tab_fudao_kefu")
            contactKefu()
        }
        calendarTv.onClick {
            EventCollector.logEvent("tab_fudao_kebiao")
            startCurriculumActivity()
        }
        downloadAppIv.onClick { downloadFudaoApk() }
        offlineLayout.onClick {
            EventCollector.logEvent("tab_fudao_lixiankecheng")
            startOfflineLessonActivity()
        }
        scoreLayout.onClick { startGrowthCenterActivity() }

        // Swaps in the upward arrow before showing the picker; the picker's dismiss listener puts
        // the collapse arrow back.
        timePickTv.onClick {
            EventCollector.logEvent("tab_fudao_shijianshaixuan")
            ContextCompat.getDrawable(requireContext(), R.drawable.progress_icon_arrow_upward)?.let {
                //获取右侧图片
                it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)//一定要设置图片的大小，否则导致不显示
                timePickTv.setCompoundDrawables(null, null, it, null)//画到右侧
            }
            timePicker.show()

        }
        subjectPickTv.onClick {
            EventCollector.logEvent("tab_fudao_xuekeshaixuan")
            ContextCompat.getDrawable(requireContext(), R.drawable.progress_icon_arrow_upward)?.let {
                //获取右侧图片
                it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)//一定要设置图片的大小，否则导致不显示
                subjectPickTv.setCompoundDrawables(null, null, it, null)//画到右侧
            }
            subjectPicker.show()
        }
    }

    /**
     * Setting lesson to null stops the countdown at its next run, and keeps onResume from starting
     * it again.
     */
    override fun showEmptyTodayLessons() {
        showEmptyTodayLesson()
        connectTv.onClick {
            EventCollector.logEvent("tab_fudao_quyueke")
            (ARouter.getInstance().build("/fd_appointment/default").navigation() as? AppointmentApi)
                    ?.startAppointment(requireActivity() as YxBaseActivity)
        }
        lesson = null
    }

    override fun showTodayLessons(lessons: List<TimeTableInfo>) {
        // Only the first lesson is shown. An empty list makes lesson null, and showLesson then
        // leaves the card and the countdown untouched.
        lesson = lessons.firstOrNull()
        showLesson(lesson)
    }

    /**
     * Centres the empty text vertically. Before layout its height is 0, so 130dp is used instead.
     * If the space below the app bar is smaller than the text plus 40dp, the text is centred in
     * the whole container. Example: container 1600, bar bottom 1200, text 390, 40dp = 120; the
     * space of 400 is below 510, so the margin is (1600−390)/2 = 605.
     */
    override fun resetEmptyView() {
        val emptyHeight = if (emptyContentTv.height == 0) requireActivity().dip(130) else emptyContentTv.height
        val listHeight = listContainer.height - appBarLayout.bottom
        val margin = if (listHeight < emptyHeight + requireActivity().dip(40)) {
            val parentH = listContainer.height - emptyHeight
            parentH / 2
        } else {
            val parentH = listHeight - emptyHeight
            parentH / 2
        }

        val layoutParams = emptyContentTv.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(0, margin, 0, 0)
        emptyContentTv.layoutParams = layoutParams
    }

    override fun showLearnedInfo(it: ExtendStatInfo) {
    }

    override fun showFollower(info: FollowInfo?) {
        followInfo = info
    }

    /**
     * Draws the card, then restarts the countdown from a clean handler so it refreshes at once and
     * every 10 seconds after.
     */
    private fun showLesson(todayLesson: TimeTableInfo?) {
        todayLesson?.run {
            showLatestLesson(this)
            mainHandler.removeCallbacksAndMessages(null)
            mainHandler.post(refreshRunnable)
        }
    }

    /**
     * Resets the card to its no-lesson state and hides the teacher and countdown rows that
     * showLatestLesson makes visible.
     */
    private fun showEmptyTodayLesson() {
        connectTv.text = "去约课"
        connectTv.isEnabled = true
        connectTv.onClick {
            EventCollector.logEvent("tab_fudao_quyueke")
            (ARouter.getInstance().build("/fd_appointment/default").navigation() as? AppointmentApi)
                    ?.startAppointment(requireActivity() as YxBaseActivity)
        }

        subjectTv.text = "你还没有待上课程哦~"
        timeTv.text = "学如逆水行舟，不进则退。"
        teacherInfoTv.visibility = View.GONE
        durationTimeTv.visibility = View.GONE
    }

    /**
     * Computes the same time window as refreshRunnable so the button is right before the first
     * tick. Lesson type 2 shows the lesson's order number, and every other type shows the
     * evaluation-lesson label. The time row shows the start date and time, then only the end time.
     */
    @SuppressLint("SetTextI18n")
    private fun showLatestLesson(lesson: TimeTableInfo) {
        connectTv.text = "去上课"
        connectTv.isEnabled = (System.currentTimeMillis() >= lesson.startTime - globleConfigCache.beginClassLimit) &&
                (System.currentTimeMillis() <= lesson.endTime + globleConfigCache.beginClassLimit)
        connectTv.onClick {
            EventCollector.logEvent("tab_fudao_shangke")
            onConnectClick(lesson)
        }

        subjectTv.text = SubjectTypeDef.parseMsg(SubjectTypeDef.parser2TypeDef(lesson.subject))

        teacherInfoTv.visibility = View.VISIBLE

        teacherInfoTv.text =
                "${lesson.teacherFamilyName}老师  |  ${
                when (LessonTypeDef.parse2LessonTypeDef(lesson.lessonType)) {
                    1 -> "测评课"
                    2 -> "第${lesson.order}节课"
                    else -> "测评课"
                }
                }"

        timeTv.text = "${Date(lesson.startTime).toFormat("MM月dd日 HH:mm")}~${
        Date(lesson.endTime).toFormat("HH:mm")
        }"

        durationTimeTv.visibility = View.VISIBLE
        durationTimeTv.text = lesson.startTime.describeCourseStart()
    }

    override fun showDownloadedCount(count: Int) {
        // 不显示
    }

    override fun showWhenError() {

    }

    /**
     * With no network it shows a toast. On Wi-Fi it downloads at once; otherwise the download is
     * handed to NetEnableActivity.start as a callback.
     */
    private fun download(lesson: StudentHistoryLessonNew) {
        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            if (NetworkUtils.isWifi(requireContext())) {
                presenter.download(lesson)
            } else {
                NetEnableActivity.start(requireActivity(), {
                    presenter.download(lesson)
                })
            }
        } else {
            toast("当前网络不可用")
        }
    }

    override fun showAssetsBrief(count: Int) {
        // 不显示总览
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    /**
     * Inflated lazily with listContainer's layout params but not attached to it; initView and
     * defaultViewDelegate share this single instance.
     */
    private val mEmptyView: View by lazy {
        layoutInflater.inflate(R.layout.layout_empty, listContainer, false)
    }

}
