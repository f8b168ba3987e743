/*
 * Controls a screen's refresh indicator; enableRefresh and setRefreshEnabled both only forward to
 * setLoadingEnabled.
 */
package com.allalix.base

/**
 * The pull-to-refresh control of a screen.
 */
interface RefreshDelegate {
    fun showLoading()

    fun hideLoading()

    fun setLoadingEnabled(enabled: Boolean)

    fun enableRefresh(enabled: Boolean) {
        setLoadingEnabled(enabled)
    }

    fun setRefreshEnabled(enabled: Boolean) {
        setLoadingEnabled(enabled)
    }
}
