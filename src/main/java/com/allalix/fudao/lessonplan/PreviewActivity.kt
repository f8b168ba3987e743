/*
 * Shows an image preview the same way as the pad screen, but it also times how long it stays open.
 * When it is destroyed, it logs that duration as an analytics event. The card type passed in the
 * intent decides which event name is logged.
 */
package com.allalix.fudao.lessonplan

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.bosslog.BossV3_64_0
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.extensions.fragment.addFragment
import com.allalix.hfs.fudao.mvp.BaseActivity
import com.allalix.hfs.fudao.widget.preview.previewpager2.ImagesPreviewFragment

@Route(path = "/fd_exam/previewActivity")
class PreviewActivity : BaseActivity() {
    var type: String = "prepare_card"

    private val prepareCardType = "prepare_card"
    private val reviewCardType = "review_card"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview)
        // The segment timer starts here and is stopped in onDestroy, where its elapsed value
        // becomes the logged duration.
        BossV3_64_0.startSegmentTimer()
        val urlList = intent.getStringArrayListExtra("urls")
        val index = intent.getIntExtra("index", 0)
        // When no type extra is given, the type falls back to prepare_card, so the prepare-card
        // event is the one logged.
        type = intent.getStringExtra("type") ?: prepareCardType
        if (savedInstanceState == null) {
            this@PreviewActivity.addFragment(ImagesPreviewFragment.newInstance(urlList, index), R.id.container, "ImagesPreviewFragment")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A type that matches neither known card type logs no event.
        if (prepareCardType == type) {
            BossLogCollector.logEventWithDuration("kcxq_kqspyx_kpxq_show", "", "", BossV3_64_0.stopSegmentTimer())
        } else if (reviewCardType == type) {
            BossLogCollector.logEventWithDuration("kcxq_khfxkp_kpxq_show", "", "", BossV3_64_0.stopSegmentTimer())
        }
    }
}
