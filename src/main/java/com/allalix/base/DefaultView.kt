package com.allalix.base

interface DefaultView {
    fun getDelegate(): DefaultViewDelegate
    fun showLoading() {
        getDelegate().showLoading()
    }

    fun hideLoading() {
        getDelegate().hideLoading()
    }

    /**
     * Has no default body, unlike the other states, so each implementor must supply it.
     */
    fun showEmptyView()

    fun showError() {
        getDelegate().showError()
    }
}
