/*
 * Pairs a presenter that changes a resource's favorite state with a view that redraws the mark
 * button.
 */
package com.allalix.fudao.resource.preview

import com.allalix.base.BasePresenter
import com.allalix.base.BaseView

interface ResourcePreviewContract {
    interface Presenter : BasePresenter<View> {
        fun setFavorite(id: String, isFavorite: Boolean)
    }

    interface View : BaseView<Presenter> {
        fun showMarkBtn(isMark: Boolean)
    }
}
