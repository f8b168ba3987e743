package com.allalix.base

/**
 * A YxBaseView with its presenter.
 */
interface BaseView<P> : YxBaseView {
    var presenter: P
}
