/*
 * Shows a PDF preview in a single-fragment screen. start() puts a PreviewModel and a file path
 * into the intent extras, and onCreate reads them lazily to build a PreviewPdfFragment in the
 * container. After recreation, the existing fragment is reused instead of being added again.
 */
package com.allalix.fudao.homework.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.allalix.fudao.homework.R
import com.allalix.fudao.homework.fragment.PreviewPdfFragment
import com.allalix.hfs.fudao.extensions.fragment.addFragment
import com.allalix.hfs.fudao.mvp.BaseActivity
import com.allalix.hfs.fudao.widget.preview.previewpager1.PreviewModel
import kotlinx.android.synthetic.main.activity_single_fragment_with_no_title_bar.*

@Route(path = "/fd_homework/PreviewPdfActivity")
class PreviewPdfActivity : BaseActivity() {

    // The extra must be present, because a missing one makes this non-null cast throw on first
    // access.
    private val pdfModel by lazy {
        intent.getSerializableExtra(EXTRA_PDF_MODEL) as PreviewModel
    }

    private val filePath by lazy {
        intent.getStringExtra(EXTRA_PDF_PATH)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_fragment_with_no_title_bar)
        fragmentContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.main_bg))
        // The lookup runs only when state is being restored, because that is the only time the
        // fragment manager may already hold the fragment.
        var fragment = if (savedInstanceState != null) supportFragmentManager.findFragmentById(R.id.fragmentContainer) as PreviewPdfFragment? else null

        if (fragment == null) {
            fragment = PreviewPdfFragment.newInstance(pdfModel, filePath)
            addFragment(fragment, R.id.fragmentContainer)
        }
    }

    companion object {
        private const val EXTRA_PDF_MODEL = "previewPdfModel"
        private const val EXTRA_PDF_PATH = "previewPdfPath"
        /**
         * The extras are written under the same keys that the lazy properties read back.
         */
        fun start(
            context: Context,
            pdfModel: PreviewModel,
            filePath: String) {

            val intent = Intent(context, PreviewPdfActivity::class.java)
            intent.putExtra(EXTRA_PDF_MODEL, pdfModel)
            intent.putExtra(EXTRA_PDF_PATH, filePath)

            context.startActivity(intent)

        }
    }

}
