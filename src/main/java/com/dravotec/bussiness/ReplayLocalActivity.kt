package com.dravotec.bussiness

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import com.allalix.fudao.bussiness.globletools.DurationTask
import com.allalix.fudao.bussiness.globletools.StatisticsTimeTool
import com.allalix.fudao.replay.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LessonTypeDef
import com.allalix.hfs.fudao.mvp.BaseActivity
import kotlinx.android.synthetic.main.activity_replay_local.*

/**
 * Plays a lesson replay video in the replay player (speed choice included): a downloaded file
 * (isLocal, the path LessonApi.getLessonTitle gives) or the replay's video address. The time
 * watched counts as study time, as in the web replay.
 */
class ReplayLocalActivity : BaseActivity() {

    private lateinit var durationTask: DurationTask

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_replay_local)
        val url = intent.getStringExtra("url") ?: ""
        val isLocal = intent.getBooleanExtra("isLocal", false)
        val lessonType = intent.getIntExtra("lessonType", LessonTypeDef.TEST)
        localVideo.setUp(if (isLocal && !url.startsWith("file:")) "file://$url" else url,
                !isLocal, LessonTypeDef.fromInt(lessonType))
        localVideo.backButton?.setOnClickListener { finish() }
        localVideo.startPlayLogic()
        durationTask = DurationTask(5, System.currentTimeMillis())
        StatisticsTimeTool.startTask(durationTask)
    }

    override fun onResume() {
        super.onResume()
        localVideo.onVideoResume()
        StatisticsTimeTool.stopTask(durationTask)
    }

    override fun onPause() {
        super.onPause()
        localVideo.onVideoPause()
        StatisticsTimeTool.pauseTask(durationTask)
    }

    override fun onDestroy() {
        localVideo.release()
        StatisticsTimeTool.reschedule(durationTask)
        super.onDestroy()
    }

    companion object {
        fun start(context: Context, url: String, @LessonTypeDef lessonType: Int, isLocal: Boolean = false) {
            context.startActivity(Intent(context, ReplayLocalActivity::class.java)
                    .putExtra("url", url)
                    .putExtra("lessonType", lessonType)
                    .putExtra("isLocal", isLocal))
        }
    }
}
