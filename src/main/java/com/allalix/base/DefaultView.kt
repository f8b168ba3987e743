/*
 * Gives a screen default loading, empty, error and content states by forwarding each call to its
 * delegate.
 */
package com.allalix.base

interface DefaultView {
    val defaultViewDelegate: DefaultViewDelegate
    fun showLoading() {
        defaultViewDelegate.showLoading()
    }

    fun hideLoading() {
        defaultViewDelegate.hideLoading()
    }

    fun showEmptyView() {
        defaultViewDelegate.showEmpty()
    }

    /**
     * Hiding the default states means showing the content.
     */
    fun hideDefaultView() {
        defaultViewDelegate.showContent()
    }

    fun showFailView() {
        defaultViewDelegate.showError()
    }
}
