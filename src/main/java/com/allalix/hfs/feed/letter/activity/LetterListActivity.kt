/*
 * Lists the user's letters and deletes one on a long press once the dialog is confirmed. onCreate
 * wires the list and asks the presenter for page 0; the presenter answers through
 * getFeedLettersResult and deleteLetterResult, which refill or trim the adapter and then show or
 * hide the empty label.
 */
package com.allalix.hfs.feed.letter.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.allalix.hfs.R
import com.allalix.hfs.base.BaseActivity
import com.allalix.hfs.feed.letter.contract.LetterListView
import com.allalix.hfs.feed.letter.presenter.LetterListPresenter
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.yxdnaui.dialog2a
import com.allalix.yxrequest.feed.entity.LetterItem
import com.allalix.yxrequest.feed.entity.Letters
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlinx.android.synthetic.main.activity_letter_list.*

/**
 * The letters the user has sent (WriteLetterActivity opens it from its title bar and after a
 * letter is delivered): the first page of the letter list; a long press deletes a letter once
 * confirmed.
 */
class LetterListActivity : BaseActivity(), LetterListView {

    // The presenter gets this screen as its view, so its results come back through the
    // LetterListView methods below.
    private val presenter = LetterListPresenter(this)

    private val adapter = object : BaseQuickAdapter<LetterItem, BaseViewHolder>(R.layout.item_letter) {
        override fun convert(helper: BaseViewHolder, item: LetterItem) {
            helper.setText(R.id.letterTitleTv, item.title ?: "")
            helper.setText(R.id.letterContentTv, item.content ?: "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_letter_list)
        titleBar.leftIconView.setOnClickListener { finish() }
        letterRv.layoutManager = LinearLayoutManager(this)
        letterRv.adapter = adapter
        // The item is read when the press happens, so confirming deletes that letter. Returning
        // true marks the long press as handled.
        adapter.setOnItemLongClickListener { _, _, position ->
            val item = adapter.getItem(position)
            dialog2a {
                setContent("确定要删除这封信吗？")
                setPositiveButton("删除") { presenter.deleteLetter(item) }
                setNegativeButton("取消")
            }.show()
            true
        }
        presenter.loadLetters(0)
    }

    override fun getFeedLettersResult(result: YxHttpResult<Letters>) {
        if (result.isSuccess) {
            // A null data or list gives an empty list. The copy is a mutable ArrayList because
            // deleteLetterResult removes from adapter.data.
            adapter.setNewData(ArrayList(result.data?.list ?: emptyList()))
            showEmpty()
        } else {
            toast(result.msg ?: "加载失败")
        }
    }

    override fun deleteLetterResult(result: YxHttpResult<String>, letterItem: LetterItem?) {
        if (result.isSuccess) {
            // The item is removed by equality. A null item, or one no longer in the list, leaves
            // the rows as they are.
            adapter.data.remove(letterItem)
            adapter.notifyDataSetChanged()
            showEmpty()
        } else {
            toast("删除失败")
        }
    }

    // Runs after every load and delete, so the label follows the adapter's current rows.
    private fun showEmpty() {
        emptyTv.visibility = if (adapter.data.isEmpty()) View.VISIBLE else View.GONE
    }
}
