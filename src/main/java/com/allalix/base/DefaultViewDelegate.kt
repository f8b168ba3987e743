package com.allalix.base

/**
 * The view that shows a screen's loading, empty, error or content state.
 */
interface DefaultViewDelegate {
    fun showEmpty()

    fun showError()

    fun showContent()

    /** By default the content stays as it is while loading. */
    fun showLoading() {
    }

    fun hideLoading() {
        showContent()
    }
}
