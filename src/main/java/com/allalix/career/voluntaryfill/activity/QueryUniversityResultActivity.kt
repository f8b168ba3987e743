/*
 * Reads the query from the launch extras and sends one request: by score when the query type
 * equals TYPE_QUERY_BY_SCORE, otherwise by rank. Both requests are built from the same five values
 * in the same order. The presenter answers through queryUniversitySuccess or queryUniversityFail,
 * which fill the single-column list or show the empty text.
 */
package com.allalix.career.voluntaryfill.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.career.R
import com.allalix.career.voluntaryfill.contract.QueryUniversityResultView
import com.allalix.career.voluntaryfill.presenter.QueryUniversityResultPresenter
import com.allalix.hfs.base.BaseActivity
import com.allalix.yxrequest.career.voluntaryfilling.entity.Option
import com.allalix.yxrequest.career.voluntaryfilling.entity.QueryUniversityResult
import com.allalix.yxrequest.career.voluntaryfilling.entity.Subjects
import com.allalix.yxrequest.career.voluntaryfilling.request.QueryUniversityByRankReq
import com.allalix.yxrequest.career.voluntaryfilling.request.QueryUniversityByScoreReq
import kotlinx.android.synthetic.main.activity_query_university_result.*

/**
 * The universities a query by rank or score finds (the query comes from
 * QueryUniversityByRankOrScoreActivity): one row each, or the empty page when nothing matched.
 */
class QueryUniversityResultActivity : BaseActivity(), QueryUniversityResultView {

    // Inline adapter: one row per university, with its name and its lowest score and rank.
    private val adapter = object : BaseQuickAdapter<QueryUniversityResult.University, BaseViewHolder>(R.layout.item_query_university_result) {
        override fun convert(helper: BaseViewHolder, item: QueryUniversityResult.University) {
            helper.setText(R.id.nameTv, item.name)
            // With minScore 600 and minRank 1200 this shows "最低分 600  最低位次 1200".
            helper.setText(R.id.infoTv, "最低分 ${item.minScore}  最低位次 ${item.minRank}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_query_university_result)
        resultRv.layoutManager = LinearLayoutManager(this)
        resultRv.adapter = adapter
        // These extra keys must match the ones the sending screen puts in.
        val year = intent.getStringExtra("key_year")
        // Only the category's name is sent; a missing category gives null.
        val category = (intent.getSerializableExtra("key_category") as Option?)?.name
        // Subjects are sent only when the new-gaokao flag is true; otherwise null is sent even if
        // a subjects extra exists.
        val subjects = if (intent.getBooleanExtra("key_is_new_gaokao", false))
            (intent.getSerializableExtra("key_subjects") as Subjects?)?.zh else null
        val range = intent.getStringExtra("key_range")
        val query = intent.getStringExtra("key_query_content")
        val presenter = QueryUniversityResultPresenter(this)
        // Any other type, including a missing extra (read as 0), queries by rank.
        if (intent.getIntExtra(QueryUniversityByRankOrScoreActivity.KEY_QUERY_TYPE, 0)
                == QueryUniversityByRankOrScoreActivity.TYPE_QUERY_BY_SCORE) {
            presenter.queryByScore(QueryUniversityByScoreReq(year, category, subjects, range, query))
        } else {
            presenter.queryByRank(QueryUniversityByRankReq(year, category, subjects, range, query))
        }
    }

    override fun queryUniversitySuccess(list: List<QueryUniversityResult.University>?) {
        // A null list becomes an empty one, so rows from before are cleared.
        adapter.setNewData(list ?: listOf())
        // The empty text shows for both a null list and an empty one.
        emptyTv.visibility = if (list.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    override fun queryUniversityFail() {
        toast("查询失败，请重试")
        // After a failure the old rows stay, but the empty text is shown over them.
        emptyTv.visibility = View.VISIBLE
    }
}
