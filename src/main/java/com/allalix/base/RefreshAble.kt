package com.allalix.base

/**
 * A screen with pull-to-refresh; its presenter drives it through these calls.
 */
interface RefreshAble {
    var refreshDelegate: RefreshDelegate

    fun showRefresh() {
        refreshDelegate.showLoading()
    }

    fun finishRefresh() {
        refreshDelegate.hideLoading()
    }

    fun enableRefresh(enabled: Boolean) {
        refreshDelegate.enableRefresh(enabled)
    }
}
