/*
 * Holds the settings that an empty/error page is built from, plus two default views that are
 * created lazily.
 */
package com.allalix.hfs.fudao.widget.emptyError

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.allalix.fudao.page.AfdPage1A
import com.allalix.fudao.page.AfdPage2A

class EmptyErrorPageParams(context: Context) {
    var hint: CharSequence = ""//提示语

    var headImage: Drawable? = null

    var emptyView: View? = null

    var errorView: View? = null

    var retryAction: (() -> Unit)? = null

    /**
     * Reads headImage and hint only when first accessed. Changes made after that do not reach this
     * view.
     */
    val defaultEmptyView by lazy {
        AfdPage1A(context).apply {
            setHeadImage(headImage)
            setContent(hint)
        }
    }

    val defaultErrorView by lazy {
        AfdPage2A(context).apply {
            onButtonClick { retryAction?.invoke() }
        }
    }

}
