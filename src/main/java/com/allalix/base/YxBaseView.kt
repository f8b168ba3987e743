package com.allalix.base

/**
 * A screen of the MVP pairs: the common view abilities (toast, progress, disposables, ui
 * scheduler); BaseView adds its presenter.
 */
interface YxBaseView : CommonView
