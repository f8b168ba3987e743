package com.allalix.fudao.lessonvideo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.mvp.BaseActivity
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * Plays one video of the video library (a lesson video, a prepare or review video) by its URL,
 * with its title in the player's top bar; back closes the screen.
 */
class LibVideoPlayActivity : BaseActivity() {

    companion object {
        private const val EXTRA_URL = "lib_video_url"
        private const val EXTRA_TITLE = "lib_video_title"

        /** The lesson video list and the lesson services: a video with its id, subject and name. */
        fun start(context: Context, url: String, id: String = "", subject: Int = 1, title: String = "") {
            context.startActivity(Intent(context, LibVideoPlayActivity::class.java)
                    .putExtra(EXTRA_URL, url).putExtra(EXTRA_TITLE, title))
        }

        /** A lesson's prepare or review video ("prepare_video"/"review_video"), shown without a title. */
        fun start(context: Context, url: String, type: String) {
            start(context, url, title = "")
        }
    }

    private lateinit var player: StandardGSYVideoPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lib_video_play)
        player = findViewById(R.id.videoPlayer)
        player.setUp(intent.getStringExtra(EXTRA_URL) ?: "", true, intent.getStringExtra(EXTRA_TITLE) ?: "")
        player.backButton?.setOnClickListener { finish() }
        player.startPlayLogic()
    }

    override fun onPause() {
        super.onPause()
        player.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        player.onVideoResume()
    }

    override fun onDestroy() {
        player.release()
        super.onDestroy()
    }
}
