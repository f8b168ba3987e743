/*
 * Hosts a homework or stage-evaluation session. onCreate reads the id, name and type from the
 * intent, sets up the title bar, and attaches or reuses a HomeworkFragment that handles the
 * answering. HomeworkBasisInfo events arriving over RxBus toggle the answer-sheet icon and fill
 * the explanation dialog that onCreate builds. A DurationTask is paused and stopped across the
 * lifecycle callbacks, and onDestroy logs a segment duration chosen by type. The companion builds
 * launch intents and keeps a weak handle so the exit dialog can finish the screen.
 */
package com.allalix.fudao.homework.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.allalix.base.subscribe2
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.bosslog.BossV3_64_0
import com.allalix.fudao.bussiness.globletools.DurationTask
import com.allalix.fudao.bussiness.globletools.StatisticsTimeTool
import com.allalix.fudao.homework.R
import com.allalix.fudao.homework.homework.HomeworkFragment
import com.allalix.fudao.homework.widget.CoverDialog
import com.allalix.fudao.util.HomeworkStyleHolder
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkBasisInfo
import com.allalix.hfs.fudao.extensions.fragment.addFragment
import com.allalix.hfs.fudao.extensions.isPortrait
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseActivity
import com.allalix.hfs.fudao.tools.bind
import com.allalix.yxdnaui.dialog1a
import kotlinx.android.synthetic.main.activity_do_homework.*
import java.lang.ref.WeakReference

/**
 * 作业
 * 测试
 */
@Route(path = "/fd_homework/doHomeworkActivity")
class DoHomeworkActivity : BaseActivity() {
    /**
     * Assigned near the end of onCreate, and the answer-sheet click reads it, so it is set only
     * once a fragment is attached or restored.
     */
    private lateinit var fragment: HomeworkFragment
    private var homeworkId: String = ""
    private var title: String = ""
    /**
     * 1 is a stage evaluation and 2 ordinary homework, matching the companion launchers; 2 is also
     * used when the extra is missing.
     */
    private var homeworkType: Int = 2
    private var durationTask: DurationTask? = null

    /**
     * Subscribes while the activity is being constructed, before onCreate runs. For each
     * HomeworkBasisInfo, type 2 hides the answer-sheet icon, any other type shows it, and the
     * intro goes to showExplain.
     */
    init {
        RxBus.add(HomeworkBasisInfo::class.java)
                .subscribe2 { homeworkBasisInfoR ->
                    //类型 2 不显示答题卡
                    if (homeworkBasisInfoR.type == 2) {
                        afdTitleBar.answerImage.visibility = View.GONE
                    } else {
                        afdTitleBar.answerImage.visibility = View.VISIBLE
                    }
                    showExplain(homeworkBasisInfoR.intro)
                }
                .bind(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Started here and stopped in onDestroy, where its result becomes the logged duration.
        BossV3_64_0.startSegmentTimer()
        // Lets the companion's finishActivity reach the most recently created instance.
        weakActivity = WeakReference(this)
        setContentView(R.layout.activity_do_homework)
        val intent = intent
        // Without an id the screen finishes at once and nothing below runs.
        homeworkId = intent.getStringExtra("homeworkId") ?: run {
            finish()
            return
        }
        title = intent.getStringExtra("homeworkName")
        homeworkType = intent.getIntExtra("homeworkType", 2)
        // Published through HomeworkStyleHolder so other code can read the current type.
        HomeworkStyleHolder.style = homeworkType
        afdTitleBar.titleView.let {
            it.text = title
            it.setSingleLine()
            it.ellipsize = TextUtils.TruncateAt.END
            // The title is limited to 8 ems in portrait and 15 in landscape and is truncated with
            // an ellipsis.
            it.maxEms = if (it.context.isPortrait()) 8 else 15
        }
        afdTitleBar.leftIconView.setOnClickListener {
            dialog1a(this) {
                setDialogTitle("退出作业？")
                setContent("再坚持一下就可以完成作业啦~")
                // Leaving keeps the answers, as the toast says, and finishes the screen through
                // the weak handle.
                setPositiveButton("退出") {
                    toast("本次作答记录已保存")
                    finishActivity()
                }
                setNegativeButton("继续作答") {}
            }.show()
        }
        afdTitleBar.answerImage.setOnClickListener {
            fragment.showAnswerSheet()
        }
        afdTitleBar.run {
            // Built up front so showExplain can fill it and open it later; its confirm button only
            // dismisses it.
            explainDialog = CoverDialog(this@DoHomeworkActivity, explainImg, R.layout.dialog_1b) {
                coverLayout().targetView.findViewById<TextView>(R.id.titleTv).text = "作业说明"
                coverLayout().targetView.findViewById<TextView>(R.id.okBtn).text = "我知道了"
                coverLayout().targetView.findViewById<View>(R.id.okBtn).onClick { dismiss() }
            }
            explainImg.onClick { explainDialog?.show() }
        }
        val contentId = R.id.fragmentContainer
        var newFragment: HomeworkFragment? = null
        // After recreation the fragment manager already holds the fragment, and reusing it avoids
        // adding a second one over the first.
        if (savedInstanceState != null) {
            newFragment = supportFragmentManager.findFragmentById(contentId) as HomeworkFragment?
        }
        if (newFragment == null) {
            newFragment = HomeworkFragment.newInstance(homeworkId, homeworkType)
            addFragment(newFragment, contentId)
        }
        // Reassigned on every create, whether the fragment is restored or new, so the commit
        // callback opens the report with this instance's title and finishes this instance.
        newFragment.let {
            it.homeworkId = homeworkId
            it.onCommitFinish = {
                HomeworkReportActivity.start(it.homeworkId, title, this)
                finish()
            }
        }
        fragment = newFragment
        durationTask = DurationTask(3, System.currentTimeMillis())
        StatisticsTimeTool.startTask(durationTask!!)
    }

    private var explainDialog: CoverDialog? = null
    private fun showExplain(s: String) {
        // An empty intro leaves the icon and dialog untouched; a non-empty one shows the icon,
        // writes the text and opens the dialog immediately.
        if (s.isNotEmpty()) {
            afdTitleBar.explainImg.visibility = View.VISIBLE
            explainDialog?.let {
                it.coverLayout().targetView.findViewById<TextView>(R.id.contentTv).text = s
                it.show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        durationTask?.let {
            StatisticsTimeTool.stopTask(it)
        }

    }

    override fun onPause() {
        super.onPause()
        durationTask?.let { StatisticsTimeTool.pauseTask(it) }

    }

    override fun onStop() {
        super.onStop()
        durationTask?.let { StatisticsTimeTool.stopTask(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        durationTask?.let { StatisticsTimeTool.reschedule(it) }
        // Type 2 and type 1 log different event names; any other type logs nothing.
        if (homeworkType == 2) {
            BossLogCollector.logEventWithDuration("zyb_zzyym_sytmym_show", "", "", BossV3_64_0.stopSegmentTimer())
        } else if (homeworkType == 1) {
            BossLogCollector.logEventWithDuration("jdcp_zcpym_sytmym_show", "", "", BossV3_64_0.stopSegmentTimer())
        }
    }

    companion object {
        /**
         * Weak, so the static field does not keep a destroyed activity alive; get() returns null
         * once the activity is collected.
         */
        private var weakActivity: WeakReference<DoHomeworkActivity>? = null
        fun startHomework(context: Context, homeworkId: String, title: String) {
            val intent = Intent(context, DoHomeworkActivity::class.java).apply {
                putExtra("homeworkId", homeworkId)
                putExtra("homeworkName", title)
                putExtra("homeworkType", 2)
            }
            context.startActivity(intent)
        }

        /**
         * Uses type 1 with a fixed title, whereas startHomework passes type 2.
         */
        fun startStageEvaluation(context: Context, id: String) {
            val intent = Intent(context, DoHomeworkActivity::class.java).apply {
                putExtra("homeworkId", id)
                putExtra("homeworkName", "阶段测评")
                putExtra("homeworkType", 1)
            }
            context.startActivity(intent)
        }

        /**
         * Does nothing when no instance was created or when it has been collected.
         */
        fun finishActivity() {
            weakActivity?.get()?.finish()
        }
    }
}
