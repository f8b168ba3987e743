/*
 * Shows a full-screen image preview. It reads the URL list and the starting index from the
 * launching intent, with the index defaulting to 0, and hosts an ImagesPreviewFragment in the
 * container.
 */
package com.allalix.fudao.lessonplan

import android.os.Bundle
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.extensions.fragment.addFragment
import com.allalix.hfs.fudao.mvp.BaseActivity
import com.allalix.hfs.fudao.widget.preview.previewpager2.ImagesPreviewFragment

class PadPreviewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview)
        val urlList = intent.getStringArrayListExtra("urls")
        val index = intent.getIntExtra("index", 0)
        // The fragment is added only on first creation, because after recreation the restored
        // fragment is reused and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            this@PadPreviewActivity.addFragment(ImagesPreviewFragment.newInstance(urlList, index), R.id.container, "ImagesPreviewFragment")
        }
    }


}
