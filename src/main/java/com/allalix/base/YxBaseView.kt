package com.allalix.base

/**
 * A screen of the MVP pairs: the common view abilities (toast, progress, disposables, ui
 * scheduler) and its presenter.
 */
interface YxBaseView<P> : CommonView {
    var presenter: P
}
