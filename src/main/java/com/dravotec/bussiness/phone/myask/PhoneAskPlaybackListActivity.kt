/*
 * Shows one playback list whose title and type codes come from the launching intent. createIntent
 * builds that intent, and onCreate reads the same extra keys back. A PlaybackListFragment is added
 * only when none was restored into the container.
 */
package com.dravotec.bussiness.phone.myask

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dravotec.bussiness.phone.myplayback.PlaybackListFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.allalix.fudao.replay.R
import com.allalix.hfs.fudao.extensions.fragment.addFragment
import com.allalix.hfs.fudao.mvp.BaseActivity
import kotlinx.android.synthetic.main.activity_single_fragment_with_title_bar.*

@Route(path = "/fd_replay/playbackActivity")
class PhoneAskPlaybackListActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_fragment_with_title_bar)
        // The title is read back as a Serializable and cast, so a missing or non-String extra
        // falls back to the default title.
        val title = (intent.getSerializableExtra("playbackTitle") as? String) ?: "无标题"
        val types = intent.getIntegerArrayListExtra("playbackType")
        afdTitleBar.titleView.text = title
        val fragmentTag = R.id.fragmentContainer
        // After recreation the framework restores the earlier fragment into the container, so it
        // is looked up here to avoid stacking a second copy on top of it.
        val fragment: PlaybackListFragment? = if (savedInstanceState != null) {
            supportFragmentManager.findFragmentById(fragmentTag) as PlaybackListFragment?
        } else {
            null
        }
        if (fragment == null) {
            val newFragment = PlaybackListFragment.newInstance(types.toIntArray(), false)
            addFragment(newFragment, fragmentTag)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        println("onDestroy")
    }

    companion object {
        fun createIntent(context: Context, title: String,isHuixue:Boolean, vararg types: Int): Intent {
            return Intent(context, PhoneAskPlaybackListActivity::class.java).apply {
                // Mapping the vararg IntArray gives a List<Int>, which can be wrapped in the
                // ArrayList<Int> that putIntegerArrayListExtra needs; for example, types 1, 3
                // become [1, 3] under "playbackType".
                val intentTypes = types.map { i -> i }
                putIntegerArrayListExtra("playbackType", ArrayList(intentTypes))
                putExtra("playbackTitle", title)
                putExtra("isHuixue", isHuixue)
            }
        }
    }

}
