/*
 * Takes a PreviewModel from its arguments and puts its title on the title bar. It then hosts a
 * PreviewPagerFragment for that model in the inner container. Back pops the fragment manager this
 * fragment sits in.
 */
package com.allalix.fudao.homework.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.allalix.fudao.homework.R
import com.allalix.hfs.fudao.extensions.fragment.addChildFragment
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.widget.preview.previewpager1.PreviewModel
import com.allalix.hfs.fudao.widget.preview.previewpager1.PreviewPagerFragment
import kotlinx.android.synthetic.main.activity_single_fragment_with_title_bar.*

/** The pad form of HomeworkPDFActivity: the homework PDF's pages under a title bar, back pops it. */
class HomeworkPDFFragment : BaseFragment() {

    companion object {
        private const val ARG_PDF_MODEL = "KEY_PDF_MODEL"

        fun newInstance(pdfModel: PreviewModel) = HomeworkPDFFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_PDF_MODEL, pdfModel) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.activity_single_fragment_with_title_bar, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The !! means the fragment must be made through newInstance; without that argument it
        // throws here.
        val pdfModel = arguments!!.getSerializable(ARG_PDF_MODEL) as PreviewModel
        afdTitleBar.titleView.text = pdfModel.title
        afdTitleBar.leftIconView.setOnClickListener { requireFragmentManager().popBackStack() }
        // After a restore, the child fragment manager brings the pager back itself, so adding it
        // again would stack a second one.
        if (savedInstanceState == null) {
            addChildFragment(PreviewPagerFragment.newInstance(pdfModel), R.id.fragmentContainer)
        }
    }
}
