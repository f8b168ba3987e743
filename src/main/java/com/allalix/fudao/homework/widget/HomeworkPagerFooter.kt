/*
 * Does nothing useful until bindViewPager. That call keeps the pager and listens for page changes
 * and adapter data changes, and each of them calls update to refresh the previous button, the next
 * button's text and the index. The next button's click checks isLastPage again at tap time, so it
 * submits on the last page and advances on any other.
 */
package com.allalix.fudao.homework.widget

import android.content.Context
import android.database.DataSetObserver
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The bar under the homework pager: previous, the question index, and next, which turns into the
 * submit button on the last page. For a PDF homework (one page) it shows how many answer pictures
 * are there.
 */
class HomeworkPagerFooter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs) {

    val previousBtn = Button(context).apply { text = "上一题" }
    val indexTv = TextView(context).apply { gravity = Gravity.CENTER }
    val nextBtn = Button(context).apply { text = "下一题" }

    private var viewPager: ViewPager? = null
    private var submitText = "提交"
    private var onSubmit: () -> Unit = {}

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(previousBtn)
        addView(indexTv, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(nextBtn)
        // There is no bound check here; the previous button is invisible on the first page, so it
        // cannot be tapped there.
        previousBtn.setOnClickListener { viewPager?.let { it.currentItem = it.currentItem - 1 } }
        nextBtn.setOnClickListener {
            if (isLastPage()) onSubmit() else goNext()
        }
    }

    fun setQuestionIndexVisiable(visible: Boolean) {
        indexTv.visibility = if (visible) VISIBLE else INVISIBLE
    }

    fun setSubmitButton(text: String, action: () -> Unit) {
        submitText = text
        onSubmit = action
        update()
    }

    /**
     * Changes only the action; the button text stays as it was, unlike setSubmitButton, which also
     * refreshes it.
     */
    fun setOnSubmitListener(action: () -> Unit) {
        onSubmit = action
    }

    fun bindViewPager(pager: ViewPager) {
        viewPager = pager
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = update()
        })
        // Only the adapter set at bind time is observed; an adapter given to the pager later is
        // not.
        pager.adapter?.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() = update()
        })
        update()
    }

    fun showFirstPage() = update()

    fun goNext() {
        viewPager?.let { if (!isLastPage()) it.currentItem = it.currentItem + 1 }
    }

    /**
     * The next update, on a page or data change, replaces this text.
     */
    fun setMPdfAnswerCount(count: Int) {
        setQuestionIndexVisiable(true)
        indexTv.text = "已上传${count}张"
    }

    private fun isLastPage(): Boolean {
        // With no pager, or with an empty adapter (0 >= -1), every page counts as the last, so
        // next submits.
        val pager = viewPager ?: return true
        val count = pager.adapter?.count ?: 0
        return pager.currentItem >= count - 1
    }

    private fun update() {
        val pager = viewPager ?: return
        val count = pager.adapter?.count ?: 0
        previousBtn.visibility = if (pager.currentItem > 0) VISIBLE else INVISIBLE
        nextBtn.text = if (isLastPage()) submitText else "下一题"
        if (count > 0) indexTv.text = "${pager.currentItem + 1}/$count"
    }
}
