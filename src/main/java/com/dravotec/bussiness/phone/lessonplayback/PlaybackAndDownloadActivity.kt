/*
 * Hosts a two-page pager: page 0 is a ReviewPlaybackFragment and page 1 is a fragment obtained
 * through an ARouter route. The title switch button and the pager keep each other in step. Each
 * page change swaps the right-side title control, showing the type-selector checkbox on page 0 and
 * the edit text on page 1. Picking a type in the CheckBoxPop relabels the checkbox and passes the
 * type to the review fragment, found by the tag the adapter captured. Edit toggles go out over
 * RxBus as EditEvent key 1, and incoming key 2 events hide the edit text through noDownloadTag.
 */
package com.dravotec.bussiness.phone.lessonplayback

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.dravotec.bussiness.playback.view.CheckBoxPop
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.allalix.fudao.replay.R
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlaybackTypeDef
import com.allalix.hfs.fudao.datasource.event.EditEvent
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseActivity
import com.allalix.yxdnaui.YxSwitchButton

import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.activity_playback_and_download.*

@Route(path = "/fd_replay/playbackAndDownloadActivity")
class PlaybackAndDownloadActivity : BaseActivity() {

    private lateinit var pagerAdapter: PlaybackAndDownloadAdapter
    // Flipped by each tap on rightTitleTv and sent out by setEditMode; a page change does not
    // reset it.
    private var editMode = false

    // Built lazily by initSelectionPop and null until the first updatePlayType call in onCreate,
    // so rightTitleCb taps before then do nothing.
    private var selectionPop: PopupWindow? = null
    private lateinit var typeArray: List<String>

    // Filled in by the adapter's instantiateItem; while it is null, a type choice reaches no
    // fragment.
    private var reviewFragmentTag: String? = null
    // Holds the last key 2 EditEvent value; when it is true, the edit text stays hidden even on
    // page 1.
    private var noDownloadTag = false

    lateinit var titleSwitchButton: YxSwitchButton

    private var currPlayType = "全部"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_playback_and_download)

        leftTitleView.onClick {
            finish()
        }
        rightTitleTv.onClick {
            editMode = !editMode
            setEditMode(editMode)
        }
        titleSwitchButton = findViewById<YxSwitchButton>(R.id.middleTitleView)
        titleSwitchButton.invalidate()
        // A true flag selects page 0 and a false flag selects page 1; onPageSelected below runs as
        // well, so tapping and swiping end in the same title state.
        titleSwitchButton.setButtonClickListener {
            viewPager.setCurrentItem(if (!it) {
                1
            } else {
                0
            }, true)
            if (it) {
                updateRightTitleVisibility(true)
            } else {
                updateRightTitleVisibility(false)
            }
        }

        pagerAdapter = PlaybackAndDownloadAdapter()
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                titleSwitchButton.setLeftSelected(position == 0)
                when (position) {
                    0 -> {
                        updateRightTitleVisibility(true)
                    }
                    1 -> {
                        updateRightTitleVisibility(false)
                    }
                    else -> {

                    }
                }
            }
        })

        rightTitleCb.setOnClickListener {
            if (selectionPop != null) {
                selectionPop!!.showAsDropDown(titleCl)
            }
        }
        typeArray = PlaybackTypeDef.values()
        updatePlayType(currPlayType)

        // Only key 2 is handled here; key 1 is what setEditMode posts. The subscription is
        // registered in the activity's compositeDisposable().
        RxBus.add(EditEvent::class.java).subscribe {
            if (it.eventKey == 2) {
                noDownloadTag = it.eventValue
                if (it.eventValue) {
                    rightTitleTv.visibility = View.GONE
                } else {
                    rightTitleTv.visibility = View.VISIBLE
                }
            }
        }.addTo(compositeDisposable())
    }

    // The popup must exist before the label is set, and currPlayType is assigned before the
    // selection callback reads it.
    private fun updatePlayType(playType: String) {
        initSelectionPop(typeArray)
        currPlayType = playType
        rightTitleCb.text = playType
    }

    // The null check lets this run only once, so later calls ignore their list and the popup keeps
    // the data set from onCreate.
    private fun initSelectionPop(dataSet: List<String>) {
        if (selectionPop == null) {
            rightTitleCb.visibility = View.VISIBLE
            selectionPop = object : CheckBoxPop<String>(this@PlaybackAndDownloadActivity, dataSet, {
                updatePlayType(it)
                // updatePlayType has already stored the pick in currPlayType; the cast holds
                // because the tag is only taken from a ReviewPlaybackFragment.
                reviewFragmentTag?.let {
                    (supportFragmentManager.findFragmentByTag(it) as ReviewPlaybackFragment)
                            .changeLessonType(currPlayType);
                }
            }) {
                override fun getItemText(item: String): String {
                    return item
                }
            }
            // Keeps the box's checked state in line with the popup by unchecking it on every
            // dismissal.
            selectionPop!!.setOnDismissListener {
                rightTitleCb.isChecked = false
            }
        }
    }

    // Swaps between the two labels and broadcasts EditEvent key 1 with the new flag to RxBus
    // subscribers.
    private fun setEditMode(editMode: Boolean) {
        if (editMode) {
            rightTitleTv.text = "取消"
        } else {
            rightTitleTv.text = "编辑"
        }
        RxBus.post(EditEvent(1, editMode))
    }

    // When show is true, the selector is shown and the edit text is hidden; when it is false, the
    // selector is hidden and the edit text appears unless noDownloadTag is set.
    private fun updateRightTitleVisibility(show: Boolean) {
        if (show) {
            rightTitleCb.visibility = View.VISIBLE
            rightTitleTv.visibility = View.GONE
        } else {
            rightTitleCb.visibility = View.GONE
            if (noDownloadTag) {
                rightTitleTv.visibility = View.GONE
            } else {
                rightTitleTv.visibility = View.VISIBLE
            }
        }
    }

    inner class PlaybackAndDownloadAdapter : FragmentPagerAdapter(supportFragmentManager) {

        /**
         * FragmentPagerAdapter reuses an attached fragment found by its tag instead of calling
         * getItem, as after recreation, so the tag is read here, where new and reused fragments
         * both pass.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = super.instantiateItem(container, position) as Fragment
            if (item is ReviewPlaybackFragment) {
                reviewFragmentTag = item.tag
            }
            return item
        }

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    ReviewPlaybackFragment.newInstance(intArrayOf(2, 1, 3, 4))
                }
                1 -> {
                    ARouter.getInstance().build("/fd_lesson/OfflineLessonFragment").navigation() as Fragment
                }
                else -> {
                    ReviewPlaybackFragment.newInstance(intArrayOf(2, 1, 3, 4))
                }
            }
        }

        override fun getCount(): Int {
            return 2
        }
    }
}
