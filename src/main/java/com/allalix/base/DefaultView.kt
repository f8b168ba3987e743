package com.allalix.base

interface DefaultView {
    val defaultViewDelegate: DefaultViewDelegate
    fun showLoading() {
        defaultViewDelegate.showLoading()
    }

    fun hideLoading() {
        defaultViewDelegate.hideLoading()
    }

    /**
     * Has no default body, unlike the other states, so each implementor must supply it.
     */
    fun showEmptyView()

    fun showFailView() {
        defaultViewDelegate.showError()
    }
}
