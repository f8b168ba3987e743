/*
 * Shows a guide screen with a top video and five entry tiles; each tile, after an access check,
 * opens either a native activity or a web page built from a route. onActivityCreated creates
 * orientationUtils, binds the tiles and then sets up the video, so orientationUtils exists before
 * initVideoPlayer touches it. Rotation is only enabled once the video is prepared, and the isPlay
 * and paused flags gate configuration handling and player release. A frame is grabbed from the
 * same video URL as a cover and pushed to the inline player and to any fullscreen window. The
 * cover is also kept in a field so a fullscreen window opened later can reuse it.
 */
package com.allalix.career.elective.fragment

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.cache.CacheFactory
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import com.allalix.career.CareerClickUtil
import com.allalix.career.CareerDialog
import com.allalix.career.R
import com.allalix.career.elective.activity.IntelligentElectiveMainActivity
import com.allalix.hfs.Constants
import com.allalix.hfs.HfsApp
import com.allalix.hfs.base.BaseFragment
import com.allalix.hfs.error.activity.SimpleControlVideo
import com.allalix.hfs.h5.WebViewActivity
import com.allalix.hfs.utils.UmengEvent
import com.allalix.networkmodule.rx.YxSchedulers
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.utils.GlideUtil
import com.allalix.yxdnaui.NewDialog
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import kotlinx.android.synthetic.main.fragment_choose_course_guide.*
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager
import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager

/**
 * <pre>
 *     desc   : 选科指导
 * </pre>
 */
class ChooseCourseGuideFragment : BaseFragment(), View.OnClickListener {

    /**
     * Created on the first showLoadingDialog call and only shown again on later calls; dropped in
     * onDestroyView.
     */
    private var loadingDialog:NewDialog?=null
    private var confirmDialog: NewDialog? = null

    /**
     * Set true in onPrepared; until then configuration changes are ignored and onDestroyView skips
     * releasing the active player.
     */
    private var isPlay = false
    /**
     * True from pauseVideo until the next onResume, so a rotation while paused is not forwarded to
     * the player.
     */
    private var paused = false

    /**
     * Created in onActivityCreated before initVideoPlayer runs; onDestroyView also uses it.
     */
    private lateinit var orientationUtils: OrientationUtils
    /**
     * Only assigned when TOP_VIDEO_URL passes GlideUtil.isUrl; otherwise it stays uninitialised.
     */
    private lateinit var gsyVideoOptionBuilder: GSYVideoOptionBuilder

    /**
     * Frame grabbed by showCover; null until the grab finishes or when no frame could be read.
     */
    private var cover: Bitmap? = null
    /**
     * Window returned by the last fullscreen-button tap, or null when that window is not a
     * SimpleControlVideo.
     */
    private var fullscreenPlayer: SimpleControlVideo? = null
    private var cacheWithPlay = true

    /**
     * The open fullscreen window if there is one, else the inline player, so onDestroyView
     * releases whichever is on screen.
     */
    private val activePlayer: GSYVideoPlayer
        get() = if (videoPlayer.fullWindowPlayer != null) videoPlayer.fullWindowPlayer else videoPlayer


    /**
     * Every tile first passes CareerClickUtil.checkAccess with both flags false; if it returns
     * false the tap does nothing. All branches except the first open WebViewActivity with a "url"
     * extra built by Constants.buildSyWebUrl from a hash route.
     */
    override fun onClick(v: View?) {
        when{
            v?.id == R.id.intelligenceElectiveRl ->{//智能选科
                activity?.let { activity ->
                    if (CareerClickUtil.checkAccess(activity, false, false)) {
                        // Only this tile logs an analytics event before navigating.
                        UmengEvent.onEvent(
                            activity,
                            "sygh_xkzd_Bznxk"
                        )
                        activity.startActivity(
                            Intent(
                                activity,
                                IntelligentElectiveMainActivity::class.java
                            )
                        )
                    }
                }

            }

            v?.id == R.id.professionalMapLl ->{//专业地图
                activity?.let { activity ->
                    if (CareerClickUtil.checkAccess(activity, false, false)) {
                        activity.startActivity(
                            Intent(activity, WebViewActivity::class.java).apply {
                                putExtra(
                                    "url",
                                    Constants.buildSyWebUrl( "#/professionMap")
                                )
                            })

                    }
                }
            }

            v?.id == R.id.occupationMapLl ->{//就业地图
                activity?.let { activity ->
                    if (CareerClickUtil.checkAccess(activity, false, false)) {
                        activity.startActivity(
                            Intent(activity, WebViewActivity::class.java).apply {
                                putExtra(
                                    "url",
                                    Constants.buildSyWebUrl( "#/jobMap")
                                )
                            })
                    }
                }
            }

            // The from query parameter is 2 for the parent client and 1 otherwise.
            v?.id == R.id.electiveQueryLl ->{//选科问询
                activity?.let { activity ->
                    if (CareerClickUtil.checkAccess(activity, false, false)) {
                        activity.startActivity(
                            Intent(activity, WebViewActivity::class.java).apply {
                                putExtra(
                                    "url",
                                    Constants.buildSyWebUrl(
                                        "#/selectQuerySy?from=${if (HfsApp.getInstance().isParentClient()) 2 else 1}"
                                    )
                                )
                            })

                    }
                }
            }

            v?.id == R.id.decisionBalanceLl ->{//决策平衡单
                activity?.let { activity ->
                    if (CareerClickUtil.checkAccess(activity, false, false)) {
                        activity.startActivity(
                            Intent(activity, WebViewActivity::class.java).apply {
                                putExtra(
                                    "url",
                                    Constants.buildSyWebUrl( "#/balanceList")
                                )
                            })

                    }
                }
            }
        }
    }

    /**
     * Uses synthetic view references, so it must run after the layout is inflated.
     */
    private fun bindClickListeners() {
        intelligenceElectiveRl.setOnClickListener(this)
        professionalMapLl.setOnClickListener(this)
        occupationMapLl.setOnClickListener(this)
        electiveQueryLl.setOnClickListener(this)
        decisionBalanceLl.setOnClickListener(this)
    }

    /**
     * 视频
     */
    private fun initVideoPlayer() {
        // With a rejected URL nothing is built and no cover is fetched, so isPlay stays false.
        if (!GlideUtil.isUrl(TOP_VIDEO_URL)) return
        // Rotation stays off until onPrepared turns it on.
        orientationUtils.isEnable = false
        // These are static factory settings, so they apply to players created afterwards, not just
        // this one.
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
        CacheFactory.setCacheManager(ExoPlayerCacheManager::class.java)
        // Touch gestures are on while auto-rotation and landscape lock are off; the shrink and
        // enlarge buttons share one icon.
        gsyVideoOptionBuilder = GSYVideoOptionBuilder()
            .setIsTouchWiget(true)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setSeekRatio(1F)
            .setUrl(TOP_VIDEO_URL)
            .setCacheWithPlay(cacheWithPlay)
            .setVideoTitle("选科指导")
            .setShrinkImageRes(R.drawable.home_icon_qp)
            .setEnlargeImageRes(R.drawable.home_icon_qp)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onPrepared(url: String?, vararg objects: Any) {
                    super.onPrepared(url, *objects)
                    //开始播放了才能旋转和全屏
                    orientationUtils.isEnable = true
                    // Enables both rotation forwarding in onConfigurationChanged and player
                    // release in onDestroyView.
                    isPlay = true
                }

                override fun onQuitFullscreen(url: String?, vararg objects: Any) {
                    super.onQuitFullscreen(url, *objects)
                    // Returns the screen to portrait and resets speed to 1 so the inline player
                    // does not keep a speed set in fullscreen.
                    orientationUtils.backToProtVideo()
                    videoPlayer.speed = 1F
                }
            })
        gsyVideoOptionBuilder.build(videoPlayer)
        // resolveByClick rotates first, then a fullscreen window is opened; it gets the current
        // cover, which may still be null if the frame grab has not finished.
        videoPlayer.fullscreenButton.setOnClickListener {
            orientationUtils.resolveByClick()
            fullscreenPlayer =
                    (videoPlayer.startWindowFullscreen(activity, true, true) as? SimpleControlVideo)?.apply {
                        setCover(cover)
                    }
        }
        // Runs after build so the returned frame can be set on an already configured player.
        showCover(TOP_VIDEO_URL)
    }

    private fun showLoadingDialog() {
        when (loadingDialog) {
            null -> {
                loadingDialog = CareerDialog.showLoading(activity)
            }
            else -> {
                loadingDialog?.show()
            }
        }
    }

    /**
     * Marks the fragment paused so rotations are ignored until onResume clears the flag.
     */
    override fun pauseVideo() {
        super.pauseVideo()
        videoPlayer.onVideoPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        paused = false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Needs the inflated videoPlayer, which is why it is created here rather than in a field
        // initialiser.
        orientationUtils = OrientationUtils(activity, videoPlayer)
        bindClickListeners()
        initVideoPlayer()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result finishes the host activity, whatever the requestCode.
        if (resultCode == Activity.RESULT_OK && activity != null) {
            activity?.finish()
        }
    }

    fun onBackPressed(): Boolean {
        // With no activity the back press is never consumed; otherwise GSYVideoManager.backFromWindowFull decides.
        return activity != null && GSYVideoManager.backFromWindowFull(activity)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Example: rotating before onPrepared, or after pauseVideo and before onResume, changes
        // nothing in the player.
        if (isPlay && !paused) {
            videoPlayer.onConfigurationChanged(activity, newConfig, orientationUtils, true, true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_choose_course_guide, container, false)
    }

    /**
     * Cleanup runs before super.onDestroyView; the player is released only if it was ever
     * prepared, then the orientation listener and all GSY videos.
     */
    override fun onDestroyView() {
        if (isPlay) {
            activePlayer.release()
        }
        orientationUtils.releaseListener()
        GSYVideoManager.releaseAllVideos()
        loadingDialog = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Releases any video still held by the shared GSYVideoManager before this screen sets up
        // its own player.
        GSYVideoManager.releaseAllVideos()
    }

    /**
     * Non-URL input is ignored; otherwise one frame is read from the remote video and delivered
     * through YxSchedulers.switchSchedulers.
     */
    private fun showCover(url: String) {
        if (GlideUtil.isUrl(url)) {
            // 取视频的一帧作为封面
            addDisposable(Flowable.create<Bitmap>({ emitter ->
                val retriever = MediaMetadataRetriever()
                try {
                    // An empty header map is passed for the remote source.
                    retriever.setDataSource(url, HashMap<String, String>())
                    // frameAtTime can be null, in which case nothing is emitted and the cover
                    // stays unset.
                    retriever.frameAtTime?.let { emitter.onNext(it) }
                } finally {
                    // The retriever is released even when setDataSource or the frame read throws;
                    // Flowable.create then routes that exception to the error path.
                    retriever.release()
                }
                // Only reached when no exception was thrown.
                emitter.onComplete()
            }, BackpressureStrategy.BUFFER)
                .compose(YxSchedulers.switchSchedulers<Bitmap>())
                .subscribeWith(object : YxSubscriber<Bitmap>() {
                    override fun call(bitmap: Bitmap?) {
                        // Stored before the null check so a later fullscreen window reads the
                        // latest result.
                        this@ChooseCourseGuideFragment.cover = bitmap
                        if (bitmap != null) {
                            fullscreenPlayer?.setCover(bitmap)
                            videoPlayer?.setCover(bitmap)
                        }
                    }
                }))
        }
    }

    companion object {

        /**
         * Used both as the playback URL and as the source for the cover frame.
         */
        const val TOP_VIDEO_URL = "https://video.example/guide/1.mp4"

        /**
         * 构造方法
         */
        fun newInstance(): ChooseCourseGuideFragment {
            return ChooseCourseGuideFragment()
        }
    }
}
