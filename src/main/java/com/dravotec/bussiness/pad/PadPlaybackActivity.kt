/*
 * Shows a tablet replay screen for one lesson. It asks the presenter for the lesson's playback
 * list and builds one selectable button per entry. For the chosen entry it asks the presenter for
 * records, then, by the returned status, shows a native video player, a WebView page or an error
 * panel. viewType records which of the three is showing and steers resume, pause, full-screen
 * resizing and teardown. The rating panel and judgement dialog switch sides on
 * userInfoCache.isGuest(), and a saved judgement comes back through showNewComment; timing and log
 * collectors are started in onCreate and paused, resumed and stopped across the lifecycle.
 */
package com.dravotec.bussiness.pad

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView

import com.dravotec.bussiness.view.LocalPlaybackVideo
import com.alibaba.android.arouter.facade.annotation.Route
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.cache.CacheFactory
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.bosslog.BossV3_64_0
import com.allalix.fudao.bussiness.globletools.DurationTask
import com.allalix.fudao.bussiness.globletools.StatisticsTimeTool
import com.allalix.fudao.bussiness.globletools.ViewPlaybackTask
import com.allalix.fudao.page.AfdPage1A
import com.allalix.fudao.replay.R
import com.allalix.fudao.util.WebViewHelper
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlaybackInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlaybackItem
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.getLateInitKodein
import com.allalix.hfs.fudao.extensions.domain.toFormat
import com.allalix.hfs.fudao.extensions.screenHeight
import com.allalix.hfs.fudao.extensions.sysapi.hideKeyboardInView
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseActivity
import com.allalix.hfs.fudao.widget.SimpleDefaultView
import com.allalix.yxdnaui.dialog1a

import java.util.Date

import kotlinx.android.synthetic.main.activity_playback.*

import org.jetbrains.anko.dip
import org.kodein.di.direct
import org.kodein.di.generic.instance

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager
import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager

/**
 * Registers this activity under a router path, so it can be opened by path as well as through
 * start().
 */
@Route(path = "/fd_replay/padPlaybackActivity")
class PadPlaybackActivity : BaseActivity(), PadPlaybackContract.View {
    /**
     * URL of the entry currently being loaded, set in readyShowVideo; the WebViewClient compares
     * failing request URLs against it, so only a failing main page shows the error panel.
     */
    private var currUrl: String? = null
    private lateinit var lessonId: String
    private lateinit var durationTask: DurationTask
    /**
     * The entry button disabled to mark it as selected; a click re-enables it before disabling the
     * new one, so exactly one button is disabled at a time.
     */
    var currentPlaybackView: View? = null
    override lateinit var presenter: PadPlaybackContract.Presenter
    override lateinit var defaultViewDelegate: SimpleDefaultView
    /**
     * True while either enterFullScreen or the WebView's custom view is showing; toggleFullScreen
     * and onBackPressed read it.
     */
    private var isFull = false
    /**
     * Held between onShowCustomView and onHideCustomView so the hide step can remove the view and
     * notify the callback.
     */
    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    /**
     * Empty when start() used its default; otherwise it decides which entry starts selected in
     * showPlaybackInfo and pickInitialItem.
     */
    private var initialUrl = "" // \u521d\u59cb\u56de\u653e\u5730\u5740
    /**
     * One of the VIEW_TYPE_* constants; it starts as the error type, so until a status arrives,
     * resizing targets errorView.
     */
    private var viewType = VIEW_TYPE_ERROR

    /**
     * Replaced in onCreate from the intent; types 1 and 2 also drive ViewPlaybackTask.
     */
    private var lessonType = 4

    /**
     * Computed once on first use: height is 70% of the screen height and width is 4/3 of that, so
     * a 1200 px screen gives 840 high by 1120 wide. The same instance is assigned to several
     * views.
     */
    private val small by lazy {
        val height = (screenHeight(this) * 0.7).toInt()
        val width = height * 4 / 3
        ConstraintLayout.LayoutParams(width, height)
    }
    /**
     * Match-parent both ways; used by enterFullScreen and for the WebView's custom full-screen
     * view.
     */
    private val full by lazy {
        ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
    }

    private val userInfoCache by lazy {
        getLateInitKodein().direct.instance<UserInfoCache>()
    }

    /**
     * Order matters: the layout must be set before the synthetic views are touched, and presenter,
     * lessonType and lessonId must all be set before requestPlaybackInfo, which passes the last
     * two to the presenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BossV3_64_0.startSegmentTimer()
        setContentView(R.layout.activity_playback)
        initialUrl = intent.getStringExtra(KEY_URL)
        // Retry on the default view re-requests the whole playback list, not just one entry.
        defaultViewDelegate = defaultView.apply {
            setOnRetryListener {
                requestPlaybackInfo()
            }
        }
        backTv.setOnClickListener { onBackPressed() }
        scaleCb.setOnClickListener {
            toggleFullScreen()
        }
        // Starts in the small layout before any content arrives.
        applyDefaultLayout()
        presenter = PadPlaybackPresenter(this, userInfoCache.isGuest())
        lessonType = intent.getIntExtra(KEY_LESSON_TYPE, 4)
        lessonId = intent.getStringExtra(KEY_LESSON_ID)
        requestPlaybackInfo()
        // The duration task starts with the current time; onPause pauses it and onDestroy hands it
        // to reschedule.
        durationTask = DurationTask(5, System.currentTimeMillis())
        StatisticsTimeTool.startTask(durationTask)
        // Only lesson types 1 and 2 are tracked by ViewPlaybackTask; the others still call its
        // resume, pause and stop.
        if (lessonType == 2 || lessonType == 1) {
            ViewPlaybackTask.start()
        }
        BossV3_64_0.startPageTimer()
    }

    /**
     * Sets all four content views to the small size, whatever viewType is, and clears the
     * full-screen flag; unlike exitFullScreen it leaves scaleCb as it is.
     */
    private fun applyDefaultLayout() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        videoArea.layoutParams = small
        localVideo.layoutParams = small
        webView.layoutParams = small
        errorView.layoutParams = small
        isFull = false
    }

    private fun requestPlaybackInfo() {
        presenter.loadPlaybackInfo(lessonType, lessonId)
    }

    /**
     * Restarts the page timer that onPause stopped and logged. Only the native player needs an
     * explicit resume; a WebView is left as it is.
     */
    override fun onResume() {
        super.onResume()
        StatisticsTimeTool.stopTask(durationTask)
        ViewPlaybackTask.resume()
        BossV3_64_0.startPageTimer()
        when (viewType) {
            VIEW_TYPE_VIDEO -> localVideo.onVideoResume()
        }
    }

    override fun onPause() {
        super.onPause()
        StatisticsTimeTool.pauseTask(durationTask)
        ViewPlaybackTask.pause()
        // Stopping the page timer returns the visible span, which is logged here, so each visible
        // period is logged as a separate event.
        BossLogCollector.logEventWithDuration("sphf_kchf_bfy_show", "", "", BossV3_64_0.stopPageTimer())
        when (viewType) {
            VIEW_TYPE_VIDEO -> localVideo.onVideoPause()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showPlaybackInfo(playbackInfo: PlaybackInfo) {
        // Fills both names, then builds the entry buttons; an empty list hides the spinner and
        // shows the error panel with retry turned off.
        studentNameTv.text = "\u5b66\u751f:${playbackInfo.studentName}"
        teacherNameTv.text = "\u8001\u5e08:${playbackInfo.teacherFamilyName}\u8001\u5e08"
        if (playbackInfo.playbacks.isEmpty()) {
            loadingPb.visibility = View.GONE
            errorView.setCanRetry(false)
            errorView.showErrorPage()
            return
        }
        // Index of the entry whose url equals initialUrl. With several matches the last one wins,
        // and with none it stays 0.
        var pos = 0
        if (!TextUtils.isEmpty(initialUrl)) {
            playbackInfo.playbacks.forEachIndexed { index, e -> if (e.url == initialUrl) pos = index }
        }
        playbackInfo.playbacks.forEachIndexed { index, e ->
            val view = layoutInflater.inflate(R.layout.item_playback, playbacksFbl, false) as TextView
            if (index == pos) {
                view.isEnabled = false
                currentPlaybackView = view
            }
            view.text = "\u56de\u653e(${index + 1})"
            playbacksFbl.addView(view)
            // A disabled button gets no clicks, so clicking the current entry does nothing.
            // Otherwise the selection moves here and the entry's detail and records are loaded.
            view.setOnClickListener {
                currentPlaybackView?.isEnabled = true
                it.isEnabled = false
                currentPlaybackView = it
                showPlaybackDetail(e)
                readyShowVideo(e)
            }
        }
        // The first entry shown matches the button disabled above, except when several entries
        // share initialUrl.
        val item = pickInitialItem(playbackInfo.playbacks)
        showPlaybackDetail(item)
        readyShowVideo(item)
    }

    /**
     * Returns the first entry whose url equals initialUrl, else list[0]; the caller has already
     * returned on an empty list.
     */
    private fun pickInitialItem(list: List<PlaybackItem>): PlaybackItem {
        return if (TextUtils.isEmpty(initialUrl)) list[0] else {
            list.firstOrNull { it.url == initialUrl } ?: list[0]
        }
    }

    /**
     * Resets the error panel, records currUrl for the WebView error checks and shows the spinner.
     * The presenter answers through showPlaybackPage.
     */
    private fun readyShowVideo(item: PlaybackItem) {
        errorView.resetState()
        currUrl = item.url
        loadingPb.visibility = View.VISIBLE
        presenter.loadPlaybackRecords(item)
    }

    /**
     * Maps the server status to a view. An unknown status changes nothing, so the spinner shown by
     * readyShowVideo stays visible.
     */
    override fun showPlaybackPage(playbackItem: PlaybackItem) {
        when (playbackItem.status) {
            "lessonNotExist" -> showErrorMessage("\u8bfe\u7a0b\u4e0d\u5b58\u5728")
            "lessonNotFinish" -> showErrorMessage("\u8bfe\u7a0b\u672a\u7ed3\u675f")
            "playbackNotVideo" -> showWebPage()
            "playbackSuccessGenerated" -> showLocalPlayback(playbackItem)
            "playbackNotGenerated" -> showErrorMessage("\u56de\u653e\u8fd8\u672a\u751f\u6210")
            "playbackFailedGenerated" -> showErrorMessage("\u56de\u653e\u751f\u6210\u5931\u8d25")
            else -> {
            }
        }
    }

    /**
     * Blanks and frees the WebView before hiding it, so a page from an earlier entry stops.
     * viewType is set before playLocalVideo because its exitFullScreen resizes by viewType.
     */
    private fun showLocalPlayback(item: PlaybackItem) {
        errorView.visibility = View.GONE
        webView.apply {
            loadUrl("about:blank")
            freeMemory()
            clearCache(false)
            clearView()
            visibility = View.GONE
        }
        localVideo.visibility = View.VISIBLE
        loadingPb.visibility = View.GONE
        viewType = VIEW_TYPE_VIDEO
        playLocalVideo(item.playbackUrl)
    }

    /**
     * exitFullScreen runs while viewType still names the previous view, so that view shrinks back
     * before it is hidden. The emptyView cast throws if the panel holds another page type.
     */
    private fun showErrorMessage(message: String) {
        exitFullScreen()
        errorView.visibility = View.VISIBLE
        webView.apply {
            loadUrl("about:blank")
            freeMemory()
            clearCache(false)
            clearView()
            visibility = View.GONE
        }
        localVideo.visibility = View.GONE
        loadingPb.visibility = View.GONE
        viewType = VIEW_TYPE_ERROR
        (errorView.emptyView as AfdPage1A).setContent(message)
        errorView.showErrorPage()
    }

    /**
     * The spinner is left visible here; onPageFinished hides it.
     */
    private fun showWebPage() {
        errorView.visibility = View.GONE
        webView.visibility = View.VISIBLE
        localVideo.visibility = View.GONE
        viewType = VIEW_TYPE_WEB
        loadWebPage()
    }

    /**
     * exitFullScreen runs with viewType already WEB. Each layout pass of the decor view calls
     * WebViewHelper.fixWebViewLayout. The error panel's retry is replaced so it reloads currUrl in
     * the WebView instead of re-requesting the list. Nothing loads while currUrl is null.
     */
    private fun loadWebPage() {
        exitFullScreen()
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                WebViewHelper.fixWebViewLayout(window.decorView)
            }
        })
        configureWebView(webView)
        errorView.setOnRetryListener {
            errorView.resetState()
            loadingPb.visibility = View.VISIBLE
            currUrl?.let {
                webView.loadUrl(it)
            }
        }
        currUrl?.let {
            webView.loadUrl(it)
        }
    }


    /**
     * The player and cache managers are set before setUp so the new source uses them. The player's
     * own back button is hidden, since backTv handles back.
     */
    private fun playLocalVideo(url: String) {
        exitFullScreen()
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)//EXO\u6a21\u5f0f
        CacheFactory.setCacheManager(ExoPlayerCacheManager::class.java)//exo\u7f13\u5b58\u6a21\u5f0f
        localVideo.setUp(url, false, "")
        localVideo.backButton.visibility = View.GONE
        localVideo.setIsTouchWiget(true)
        localVideo.startPlayLogic()
    }

    @SuppressLint("SetTextI18n")
    fun showPlaybackDetail(item: PlaybackItem) {
        // The start is shown with date and time and the end with time only, joined by a tilde.
        val startTime = Date(item.startTime)
        val endTime = Date(item.endTime)
        timeTv.text = "${startTime.toFormat("yyyy/MM/dd HH:mm")}~${endTime.toFormat("HH:mm")}"
        // The "my" rating row shows the teacher's judgement when isGuest() is true and the
        // student's otherwise. A judgement counts as present if its comment is non-empty or its
        // score is above 0; if not, the add-comment prompt shows with a zero rating. The "other"
        // row shows the opposite side, with fixed fallback text when its comment is empty.
        if (userInfoCache.isGuest()) {
            if (item.teacherJudgementComment.isNotEmpty() || item.teacherJudgementScore > 0.0f) {
                myAddCommentTv.visibility = View.GONE
                myCommentTv.visibility = View.VISIBLE
                myCommentTv.text = item.teacherJudgementComment
                myRtb.rating = item.teacherJudgementScore
            } else {
                myCommentTv.visibility = View.GONE
                myRtb.rating = 0.0f
                myAddCommentTv.visibility = View.VISIBLE
            }
            otherTitleTv.text = "\u5b66\u751f\u8bc4\u8bed"
            otherCommentTv.text = if (item.studentJudgementComment.isEmpty()) "\u5b66\u751f\u8fd8\u672a\u8bc4\u8bba" else item.studentJudgementComment
            otherRtb.rating = item.studentJudgementScore
        } else {
            if (item.studentJudgementComment.isNotEmpty() || item.studentJudgementScore > 0.0f) {
                myAddCommentTv.visibility = View.GONE
                myCommentTv.visibility = View.VISIBLE
                myCommentTv.text = item.studentJudgementComment
                myRtb.rating = item.studentJudgementScore
            } else {
                myCommentTv.visibility = View.GONE
                myRtb.rating = 0.0f
                myAddCommentTv.visibility = View.VISIBLE
            }
            otherTitleTv.text = "\u8001\u5e08\u8bc4\u8bed"
            otherCommentTv.text = if (item.teacherJudgementComment.isEmpty()) "\u8001\u5e08\u8fd8\u672a\u8bc4\u8bba" else item.teacherJudgementComment
            otherRtb.rating = item.teacherJudgementScore
        }
        // Reassigned on each call, so the dialog always targets the item shown last.
        myAddCommentTv.setOnClickListener {
            showJudgementDialog(item)
        }
    }

    @SuppressLint("InflateParams")
    private fun showJudgementDialog(item: PlaybackItem) {
        // The content view is inflated fresh on each call with no parent, so earlier ratings, text
        // and label selections are not kept.
        val view = layoutInflater.inflate(R.layout.playback_student_evaluate, null)
        val ratingbarStu = view.findViewById<RatingBar>(R.id.ratingbarStu)
        val endStuEt = view.findViewById<EditText>(R.id.endStuEt)
        val lableGroup = view.findViewById<View>(R.id.lableGroup)
        if (userInfoCache.isGuest()) { // \u6559\u5e08\u770b\u5b66\u751f\u56de\u653e
            dialog1a(this) {
                setDialogTitle("\u8bc4\u4ef7\u5b66\u751f")
                lableGroup.visibility = View.GONE
                setContentView(view)
                // autoDismiss is false so a failed check keeps the dialog open. toInt truncates,
                // so a rating of 0.5 counts as none and is rejected.
                confirm(autoDismiss = false, confirm = {
                    val rating = ratingbarStu.rating
                    if (rating.toInt() == 0) {
                        toast("\u8bf7\u9009\u62e9\u8bc4\u661f")
                        return@confirm
                    }
                    val comment = endStuEt.text.toString().trim()
                    if (TextUtils.isEmpty(comment)) {
                        toast("\u8bf7\u5bf9\u672c\u6b21\u8f85\u5bfc\u8bc4\u4ef7")
                        return@confirm
                    }
                    saveJudgement(item, rating, comment)
                    it.dismiss()
                    hideKeyboardInView(this@dialog1a)
                })
                cancel { }
            }.show()
        } else { // \u5b66\u751f\u5bf9\u8001\u5e08\u8bc4\u8bba
            dialog1a(this) {
                // \u6807\u7b7e\u70b9\u51fb\u5207\u6362\u9009\u4e2d\u72b6\u6001
                val lable1 = view.findViewById<TextView>(R.id.lable1)
                lable1.onClick { it.isSelected = !it.isSelected }
                val lable2 = view.findViewById<TextView>(R.id.lable2)
                lable2.onClick { it.isSelected = !it.isSelected }
                val lable3 = view.findViewById<TextView>(R.id.lable3)
                lable3.onClick { it.isSelected = !it.isSelected }
                val lable4 = view.findViewById<TextView>(R.id.lable4)
                lable4.onClick { it.isSelected = !it.isSelected }
                val lable5 = view.findViewById<TextView>(R.id.lable5)
                lable5.onClick { it.isSelected = !it.isSelected }
                val lable6 = view.findViewById<TextView>(R.id.lable6)
                lable6.onClick { it.isSelected = !it.isSelected }
                val lable7 = view.findViewById<TextView>(R.id.lable7)
                lable7.onClick { it.isSelected = !it.isSelected }
                val lable8 = view.findViewById<TextView>(R.id.lable8)
                lable8.onClick { it.isSelected = !it.isSelected }
                setDialogTitle("\u8bc4\u4ef7\u8001\u5e08")
                lableGroup.visibility = View.VISIBLE
                setContentView(view)
                confirm(autoDismiss = false, confirm = {
                    val rating = ratingbarStu.rating
                    if (rating.toInt() == 0) {
                        toast("\u8bf7\u9009\u62e9\u8bc4\u661f")
                        return@confirm
                    }
                    val builder = StringBuilder()
                    listOf<TextView>(lable1, lable2, lable3, lable4, lable5, lable6, lable7, lable8).forEach {
                        if (it.isSelected) {
                            builder.append(it.text)
                            builder.append("\u3001")
                        }
                    }
                    if (builder.isNotEmpty()) {
                        // Removes the single trailing separator, so two selected labels give their
                        // texts with one separator between them.
                        builder.deleteCharAt(builder.length - 1)
                    }
                    val comment = endStuEt.text.toString().trim()
                    if (builder.isEmpty() && comment.isEmpty()) {
                        toast("\u8bf7\u5bf9\u672c\u6b21\u8f85\u5bfc\u8bc4\u4ef7")
                        return@confirm
                    }
                    saveJudgement(item, rating, when {
                        builder.isEmpty() -> comment
                        comment.isEmpty() -> builder.toString()
                        else -> builder.append("\uff1b").append(comment).toString()
                    })
                    it.dismiss()
                    hideKeyboardInView(this@dialog1a)
                })
                cancel { }
            }.showWithWidth(dip(480))
        }
    }

    /**
     * Writes the score and comment into the same item the entry buttons hold, so the change
     * survives switching entries, then asks the presenter to commit it.
     */
    fun saveJudgement(item: PlaybackItem, score: Float, comment: String) {
        if (userInfoCache.isGuest()) {
            item.teacherJudgementScore = score
            item.teacherJudgementComment = comment
        } else {
            item.studentJudgementScore = score
            item.studentJudgementComment = comment
        }
        presenter.commitJudgement(item)
    }

    /**
     * Called back by the presenter after a commit; redraws the rating panel from the returned
     * item.
     */
    override fun showNewComment(playbackItem: PlaybackItem) {
        toast("\u8bc4\u8bba\u6210\u529f")
        showPlaybackDetail(playbackItem)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView(webView: WebView) {
        webView.apply {
            webViewClient = object : WebViewClient() {
                // Every navigation loads inside this WebView; returning true stops the system from
                // opening it elsewhere.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    view?.loadUrl(url)
                    return true
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    loadingPb.visibility = View.GONE
                }

                override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError?) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Errors for sub-resources are ignored; only a failure of the main URL
                        // blanks the page and shows the load error.
                        if (request.url.toString() == currUrl) {
                            view.loadUrl("about:blank")
                            errorView.showLoadError()
                        }
                    }
                }

                @TargetApi(Build.VERSION_CODES.M)
                override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse?) {
                    // A missing response gives 0, which falls below the 400 threshold and is
                    // ignored.
                    val statusCode = errorResponse?.statusCode ?: 0
                    if (request.url.toString() == currUrl) {
                        if (statusCode >= 400) {
                            view.loadUrl("about:blank")
                            errorView.showLoadError()
                        }
                    }
                }
            }
            webChromeClient = object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView, title: String) {
                    // Below API 23 a title containing any of these markers counts as a failed
                    // load.
                    if (android.os.Build.VERSION.SDK_INT < 23) { // 6.0\u4ee5\u4e0b\u624d\u66b4\u529b\u7684\u5224\u65ad\u9875\u9762\u6253\u5f00\u5931\u8d25
                        if (title.contains("404") || title.contains("500") || title.contains("Error") || title.contains("\u65e0\u6cd5")) {
                            view.loadUrl("about:blank") // \u8bbf\u95ee\u7a7a\u767d\u9875
                            errorView.showLoadError()
                        }
                    }
                }

                @SuppressLint("ResourceType")
                override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                    super.onShowCustomView(view, callback)
                    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    isFull = true
                    playbackRoot.removeView(webView)
                    customView = view
                    playbackRoot.addView(view, full)
                    customViewCallback = callback
                }

                override fun onHideCustomView() {
                    // Reverses onShowCustomView: notifies the callback, drops the custom view and
                    // puts the WebView back at the small size.
                    super.onHideCustomView()
                    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    isFull = false
                    customViewCallback?.onCustomViewHidden()
                    customViewCallback = null
                    playbackRoot.removeView(customView)
                    playbackRoot.addView(webView, small)
                    playbackRoot.removeView(backTv)
                    playbackRoot.addView(backTv) //\u518d\u6b21\u628a\u8fd4\u56de\u6309\u94ae\u653e\u5230\u6700\u4e0a\u5c42
                }
            }
            // JavaScript and DOM storage are on; on API 21 and above, HTTP content inside HTTPS
            // pages is blocked.
            settings.apply {
                textSize = WebSettings.TextSize.NORMAL
                javaScriptEnabled = true
                domStorageEnabled = true
                defaultTextEncodingName = "UTF-8"
                cacheMode = WebSettings.LOAD_DEFAULT
                layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                }
            }
        }
    }

    private fun toggleFullScreen() {
        if (isFull) exitFullScreen() else enterFullScreen()
    }

    /**
     * Resizes videoArea plus only the view for the current viewType. scaleCb is hidden, so in this
     * mode onBackPressed is the way back.
     */
    private fun enterFullScreen() {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        videoArea.layoutParams = full
        when (viewType) {
            VIEW_TYPE_WEB -> {
                webView.layoutParams = full
            }
            VIEW_TYPE_VIDEO -> {
                localVideo.layoutParams = full
                localVideo.setSpeedTextVisible(true)
            }
            VIEW_TYPE_ERROR -> {
                errorView.layoutParams = full
            }
        }
        isFull = true
        scaleCb.visibility = View.GONE
    }

    /**
     * Mirrors enterFullScreen. Every content switch calls it first, so a new entry always opens in
     * the small size.
     */
    private fun exitFullScreen() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        videoArea.layoutParams = small
        when (viewType) {
            VIEW_TYPE_WEB -> {
                webView.layoutParams = small
            }
            VIEW_TYPE_VIDEO -> {
                localVideo.layoutParams = small
                localVideo.setSpeedTextVisible(false)
            }
            VIEW_TYPE_ERROR -> {
                errorView.layoutParams = small
            }
        }
        isFull = false
        scaleCb.visibility = View.VISIBLE
    }

    /**
     * While full screen is on, back leaves full screen instead of closing the page.
     */
    override fun onBackPressed() {
        if (isFull) {
            exitFullScreen()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Teardown follows the view last shown. For the error state, only the WebView destroy,
        // timers and logs below run.
        when (viewType) {
            VIEW_TYPE_WEB -> {
                webView.apply {
                    loadUrl("about:blank")
                    freeMemory()
                    clearCache(false)
                    clearView()
                }
            }
            VIEW_TYPE_VIDEO -> {
                // Releases every player held by the video manager, not just localVideo.
                GSYVideoManager.releaseAllVideos()
            }
        }
        // The WebView is destroyed whatever view was last shown.
        webView.destroy()
        StatisticsTimeTool.reschedule(durationTask)
        ViewPlaybackTask.stop()
        BossLogCollector.logEventWithDuration("sphf_kchf_bfy_show", "", "", BossV3_64_0.stopPageTimer())
        // Logs the segment span started first thing in onCreate, after the final page span.
        BossLogCollector.logEventWithDuration("sphf_kchf_ymbs_show", "", "", BossV3_64_0.stopSegmentTimer())
        super.onDestroy()
    }

    companion object {
        /**
         * url defaults to empty, meaning no entry is preselected.
         */
        fun start(context: Context, lessonType: Int, lessonId: String, url: String = "") {
            val intent = Intent(context, PadPlaybackActivity::class.java)
            intent.putExtra(KEY_LESSON_TYPE, lessonType)
            intent.putExtra(KEY_LESSON_ID, lessonId)
            intent.putExtra(KEY_URL, url)
            context.startActivity(intent)
        }

        private const val KEY_LESSON_TYPE = "key_lesson_type"
        private const val KEY_LESSON_ID = "key_lesson_id"
        private const val KEY_URL = "url"

        /**
         * Values stored in viewType; ERROR is also its starting value.
         */
        private const val VIEW_TYPE_WEB = 1 // \u663e\u793aweb
        private const val VIEW_TYPE_VIDEO = 2 // \u663e\u793a\u672c\u5730\u56de\u653e
        private const val VIEW_TYPE_ERROR = 3 // \u663e\u793a\u9519\u8bef\u9875
    }
}
