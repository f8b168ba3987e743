/*
 * Shows a PreviewModel in a PreviewPagerFragment beneath a title bar that carries the model's
 * title, and records how long the screen stays open. start places the model in the intent as a
 * Serializable extra. onCreate starts a segment timer on BossV3_64_0, and onDestroy stops it and
 * logs the show event with the returned duration.
 */
package com.allalix.fudao.homework.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.bosslog.BossV3_64_0
import com.allalix.fudao.homework.R
import com.allalix.hfs.fudao.extensions.fragment.addFragment
import com.allalix.hfs.fudao.mvp.BaseActivity
import com.allalix.hfs.fudao.widget.preview.previewpager1.PreviewModel
import com.allalix.hfs.fudao.widget.preview.previewpager1.PreviewPagerFragment
import kotlinx.android.synthetic.main.activity_single_fragment_with_title_bar.*
import org.jetbrains.anko.dip

class HomeworkPDFActivity : BaseActivity() {

    companion object {
        private const val EXTRA_PDF_MODEL = "KEY_PDF_MODEL"

        fun start(context: Context, pdfModel: PreviewModel) {
            val intent = Intent(context, HomeworkPDFActivity::class.java)
            intent.putExtra(EXTRA_PDF_MODEL, pdfModel)
            context.startActivity(intent)
        }
    }

    /**
     * The model is read on first use in onCreate. The cast fails if the extra is missing or has
     * another type, so the activity must be launched through start.
     */
    private val pdfModel by lazy { intent.getSerializableExtra(EXTRA_PDF_MODEL) as PreviewModel }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_fragment_with_title_bar)
        // This timer is paired with stopSegmentTimer in onDestroy, so each activity instance,
        // including one recreated after a configuration change, logs its own span.
        BossV3_64_0.startSegmentTimer()
        afdTitleBar.titleView.run {
            text = pdfModel.title
            ellipsize = TextUtils.TruncateAt.END
            // With 50dp of left and 44dp of right padding, plus one line and an end ellipsis, a
            // long title is cut to a single line inside that padding.
            setPadding(dip(50), 0, dip(44), 0)
            setSingleLine()
        }
        fragmentContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.main_bg))

        val containerId = R.id.fragmentContainer
        var fragment = if (savedInstanceState != null) {
            supportFragmentManager.findFragmentById(containerId) as PreviewPagerFragment?
        } else {
            null
        }
        if (fragment == null) {
            // The model reaches the fragment only when a new fragment is created here.
            fragment = PreviewPagerFragment.newInstance(pdfModel)
            addFragment(fragment, containerId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        BossLogCollector.logEventWithDuration("kcxq_ssbj_bjxq_show", "", "", BossV3_64_0.stopSegmentTimer())
    }
}
