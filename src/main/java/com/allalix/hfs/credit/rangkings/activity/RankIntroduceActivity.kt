package com.allalix.hfs.credit.rangkings.activity

import android.os.Bundle
import com.allalix.hfs.base.BaseActivity
import com.allalix.hfs.credit.R

/**
 * How the credit ranking works, opened by the ranking's "说明" button.
 */
class RankIntroduceActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rank_introduce)
    }
}
