/*
 * Shows the playback recordings of one lesson: onCreate reads the lesson id and type from the
 * launching intent and asks the presenter for playback info, and the presenter's
 * showLessonPlayback callback builds the screen. A tab strip and the list are linked both ways:
 * choosing a tab scrolls the list to the same index, and scrolling the list moves the tab strip to
 * the first fully visible item. Tapping inside an item chooses between a stored local replay, a
 * network replay, a web replay or a toast, based on the item's status string.
 */
package com.dravotec.bussiness.phone

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.dravotec.bussiness.ReplayLocalActivity
import com.dravotec.bussiness.ReplayWebViewActivity
import com.dravotec.bussiness.lesson.LessonPlaybackListContract
import com.dravotec.bussiness.lesson.LessonPlaybackListPresenter
import com.dravotec.bussiness.phone.myplayback.MyPlaybackAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.allalix.fudao.api.lesson.LessonApi
import com.allalix.fudao.page.AfdPage1A
import com.allalix.fudao.replay.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LessonTypeDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlaybackInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlaybackItem
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.mvp.BaseActivity
import kotlinx.android.synthetic.main.activity_lesson_playback_list.*
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * ARouter opens this screen by this path, so it must stay unique among routes.
 */
@Route(path = "/fd_replay/lessonPlaybackListActivity")
class LessonPlaybackListActivity : BaseActivity(), LessonPlaybackListContract.View {

    override lateinit var presenter: LessonPlaybackListContract.Presenter
    /**
     * Overwritten in onCreate, where the fallback is 4 rather than this 2 when the extra is
     * absent.
     */
    private var lessonType: Int = 2
    /**
     * Stays empty until onCreate; it is sent to the presenter and later used to look up stored
     * replays.
     */
    private var lessonId = ""
    /**
     * Assigned only in showLessonPlayback, so touching it before the presenter's first callback
     * throws.
     */
    private lateinit var adapter: BaseQuickAdapter<PlaybackItem, *>

    companion object {
        // The extra keys must match the ones read in onCreate.
        fun start(context: Context,lessonType: Int, lessonId: String) {
            val intent = Intent(context, LessonPlaybackListActivity::class.java)
                    .putExtra("lessonType", lessonType)
                    .putExtra("lessonId", lessonId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lesson_playback_list)
        // A missing extra becomes an empty id rather than null.
        lessonId = intent.getStringExtra("lessonId") ?: ""
        lessonType = intent.getIntExtra("lessonType", 4)
        // The presenter must be assigned before the request, because the lateinit property is read
        // by the call on the next line.
        presenter = LessonPlaybackListPresenter(this)
        presenter.getLessonPlayback(lessonId, lessonType)
    }

    @SuppressLint("SetTextI18n")
    override fun showLessonPlayback(playback: PlaybackInfo) {
        // Tabs appear only for two or more playbacks; three playbacks give tabs labelled 回放1, 回放2
        // and 回放3 from index + 1. One or none hides the strip.
        if (playback.playbacks.size > 1) {
            playbackTl.visibility = View.VISIBLE
            // Zero height hides the selection underline.
            playbackTl.setSelectedTabIndicatorHeight(0) 
            playbackTl.setTabMode(TabLayout.MODE_SCROLLABLE)
            playback.playbacks.forEachIndexed { index, it ->
                val tabItem = View.inflate(this@LessonPlaybackListActivity, R.layout.item_playback_tl, null)
                val tvText = tabItem.findViewById<TextView>(R.id.playbackTv)
                tvText.text = "回放${index + 1}"
                playbackTl.addTab(playbackTl.newTab().setCustomView(tabItem))
            }
            playbackTl.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(p0: TabLayout.Tab) {
                    // There is one tab per playback in list order, so a tab's position is also its
                    // item's position in the list.
                    recyclerView.layoutManager!!.scrollToPosition(p0.position)
                }

                override fun onTabSelected(p0: TabLayout.Tab) {
                    recyclerView.layoutManager!!.scrollToPosition(p0.position)
                }

                override fun onTabUnselected(p0: TabLayout.Tab) {
                }
            })
        } else {
            playbackTl.visibility = View.GONE
        }
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // The guest flag is read once here and fixed into the adapter.
        val isGuest = lateInitKodein().direct.instance<UserInfoCache>().isGuest()

        adapter = MyPlaybackAdapter(isGuest)
        recyclerView.adapter = adapter
        // Shown by the adapter in place of rows when the list is empty.
        val emptyView = AfdPage1A(this@LessonPlaybackListActivity)
        emptyView.setContent("暂时没有数据哦~")
        emptyView.setHeadImageResource(R.drawable.empty_img_video)
        adapter.emptyView = emptyView
        adapter.bindToRecyclerView(recyclerView)
        // A tap at a position with no item gives a null item, so its status is null, no branch
        // matches and nothing happens.
        adapter.setOnItemChildClickListener { _, _, position ->
            val playbackItem = adapter.getItem(position)
            val playbackUrl = playbackItem?.url
            // A missing item or type falls back to type 1.
            val lessonType = LessonTypeDef.parse2LessonTypeDef(playbackItem?.type
                    ?: 1)
            // Any status string not listed here is ignored silently.
            when (playbackItem?.status) {
                "playbackSuccessGenerated" -> {
                    val lessonApi = ARouter.getInstance().navigation(LessonApi::class.java)
                    // Reaching this branch means the status matched, so the item is not null here.
                    val sessionId = playbackItem!!.sessionId
                    // Prefer the locally stored replay when one exists
                    if (lessonApi.checkLessonState(lessonId, sessionId)) {
                        val title = lessonApi.getLessonTitle(lessonId,
                                sessionId)
                        // For a stored replay the title goes in the first argument with isLocal
                        // set, while the network branch passes a URL in that place.
                        ReplayLocalActivity.start(this@LessonPlaybackListActivity,
                                title,
                                lessonType,
                                isLocal = true)
                    } else {
                        // A missing playbackUrl is passed as an empty string.
                        ReplayLocalActivity.start(this@LessonPlaybackListActivity,
                                playbackItem.playbackUrl ?: "",
                                lessonType)
                    }
                }
                "playbackFailedGenerated" -> {
                    toast("回放生成失败")
                }
                "playbackNotGenerated" -> {
                    toast("回放还未生成")
                }
                "playbackNotVideo" -> {
                    // With a null url the whole branch is skipped, even if a stored copy exists.
                    playbackUrl?.let {
                        val lessonApi = ARouter.getInstance().navigation(LessonApi::class.java)
                        val sessionId = playbackItem!!.sessionId
                        if (lessonApi.checkLessonState(lessonId, sessionId)) {
                            val title = lessonApi.getLessonTitle(lessonId,
                                    sessionId)
                            ReplayLocalActivity.start(this@LessonPlaybackListActivity,
                                    title,
                                    lessonType,
                                    isLocal = true)
                        } else {
                            // The web replay uses the item's url field, not playbackUrl.
                            startActivity(ReplayWebViewActivity.getIntent(this@LessonPlaybackListActivity,
                                    it,
                                    lessonType))
                        }
                    }
                }
                "lessonNotFinish" -> {
                    toast("课程未结束")
                }
                "lessonNotExist" ->{
                    toast("课程不存在")
                }
            }
        }
        // Keeps the tab strip following the list as the user scrolls.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager!! as LinearLayoutManager
                val firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                // The value is -1 when no item is fully visible, for example when one row is
                // taller than the list, so the strip is left alone.
                if (firstCompletelyVisibleItemPosition < 0) {
                    return
                }
                // setScrollPosition only moves the strip and does not select a tab, so the tab
                // listener does not fire and scroll the list back.
                playbackTl.setScrollPosition(firstCompletelyVisibleItemPosition, 0f, true)
            }
        })
        // Data is set last, once the adapter, empty view and listeners are all in place.
        adapter.setNewData(playback.playbacks)
    }

    private fun noOp() {}
}
