/*
 * Hosts the history lesson screen by setting its layout and placing a HistoryLessonFragment into
 * the container view.
 */
package com.allalix.fudao.historylesson

import android.os.Bundle
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.extensions.fragment.addFragment
import com.allalix.hfs.fudao.mvp.BaseActivity

class HistoryLessonsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_lessons)
        // On recreation the system restores the existing fragment, so adding it again would stack
        // a duplicate.
        if (savedInstanceState == null) {
            addFragment(HistoryLessonFragment(), R.id.container, "HistoryFragment")
        }
    }
}
