/*
 * Hosts a LessonVideoListFragment in R.id.container and copies the five lesson extras from the
 * launching intent into the fragment's arguments under the fragment's own keys. When the activity
 * is recreated with saved state, it adds nothing, because the fragment manager restores the
 * fragment that was added before.
 */
package com.allalix.fudao

import android.os.Bundle
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.extensions.fragment.addFragment
import com.allalix.hfs.fudao.mvp.BaseActivity

class LessonVideoListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lesson_video)
        if (savedInstanceState != null) return
        addFragment(
                fragment = LessonVideoListFragment().apply {
                    arguments = Bundle().apply {
                        putStringArrayList(LessonVideoListFragment.LESSON_VIDEO_LIST_IDS, intent.getStringArrayListExtra(LessonVideoListFragment.LESSON_VIDEO_LIST_IDS))
                        putParcelableArrayList(LessonVideoListFragment.LESSON_VIDEO_LIST_VIDEOS, intent.getParcelableArrayListExtra(LessonVideoListFragment.LESSON_VIDEO_LIST_VIDEOS))
                        // A missing subject extra becomes 1, the same default the fragment applies
                        // when it reads the argument.
                        putInt(LessonVideoListFragment.LESSON_VIDEO_LIST_SUBJECT, intent.getIntExtra(LessonVideoListFragment.LESSON_VIDEO_LIST_SUBJECT, 1))
                        putString(LessonVideoListFragment.LESSON_VIDEO_LIST_TITLE, intent.getStringExtra(LessonVideoListFragment.LESSON_VIDEO_LIST_TITLE))
                        putString(LessonVideoListFragment.LESSON_VIDEO_PAGE_TITLE, intent.getStringExtra(LessonVideoListFragment.LESSON_VIDEO_PAGE_TITLE))
                    }
                },
                containerId = R.id.container,
                tag = "LessonVideoListFragment")
    }

}
