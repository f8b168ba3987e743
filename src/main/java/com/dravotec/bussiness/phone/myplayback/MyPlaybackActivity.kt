/*
 * Shows the user's playback list filtered by type, chosen from a drop-down opened from the title
 * bar. switchType is the single entry point: it builds the popup once, records the type, sets the
 * title and swaps in a PlaybackListFragment for that type's codes. onCreate needs typeArray filled
 * before the first switchType, because initTypePop reads it. The popup is dismissed on pause, and
 * its dismiss listener clears the title toggle's selected state.
 */
package com.dravotec.bussiness.phone.myplayback

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.widget.PopupWindow
import com.dravotec.bussiness.playback.view.CheckBoxPop
import com.alibaba.android.arouter.facade.annotation.Route
import com.allalix.fudao.replay.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TeacherPlaybackTypeDef
import com.allalix.hfs.fudao.extensions.fragment.replaceFragment
import com.allalix.hfs.fudao.extensions.view.dismissIfNeed
import com.allalix.hfs.fudao.mvp.BaseActivity
import kotlinx.android.synthetic.main.activity_my_playback.*

@Route(path = "/fd_replay/myPlaybackActivity")
class MyPlaybackActivity : BaseActivity() {
    private lateinit var typeArray: List<String>
    // This initial value matches no named case in createTypeFragment, so the first list uses the
    // else branch with codes 2, 1 and 3.
    private var currentType: String = "全部"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_playback)
        afdTitleBar.titleView.text = "我的回放"
        afdTitleBar.rightTitleView.setOnClickListener {
            // Selecting the view switches the toggle drawable set below; the popup's dismiss
            // listener resets it.
            it.isSelected = true
            selectionPop?.showAsDropDown(afdTitleBar)
        }
        afdTitleBar.setRightTitleDrawableRight(R.drawable.selector_playback_type_toggle)
        typeArray = TeacherPlaybackTypeDef.values()
        // Drop restored fragments; the fragment for the current type is added below
        supportFragmentManager.fragments.forEach { supportFragmentManager.beginTransaction().remove(it).commitNow() }
        switchType(currentType)
    }

    // Stays null until the first switchType, hence the safe call in the click handler.
    private var selectionPop: PopupWindow? = null

    override fun onPause() {
        super.onPause()
        selectionPop?.dismissIfNeed()

    }

    private fun initTypePop(types: List<String>) {
        // Built only once, so later calls keep the type list from the first call and do not stack
        // listeners.
        if (selectionPop == null) {
            // The right title view is made visible only once there is a popup for it to open.
            afdTitleBar.rightTitleView.visibility = View.VISIBLE
            selectionPop = object : CheckBoxPop<String>(this, types, onSelect = {
                switchType(it)
            }) {

                override fun getItemText(item: String): String {
                    return item
                }
            }.apply {
                setOnDismissListener {
                    afdTitleBar.rightTitleView.isSelected = false
                }
            }
        }
    }


    private fun doNothing() {}
    private fun switchType(type: String) {
        initTypePop(typeArray)
        currentType = type
        afdTitleBar.titleView.text = type
        val fragment = createTypeFragment()
        // The type string doubles as the fragment tag, so each type's fragment is tagged by its
        // display name.
        replaceFragment(fragment, R.id.fragmentContainer, currentType)
    }

    private fun createTypeFragment(): Fragment {
        // Each named type maps to one code; for example, the third named case yields [3]. Any
        // other string yields all three codes.
        return when (currentType) {
            "正式" -> {
                PlaybackListFragment.newInstance(intArrayOf(2))
            }
            "试听" -> {
                PlaybackListFragment.newInstance(intArrayOf(1))
            }
            "答疑" -> {
                PlaybackListFragment.newInstance(intArrayOf(3))
            }
            else -> {
                PlaybackListFragment.newInstance(intArrayOf(2, 1, 3))
            }
        }
    }
}
