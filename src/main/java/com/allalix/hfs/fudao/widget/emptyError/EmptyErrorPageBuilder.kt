/*
 * Collects settings for an empty/error page through chained setters and passes them to
 * SimpleDefaultView in build. Every setter writes into one shared EmptyErrorPageParams object and
 * returns the builder, so the calls can be chained in any order before build.
 */
package com.allalix.hfs.fudao.widget.emptyError

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.view.View
import com.allalix.hfs.fudao.widget.SimpleDefaultView

class EmptyErrorPageBuilder(private val ctx: Context) {

    /**
     * Created on first use, so calling build without any setter still gets params with their
     * default values. Every view built from this builder shares this one object.
     */
    private val p by lazy { EmptyErrorPageParams(ctx) }

    /**
     * 设置空页面提示语
     */
    fun emptyHint(emptyHint: CharSequence): EmptyErrorPageBuilder {
        p.hint = emptyHint
        return this
    }

    /**
     * 设置空页面提示语
     */
    fun emptyHintId(@StringRes emptyHintId: Int): EmptyErrorPageBuilder {
        // Writes the same field as emptyHint, so whichever of the two is called last wins.
        p.hint = ctx.getString(emptyHintId)
        return this
    }

    /**
     * 设置空页面图片
     */
    fun emptyImage(emptyImageDrawable: Drawable): EmptyErrorPageBuilder {
        p.headImage = emptyImageDrawable
        return this
    }

    /**
     * 设置空页面图片
     */
    fun emptyImageId(@DrawableRes id: Int): EmptyErrorPageBuilder {
        // The nullable headImage field accepts a null result from ContextCompat.getDrawable.
        p.headImage = ContextCompat.getDrawable(ctx, id)
        return this
    }

    /**
     * 设置空页面视图
     */
    fun emptyView(emptyView: View): EmptyErrorPageBuilder {
        p.emptyView = emptyView
        return this
    }

    /**
     * 设置错误页面视图
     */
    fun errorView(errorView: View): EmptyErrorPageBuilder {
        p.errorView = errorView
        return this
    }

    /**
     * 设置重新加载方法
     */
    fun retryAction(retryAction: () -> Unit): EmptyErrorPageBuilder {
        p.retryAction = retryAction
        return this
    }

    fun build(): SimpleDefaultView {
        return SimpleDefaultView(ctx, p)
    }

}
