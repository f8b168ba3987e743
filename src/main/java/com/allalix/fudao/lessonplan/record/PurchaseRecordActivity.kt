/*
 * Hosts PurchaseRecordFragment in a single container. It copies the "ids" string list from the
 * launching intent into the fragment's arguments under the same key.
 */
package com.allalix.fudao.lessonplan.record

import android.os.Bundle
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.extensions.fragment.addFragment
import com.allalix.hfs.fudao.mvp.BaseActivity

class PurchaseRecordActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_fragment_without_titlle)
        // This is null when the extra is absent, and the null is passed on unchanged.
        val ids = intent.getStringArrayListExtra("ids")
        val fragment = PurchaseRecordFragment().apply {
            arguments = Bundle().apply {
                putStringArrayList("ids", ids)
            }
        }
        // The fragment's simple class name is used as its tag in contentFl.
        this@PurchaseRecordActivity.addFragment(fragment, R.id.contentFl, PurchaseRecordFragment::class.java.simpleName)
    }

}
