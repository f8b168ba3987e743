package com.allalix.hfs.fudao.mvp

import android.support.v4.widget.SwipeRefreshLayout
import com.allalix.base.RefreshDelegate

/**
 * Lets a screen's pull-to-refresh layout show and hide the refresh state of a list presenter.
 */
class RefreshWrapper(private val refreshLayout: SwipeRefreshLayout) : RefreshDelegate {

    override fun showLoading() {
        refreshLayout.isRefreshing = true
    }

    override fun hideLoading() {
        refreshLayout.isRefreshing = false
    }

    override fun setLoadingEnabled(enabled: Boolean) {
        refreshLayout.isEnabled = enabled
    }
}
