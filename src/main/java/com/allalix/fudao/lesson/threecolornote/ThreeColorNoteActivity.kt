/*
 * Opens a screen that lists three-color notes. `start` puts the list into the launching Intent,
 * and `onCreate` reads it back and passes it to a `ThreeColorNoteFragment` placed in the container
 * view.
 */
package com.allalix.fudao.lesson.threecolornote

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.allalix.base.YxBaseActivity
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ThreeColorNote
import com.allalix.hfs.fudao.extensions.fragment.addFragment

class ThreeColorNoteActivity : YxBaseActivity() {
    companion object {
        private val EXTRA_NOTE_LIST = "noteList"
        /**
         * The list is stored under `EXTRA_NOTE_LIST`, and `onCreate` reads it back with that same
         * key.
         */
        fun start(notesList: ArrayList<ThreeColorNote>, context: Context) {
            val intent = Intent(context, ThreeColorNoteActivity::class.java)
            intent.putExtra(EXTRA_NOTE_LIST, notesList)
            context.startActivity(intent)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_three_color_note)
        // A missing extra gives an empty list rather than null. The fragment is added only on a
        // first start, since after recreation the framework restores the fragment already there
        // and adding it again would stack a duplicate.
        val notesList = intent.getParcelableArrayListExtra<ThreeColorNote>(EXTRA_NOTE_LIST) ?: arrayListOf()
        if (savedInstanceState == null) {
            addFragment(ThreeColorNoteFragment.newInstance(notesList), R.id.container, "ThreeColorNoteFragment")
        }
    }
}
