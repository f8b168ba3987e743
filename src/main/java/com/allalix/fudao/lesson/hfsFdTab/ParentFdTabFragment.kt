/*
 * Runs the parent-facing tutoring tab: a header card, a paged list of the child's past lessons,
 * and time and subject filters that pass the picked code to the presenter. After the activity is
 * created, initView wires pull-to-refresh, scroll and app-bar listeners, click handlers and the
 * adapter, then calls reload(). The presenter answers through showTodayLessons or
 * showEmptyTodayLessons. These lead either to a join card whose button is re-enabled on a
 * 10-second tick, or, through loadLearnedInfo, to the study statistics in showLearnedInfo. The
 * tick runs on mainHandler; onPause clears it and onResume restarts it while lesson is set.
 */
package com.allalix.fudao.lesson.hfsFdTab

import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.allalix.base.RefreshDelegate
import com.allalix.button.YxButton
import com.allalix.fudao.bussiness.pickers.SubjectPicker
import com.allalix.fudao.bussiness.pickers.TimePicker
import com.allalix.fudao.lesson.R
import com.allalix.fudao.lesson.fudaoTab.lessons4parent.ParentHistoryLessonsAdapter
import com.allalix.fudao.log.EventCollector
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ExtendStatInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.FollowInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudentHistoryLessonNew
import com.allalix.hfs.fudao.datasource.channel.api_v2.entities.TimeTableInfo
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.getLateInitKodein
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.RefreshWrapper
import com.allalix.hfs.fudao.widget.ContentSwipeRefreshLayout
import com.allalix.hfs.fudao.widget.SimpleDefaultView
import com.allalix.hfs.fudao.widget.emptyError.EmptyErrorPageBuilder

import java.text.DecimalFormat

import org.jetbrains.anko.dip
import org.kodein.di.direct
import org.kodein.di.generic.instance

@Route(path = "/fd_lesson/parentFdTabFragment")
class ParentFdTabFragment : BaseFdTabFragment() {
    /**
     * Updated from the subject picker's display text each time a subject is picked.
     */
    var curSubject: Int = 0
    override lateinit var refreshDelegate: RefreshDelegate
    override lateinit var dataListDelegate: BaseQuickAdapter<StudentHistoryLessonNew, *>
    override lateinit var recyclerView: RecyclerView
    /**
     * Inflated against listContainer only to get its layout params; it is not attached, because
     * the default-view builder places it.
     */
    val mEmptyView: View by lazy {
        layoutInflater.inflate(R.layout.layout_empty, (view?.findViewById<FrameLayout>(R.id.listContainer)), false)
    }
    override val defaultViewDelegate: SimpleDefaultView by lazy {
        // Retry cancels any in-flight load before refreshing, so an old response cannot land after
        // the new one.
        EmptyErrorPageBuilder(requireContext()).emptyView(mEmptyView).retryAction {
            cancelLoad()
            presenter.refresh()
        }.build()
    }
    lateinit var emptyContentTv: TextView
    /**
     * Built on first tap and anchored to the activity's content view. The callback writes the
     * label and forwards the picked code to presenter.filterByTime.
     */
    private val timePicker: TimePicker by lazy {
        TimePicker(requireContext(), requireActivity().window.decorView.findViewById(android.R.id.content)) { showStr, code ->
            view!!.findViewById<TextView>(R.id.timePickTv).text = showStr
            val dateString = code
            presenter.filterByTime(dateString)
        }.also {
            // On dismiss the label's arrow goes back to the collapsed icon; the click handler in
            // initClick sets the upward one.
            it.setOnDismissListener {
                val drawable: Drawable? = ContextCompat.getDrawable(it.context, R.drawable.tutor_icon_shouqi)
                if (drawable != null) {
                    // setCompoundDrawables draws with the drawable's own bounds, so they must be
                    // set first or the icon is not shown.
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    requireView().findViewById<TextView>(R.id.timePickTv).setCompoundDrawables(null, null, drawable, null)
                }
            }
        }
    }
    /**
     * Mirrors timePicker, but also stores the parsed subject in curSubject before calling
     * presenter.filterBySubject.
     */
    private val subjectPicker: SubjectPicker by lazy {
        SubjectPicker(requireContext(), requireActivity().window.decorView.findViewById(android.R.id.content)) { showStr, code ->
            val timePickTv = view!!.findViewById<TextView>(R.id.subjectPickTv)
            timePickTv.text = showStr
            curSubject = parseSubjectType(showStr)
            presenter.filterBySubject(code)
        }.also {
            it.setOnDismissListener {
                val drawable: Drawable? = ContextCompat.getDrawable(it.context, R.drawable.tutor_icon_shouqi)
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    requireView().findViewById<TextView>(R.id.subjectPickTv).setCompoundDrawables(null, null, drawable, null)
                }
            }
        }
    }
    /**
     * Re-checks the join window and reposts itself every 10 s while lesson is non-null. For
     * example, with startTime at 10:00 and beginClassLimit at 10 minutes, the button becomes
     * enabled from 9:50 until endTime plus 10 minutes.
     */
    private val refreshRunnable = object : Runnable {
        override fun run() {
            // When lesson is null the runnable stops without reposting, which ends the loop.
            if (lesson != null) {
                val info = lesson!!
                view?.findViewById<YxButton>(R.id.connectTv)?.apply {
                    isEnabled = System.currentTimeMillis() >= info.startTime - globleConfigCache.beginClassLimit
                            && System.currentTimeMillis() <= info.endTime + globleConfigCache.beginClassLimit
                }
                mainHandler.postDelayed(this, 10 * 1000)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_parent_fudao_tab, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Clears every pending callback on mainHandler before reposting, so returning to the page
        // never runs two tick chains at once.
        mainHandler.removeCallbacksAndMessages(null)
        if (lesson != null) {
            mainHandler.post(refreshRunnable)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the tick while the fragment is not visible; onResume restarts it.
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Needs the view to exist, which is why it is called from onActivityCreated rather than from
     * onCreateView.
     */
    private fun initView() {
        emptyContentTv = mEmptyView.findViewById(R.id.emptyContentTv)
        emptyContentTv.text = "暂无历史课程"
        val refreshLayout = requireView().findViewById<ContentSwipeRefreshLayout>(R.id.refreshLayout)
        refreshLayout.setOnRefreshListener {
            cancelLoad()
            presenter.refresh()
        }
        refreshDelegate = RefreshWrapper(refreshLayout)
        recyclerView = requireView().findViewById<RecyclerView>(R.id.historyListView).apply {
            layoutManager = LinearLayoutManager(this.context)
            // Derives an approximate scroll offset from the first visible row, assuming all rows
            // share its height. For example, height 200, first visible index 3 and top -50 give
            // 200*3+50 = 650.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    (recyclerView.layoutManager as LinearLayoutManager).let {
                        val firstVis = it.findFirstVisibleItemPosition()
                        // When the row's view is not laid out, no offset is computed for this
                        // event.
                        val position = it.findViewByPosition(firstVis) ?: return
                        val h = position.height
                        val top = position.top
                        val totalOffset = h * firstVis - top
                        total = totalOffset
                        updateRefreshState()
                    }
                }

            })
        }
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // The app bar's vertical offset is stored in pageIndex, which updateRefreshState
                // then reads together with total.
                pageIndex = verticalOffset
                updateRefreshState()
                // Elevation is only set on API 21 and above. It is 1dp when the bar is fully
                // collapsed (the offset's absolute value equals totalScrollRange) and 0 otherwise.
                if (Build.VERSION.SDK_INT >= 21) {
                    if (appBarLayout.totalScrollRange == Math.abs(verticalOffset)) {
                        appBarLayout.elevation = requireActivity().dip(1).toFloat()
                    } else {
                        appBarLayout.elevation = requireActivity().dip(0).toFloat()
                    }
                }
            }

        })
        initClick()
        initAdapter()
        // Runs after the adapter exists, because loaded data is delivered into dataListDelegate.
        reload()
    }

    private fun initClick() {
        requireView().findViewById<ImageView>(R.id.consultationIv).onClick {
            contactKefu()
        }
        requireView().findViewById<ImageView>(R.id.calendarTv).onClick {
            EventCollector.logEvent("tab_fudao_xueshengkebiao")
            startCurriculumActivity()
        }
        requireView().findViewById<ImageView>(R.id.downloadAppIv).onClick {
            downloadFudaoApk()
        }
        // Swaps in the upward arrow before opening the picker; the picker's dismiss listener
        // restores the other icon.
        requireView().findViewById<TextView>(R.id.timePickTv).onClick {
            EventCollector.logEvent("tab_fudao_shijianshaixuan")
            val drawable: Drawable? = ContextCompat.getDrawable(requireContext(), R.drawable.progress_icon_arrow_upward)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.timePickTv).setCompoundDrawables(null, null, drawable, null)
            }
            timePicker.show()
        }
        requireView().findViewById<TextView>(R.id.subjectPickTv).onClick {
            EventCollector.logEvent("tab_fudao_xuekeshaixuan")
            val drawable: Drawable? = ContextCompat.getDrawable(requireContext(), R.drawable.progress_icon_arrow_upward)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.subjectPickTv).setCompoundDrawables(null, null, drawable, null)
            }
            subjectPicker.show()
        }
    }

    /**
     * The adapter drives paging: reaching the list end calls presenter.loadMore.
     */
    private fun initAdapter() {
        dataListDelegate = ParentHistoryLessonsAdapter().also { adapter ->
            adapter.bindToRecyclerView(recyclerView)
            adapter.setOnLoadMoreListener({ presenter.loadMore() }, recyclerView)
        }
    }

    /**
     * The parent tab does not show an assets brief; count is ignored.
     */
    override fun showAssetsBrief(count: Int) {

    }

    override fun showDownloadedCount(count: Int) {
    }

    /**
     * First of today's lessons. While it is non-null, refreshRunnable keeps ticking.
     */
    private var lesson: TimeTableInfo? = null

    /**
     * With no lesson today the header shows study statistics instead.
     */
    override fun showEmptyTodayLessons() {
        presenter.loadLearnedInfo()
    }

    /**
     * Only the first lesson is considered. If it exists but the current time is outside the window
     * of start minus beginClassLimit to end plus beginClassLimit, the statistics card is loaded
     * instead of the join card.
     */
    override fun showTodayLessons(lessons: List<TimeTableInfo>) {
        lesson = lessons.firstOrNull()
        val current = lesson
        val inLessonTime = current != null && System.currentTimeMillis() >= current.startTime - globleConfigCache.beginClassLimit && System.currentTimeMillis() <= current.endTime + globleConfigCache.beginClassLimit
        if (!inLessonTime && lesson != null) {
            presenter.loadLearnedInfo()
            return
        }
        showParentTodayLesson(lesson!!)
    }

    /**
     * Shows the join card: the button is visible and the study-days text is hidden. The greeting
     * uses the cached real name, with a generic label when the name is empty.
     */
    private fun showParentTodayLesson(lesson: TimeTableInfo) {
        requireView().findViewById<YxButton>(R.id.connectTv).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.studyDayTv).visibility = View.GONE
        val userInfoCache: UserInfoCache = getLateInitKodein().direct.instance()
        requireView().findViewById<TextView>(R.id.nameTv).text = if (userInfoCache.realName.isEmpty()) "学生家长" else "${userInfoCache.realName}家长"
        requireView().findViewById<TextView>(R.id.courseInfoTv).text = "孩子上课时间已到，点击旁听陪同孩子上课"
        requireView().findViewById<YxButton>(R.id.connectTv).onClick {
            EventCollector.logEvent("fd_zdh_Pt")
            EventCollector.logEvent("tab_fudao_qupangting")
            onConnectClick(lesson)
        }
        // Restarts the tick immediately so the button's enabled state is correct without waiting
        // 10 s.
        mainHandler.removeCallbacksAndMessages(null)
        mainHandler.post(refreshRunnable)
    }

    /**
     * Hides the join button and shows how many days the child has studied, plus last week's
     * comparison.
     */
    override fun showLearnedInfo(it: ExtendStatInfo) {
        requireView().findViewById<YxButton>(R.id.connectTv).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.studyDayTv).visibility = View.VISIBLE
        val userInfoCache: UserInfoCache = getLateInitKodein().direct.instance()
        requireView().findViewById<TextView>(R.id.nameTv).text = if (userInfoCache.realName.isEmpty()) "学生家长" else "${userInfoCache.realName}家长"
        var studyDaysText = "孩子已坚持学习${it.sumDayOfLearn}天"
        val ssb = SpannableStringBuilder(studyDaysText)
        // The range 7 to length-1 covers only the day count: 7 is the length of the fixed prefix,
        // and the final character is excluded. For example, 12 days gives a 10-character text and
        // a span over indexes 7 and 8.
        ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.r01)), 7, studyDaysText.length - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        ssb.setSpan(AbsoluteSizeSpan(requireContext().resources.getDimensionPixelSize(R.dimen.T07)), 7, studyDaysText.length - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        requireView().findViewById<TextView>(R.id.studyDayTv).text = ssb
        if (it.prevWeekSumSessionTime > 0) {
            // When rank is not between 1 and number, courseInfoTv keeps whatever text it had
            // before.
            if (it.rank > 0 && it.rank <= it.number) {
                // prevWeekSumSessionTime is divided by 60*60*1000 to get hours with one optional
                // decimal, so 5,400,000 becomes 1.5. The percentage is (1 - rank/number)*100
                // truncated; rank 3 of 20 gives 85.
                requireView().findViewById<TextView>(R.id.courseInfoTv).text = String.format("上周上课时长%s个小时，超过%d%%学生", DecimalFormat("#.#").format(it.prevWeekSumSessionTime / 60.0f / 60 / 1000), ((1 - it.rank.toFloat() / it.number) * 100).toInt())
            }
        } else {
            val ssb2 = SpannableStringBuilder()
            val str = "上周没有上课哦，赶快联系排课吧~"
            val clickSpantext = SpannableString(str)
            // Only the four characters from index 10 to 14 are tappable and tinted; a tap opens
            // the contact dialog.
            clickSpantext.setSpan(object : ClickableSpan() {
                override fun updateDrawState(textPaint: TextPaint) {
                    super.updateDrawState(textPaint)
                    textPaint.color = ContextCompat.getColor(requireContext(), R.color.r01)
                }

                override fun onClick(p0: View) {
                    EventCollector.logEvent("tab_fudao_lianxipaike")
                    showConnectDialog()
                }
            }, 10, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb2.append(clickSpantext)
            // Without LinkMovementMethod the TextView would not forward taps to the ClickableSpan.
            requireView().findViewById<TextView>(R.id.courseInfoTv).movementMethod = LinkMovementMethod.getInstance()
            requireView().findViewById<TextView>(R.id.courseInfoTv).text = ssb2
        }
    }

    override fun showFollower(info: FollowInfo?) {
        // Only stores the info in the inherited followInfo; nothing is redrawn here.
        followInfo = info
    }

    /**
     * Vertically places the empty-state text. Before layout its height reads 0, so 130dp is
     * assumed. The text is centred in the space below the app bar, or in the whole container when
     * that space is less than 40dp plus the text height. For example, with a container of 1000px,
     * an app-bar bottom of 600px, a text of 130px and 1dp = 1px, the top margin is (400-130)/2 =
     * 135.
     */
    override fun resetEmptyView() {
        val height = if (emptyContentTv.height == 0) requireActivity().dip(130) else emptyContentTv.height
        val totalHeight = requireView().findViewById<FrameLayout>(R.id.listContainer).height
        var heightRemain = totalHeight - requireView().findViewById<AppBarLayout>(R.id.appBarLayout).bottom
        val pad2 = if (heightRemain < requireActivity().dip(40) + height) {
            (requireView().findViewById<FrameLayout>(R.id.listContainer).height - height) / 2
        } else {
            (heightRemain - height) / 2
        }
        val params = emptyContentTv.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(0, pad2, 0, 0)
        emptyContentTv.layoutParams = params
    }

    override fun showWhenError() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
