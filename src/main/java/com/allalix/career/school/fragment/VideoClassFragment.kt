/*
 * Plays one course video in an embedded player and measures how long the user actually watched it,
 * then reports that time to the hosting activity. setData and setTitle must be called before
 * onActivityCreated, because that is where the player is built from the stored video. Player
 * callbacks call markResumed and markStopped, which add each watched stretch to a running total.
 * When the video ends, endTime turns the total into whole seconds and posts it. The first tap on
 * start also sends a single browse-count request.
 */
package com.allalix.career.school.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.cache.CacheFactory
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import com.allalix.career.R
import com.allalix.career.school.CareerSchoolTask
import com.allalix.career.school.activity.CareerSchoolSectionActivity
import com.allalix.hfs.base.BaseFragment
import com.allalix.hfs.error.activity.DefaultVideoCallback
import com.allalix.hfs.error.activity.SimpleControlVideo
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.utils.GlideUtil
import com.allalix.yxrequest.career.school.entity.Video
import com.allalix.yxrequest.career.school.request.WatchTime

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager
import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager

/**
 * Registers itself as the player's start-click listener so the first start can be counted.
 */
class VideoClassFragment : BaseFragment(), SimpleControlVideo.OnClickStartListener {

    private lateinit var orientationUtils: OrientationUtils
    private lateinit var gsyVideoOptionBuilder: GSYVideoOptionBuilder
    /**
     * Stays null until setTitle runs; while it is null, recordStartTime and endTime do nothing.
     */
    private var watchTime: WatchTime? = null

    private var video: Video? = null
    private var introduction: String? = null
    private var videoId: String? = null
    /**
     * Becomes true only after onPrepared fires; it decides whether onDestroyView releases a player
     * and whether configuration changes reach the player.
     */
    private var isPlay = false
    private var paused = false
    private var resumeTimeMillis = 0L
    private var totalWatchTimeMillis = 0L
    /**
     * Starts as true so a stop with no earlier resume adds nothing; otherwise it would add the
     * current time minus a resumeTimeMillis of 0 to the total.
     */
    private var stopped = true
    /**
     * Cleared after the first start click, so later clicks do not send the browse request again.
     */
    private var firstStart = true

    private var cacheWithPlay: Boolean = true

    private fun setupPlayer(url: String?, title: String?) {
        // An invalid URL returns before anything is built, so no callbacks or fullscreen button
        // handler are attached.
        if (!GlideUtil.isValidUrl(url)) return
        //视频准备好之前禁止旋转
        orientationUtils.setEnable(false)
        // The player and cache managers are chosen through global factories, so they must be set
        // before the builder below creates the player.
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
        //exo缓存模式
        CacheFactory.setCacheManager(ExoPlayerCacheManager::class.java)

        this.gsyVideoOptionBuilder = GSYVideoOptionBuilder()
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1f)
                .setUrl(url)
                .setCacheWithPlay(cacheWithPlay)
                .setVideoTitle(if (title == null) "" else title)
                .setShrinkImageRes(R.drawable.home_icon_qp)
                .setEnlargeImageRes(R.drawable.home_icon_qp)
                .setVideoAllCallBack(object : DefaultVideoCallback() {

                    // Rotation is blocked until this point; preparing the video unlocks it and
                    // stamps the start time.
                    override fun onPrepared(url: String?, vararg objects: Any) {
                        super.onPrepared(url, *objects)
                        orientationUtils.setEnable(true)
                        isPlay = true
                        recordStartTime()
                    }

                    // Start and resume clicks, inline or fullscreen, open a watch interval; stop
                    // clicks close it.
                    override fun onClickStartIcon(url: String?, vararg objects: Any) {
                        super.onClickStartIcon(url, *objects)
                        markResumed()
                    }

                    override fun onClickStartThumb(url: String?, vararg objects: Any) {
                        super.onClickStartThumb(url, *objects)
                        markResumed()
                    }

                    override fun onClickStop(url: String?, vararg objects: Any) {
                        super.onClickStop(url, *objects)
                        markStopped()
                    }

                    override fun onClickStopFullscreen(url: String?, vararg objects: Any) {
                        super.onClickStopFullscreen(url, *objects)
                        markStopped()
                    }

                    override fun onClickResume(url: String?, vararg objects: Any) {
                        super.onClickResume(url, *objects)
                        markResumed()
                    }

                    override fun onClickResumeFullscreen(url: String?, vararg objects: Any) {
                        super.onClickResumeFullscreen(url, *objects)
                        markResumed()
                    }

                    // The end of the video flushes the accumulated watch time to the activity.
                    override fun onAutoComplete(url: String?, vararg objects: Any) {
                        super.onAutoComplete(url, *objects)
                        endTime()
                    }

                    // Leaving fullscreen returns to portrait and resets the playback speed to
                    // normal.
                    override fun onQuitFullscreen(url: String?, vararg objects: Any) {
                        super.onQuitFullscreen(url, *objects)
                        orientationUtils.backToProtVideo()
                        requireView().findViewById<SimpleControlVideo>(R.id.videoPlayer).setSpeed(1.0f)
                    }

                })
        gsyVideoOptionBuilder.build(requireView().findViewById<SimpleControlVideo>(R.id.videoPlayer))

        requireView().findViewById<SimpleControlVideo>(R.id.videoPlayer)
                .getFullscreenButton()
                .setOnClickListener {
                    //直接横屏
                    orientationUtils.resolveByClick();
                    requireView().findViewById<SimpleControlVideo>(R.id.videoPlayer).startWindowFullscreen(activity, true, true).let {
                        if (it is SimpleControlVideo) {
                            it.setCover(cover)
                        }
                    }
                }
    }

    private fun recordStartTime() {
        watchTime?.let {
            it.startTime = System.currentTimeMillis()
            // The duration is in milliseconds and becomes whole seconds, e.g. 125400 becomes 125.
            it.courseTimeLen = requireView().findViewById<SimpleControlVideo>(R.id.videoPlayer).duration / 1000
        }
    }

    companion object {
        /**
         * Passes the cover through the arguments bundle; onActivityCreated reads it back.
         */
        fun newInstance(cover: String): VideoClassFragment {
            val videoClassFragment = VideoClassFragment()
            videoClassFragment.arguments = Bundle().apply {
                this.putString("cover", cover)
            }
            return videoClassFragment
        }
    }

    private var cover: String? = ""


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.fragment_video_class, container, false)
    }

    /**
     * Returns the fullscreen window player while one exists, otherwise the inline player.
     */
    private val activePlayer: GSYVideoPlayer
        get() = if (requireView().findViewById<SimpleControlVideo>(R.id.videoPlayer).fullWindowPlayer != null) {
            requireView().findViewById<SimpleControlVideo>(R.id.videoPlayer).fullWindowPlayer
        } else requireView().findViewById<SimpleControlVideo>(R.id.videoPlayer)

    /**
     * Opens a watch interval; calling it again only moves the interval start forward.
     */
    private fun markResumed() {
        stopped = false
        resumeTimeMillis = System.currentTimeMillis()
    }

    private fun markStopped() {
        // Repeated stops are ignored, so one interval is counted only once; for example, a resume
        // at 10000 and a stop at 25000 add 15000.
        if (stopped) return
        stopped = true
        totalWatchTimeMillis += System.currentTimeMillis() - resumeTimeMillis
    }

    /**
     * Closes any open interval, stores the total as whole seconds (61500 ms becomes 61), and
     * clears the total for the next report. The host activity must be a
     * CareerSchoolSectionActivity, or the cast throws.
     */
    fun endTime() {
        watchTime?.let {
            if (!stopped) {
                totalWatchTimeMillis += System.currentTimeMillis() - resumeTimeMillis
                stopped = true
            }

            it.watchTime = totalWatchTimeMillis / 1000

            // 清空当前的观看时长
            totalWatchTimeMillis = 0L

            (activity as CareerSchoolSectionActivity).postWatchTime(it)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.run {
            cover = getString("cover")
        }
        // orientationUtils must exist before setupPlayer runs, because setupPlayer and its
        // callbacks use it.
        orientationUtils = OrientationUtils(activity, requireView().findViewById<SimpleControlVideo>(R.id.videoPlayer))
        // With no video, no player or start listener is set up, but the cover and start icon are
        // still applied below.
        video?.run {
            setupPlayer(src, caption)
            val textView = requireView().findViewById<TextView>(R.id.tvVideoName)
            textView.text = caption
            videoId = id
            requireView().findViewById<SimpleControlVideo>(R.id.videoPlayer).setOnClickStartListener(this@VideoClassFragment)
        }
        val textView = requireView().findViewById<TextView>(R.id.introductionTv)
        textView.text = introduction
        requireView().findViewById<SimpleControlVideo>(R.id.videoPlayer).setCover(cover)
        requireView().findViewById<SimpleControlVideo>(R.id.videoPlayer).toggleStartIcon()
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        // Pauses the inline player, marks the fragment paused so configuration changes are
        // ignored, and closes the current watch interval.
        requireView().findViewById<SimpleControlVideo>(R.id.videoPlayer).onVideoPause()
        paused = true
        markStopped()
    }

    override fun onResume() {
        super.onResume()
        paused = false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Forwards rotation only once the video is prepared and the fragment is not paused.
        if (isPlay && !paused) {
            requireView().findViewById<SimpleControlVideo>(R.id.videoPlayer).onConfigurationChanged(activity, newConfig, orientationUtils, true, true)
        }
    }


    fun onBackPressed(): Boolean {
        // Returns true only when a fullscreen player was exited; returns false if there is no
        // activity.
        return activity?.let { GSYVideoManager.backFromWindowFull(it) }
                ?: false
    }


    /**
     * 记录视频浏览
     */
    private fun loadVideoDetail(id: String?) {
        // A null id sends no request.
        id ?: return
        addDisposable(CareerSchoolTask().countBrowse(
                2
                , id).subscribeWith(YxSubscriber.create()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Releases any video still held by the shared manager before this fragment builds its own.
        GSYVideoManager.releaseAllVideos()
    }

    override fun onDestroyView() {
        // Releases the fullscreen or inline player only if preparation happened.
        if (isPlay) {
            activePlayer.release()
        }
        orientationUtils.releaseListener()
        GSYVideoManager.releaseAllVideos()
        super.onDestroyView()
    }

    /**
     * Must be called before onActivityCreated, which reads these values.
     */
    fun setData(video: Video?, desc: String?) {
        this.video = video
        introduction = desc
    }

    fun setTitle(courseId: String?, title: String?) {
        // Replaces any earlier record, so the course id and name apply to the next report.
        watchTime = WatchTime().apply {
            this.courseId = courseId
            courseName = title
        }
    }

    override fun onClickStartListener() {
        // The browse request goes out only on the first start click.
        if (firstStart) loadVideoDetail(videoId)
        firstStart = false
    }
}
