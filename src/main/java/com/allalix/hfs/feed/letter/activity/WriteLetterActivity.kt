/*
 * Screen for writing a letter to a feed column and submitting it through WriteLetterPresenter,
 * which reports back via commitLetterResult. onCreate sets the layout and creates the presenter
 * first. Then initData restores any saved draft and initView wires the buttons. Text is kept as a
 * JSON Draft in UserInfoSPCache: it is written on every destroy and emptied after a successful
 * submission. A keyboard listener swaps the delivery button for a hide-keyboard bar while the
 * keyboard is shown.
 */
package com.allalix.hfs.feed.letter.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.gson.reflect.TypeToken
import com.allalix.hfs.R
import com.allalix.hfs.base.BaseActivity
import com.allalix.hfs.feed.letter.SoftKeyBoardListener
import com.allalix.hfs.feed.letter.contract.WriteLetterView
import com.allalix.hfs.feed.letter.presenter.WriteLetterPresenter
import com.allalix.hfs.preference.UserInfoSPCache
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.utils.JsonUtils
import com.allalix.utils.extensions.onClick
import com.allalix.yxdnaui.dialog2a
import com.allalix.yxrequest.feed.entity.Draft
import kotlinx.android.synthetic.main.activity_write_letter.*

class WriteLetterActivity : BaseActivity(), WriteLetterView {

    companion object {
        /**
         * initData reads both extras back under these keys, and turns a missing extra into an
         * empty string.
         */
        fun start(context: Context, id: String, columnId: String) {
            val intent = Intent(context, WriteLetterActivity::class.java)
            intent.putExtra("feed_id", id)
            intent.putExtra("feed_column_id", columnId)
            context.startActivity(intent)
        }
    }

    lateinit var presenter: WriteLetterPresenter

    var id: String = ""

    var columnId: String = ""

    private fun initData() {
        id = intent.getStringExtra("feed_id") ?: ""
        columnId = intent.getStringExtra("feed_column_id") ?: ""
        val draftStr = UserInfoSPCache.getFeedLetterDraft()
        // An empty stored string means there is no draft. Any other value is parsed as a Draft and
        // copied into the fields.
        if (draftStr.isNotEmpty()) {
            val draft: Draft = JsonUtils.fromJson(draftStr, object : TypeToken<Draft>() {}.type)
            titleEt.setText(draft.title)
            contentEt.setText(draft.content)
        }
    }

    private fun initView() {
        titleBar.rightTitleView.onClick {
            startActivity(Intent(this, LetterListActivity::class.java))
        }
        clearContentIv.onClick {
            dialog2a(ClearContentDialog(this)).show()
        }
        deliveryRl.onClick {
            val title = titleEt.text.toString().trim()
            val content = contentEt.text.toString().trim()
            // Title is checked before content, so with both blank only the title prompt shows. The
            // values sent are trimmed.
            when {
                title.isEmpty() -> toast("请输入标题")
                content.isEmpty() -> toast("请输入正文")
                else -> presenter.commitLetter(id, columnId, title, content)
            }
        }

        // Each callback sets both views, so exactly one of the hide-keyboard bar and the delivery
        // button is visible.
        SoftKeyBoardListener.setListener(this,
                object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                    override fun keyBoardShow(height: Int) {
                        hideKeyboardLl.visibility = View.VISIBLE
                        deliveryRl.visibility = View.GONE
                    }

                    override fun keyBoardHide(height: Int) {
                        hideKeyboardLl.visibility = View.GONE
                        deliveryRl.visibility = View.VISIBLE
                    }

                })

        closeKeyboardTv.onClick {
            // With no focused view there is no window token to hide the keyboard from, so the tap
            // does nothing.
            if (currentFocus != null) {
                val manager: InputMethodManager = getSystemService(
                        Context.INPUT_METHOD_SERVICE) as InputMethodManager
                manager.hideSoftInputFromWindow(this.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }

        // Tapping the scroll area focuses the content field and opens the keyboard
        scrollView.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_UP -> {
                    // Focus is forced onto the content field before the keyboard is shown, so
                    // typing lands there.
                    contentEt.isFocusable = true
                    contentEt.isFocusableInTouchMode = true
                    contentEt.requestFocus()
                    val manager: InputMethodManager =
                            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    manager.showSoftInput(contentEt, 1)
                }
            }
            // Returning false leaves the touch unconsumed, so the scroll view still scrolls.
            false
        }
    }

    override fun commitLetterResult(result: YxHttpResult<String>) {
        if (result.isSuccess) {
            titleEt.setText("")
            contentEt.setText("")
            // onDestroy later saves a Draft of the now-empty fields, so the next visit restores
            // blank text.
            UserInfoSPCache.setFeedLetterDraft("")
            toast("投递成功")
            startActivity(Intent(this, LetterListActivity::class.java))
        } else {
            toast("投递失败")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initData and initView touch its synthetic views.
        setContentView(R.layout.activity_write_letter)
        presenter = WriteLetterPresenter(this)
        initData()
        initView()
    }

    override fun onDestroy() {
        // Runs on every destroy, even after a successful submit, and overwrites any earlier draft
        // with the trimmed current text.
        super.onDestroy()
        // Keep the unsent letter as a draft
        UserInfoSPCache.setFeedLetterDraft(JsonUtils.toJson(Draft(titleEt.text.toString().trim(),
                contentEt.text.toString().trim())))
    }
}
