/*
 * Keeps an ordered list of CheckItem pop-up checks for one activity, created lazily with a
 * CheckVersionItem first, and runs them through runChecks. Review accounts skip adding, inserting
 * and running.
 */
package com.allalix.hfs.ad

import com.allalix.hfs.base.BaseActivity
import com.allalix.hfs.check.CheckItem
import com.allalix.hfs.check.runChecks
import com.allalix.hfs.preference.UserInfoSPCache
import kotlin.math.min

/**
 * SyPopManager
 */
class SyPopManager(private var activity: BaseActivity?) {

    private var checkItems: ArrayList<CheckItem>? = null

    private fun getOrCreateCheckItems(): ArrayList<CheckItem> {
        if (checkItems == null) {
            val items = ArrayList<CheckItem>()
            val checkVersionItem = CheckVersionItem(activity)
            items.add(checkVersionItem)
            checkItems = items
        }

        return checkItems!!
    }

    fun addItems(items: List<CheckItem>) {
        if(UserInfoSPCache.isReviewAccount()){
            return
        }
        if (activity != null) {
            getOrCreateCheckItems().addAll(items)
            check()
        }
    }

    fun check() {
        if (activity != null) {
            if(UserInfoSPCache.isReviewAccount()){
                return
            }
            runChecks(getOrCreateCheckItems()) {}
        }

    }

    /**
     * The index is clamped to the list size, so 10 on a three-item list appends at 3; unlike
     * addItems it neither needs an activity nor runs the checks.
     */
    fun insertItem(index: Int, checkItem: CheckItem) {
        if(UserInfoSPCache.isReviewAccount()){
            return
        }
        val items = getOrCreateCheckItems()
        val i = min(index, items.size)
        items.add(i, checkItem)
    }

    fun cancelAll() {
        checkItems?.let {
            for (checkItem in it) {
                checkItem.cancel()
            }
        }
    }

}
