/*
 * WebView subclass that forwards each scroll change to one optional listener after the default
 * handling. It also memoises findViewById results in a lazily created map until clearCachedViews
 * empties it.
 */
package com.allalix.fudao.web

import android.content.Context
import android.view.View
import android.webkit.WebView

/**
 * Describe:fd扩展点
 * 1、滑动事件监听
 * 2、findCachedViewById
 *
 */
class FdWebView(context: Context) : WebView(context) {

    interface ScrollListener {
        fun onScroll(l: Int, t: Int, oldl: Int, oldt: Int)
    }

    /**
     * Only one listener is held, and setting another replaces it.
     */
    private var scrollListener: ScrollListener? = null
    fun setScrollListener(scrollListener: ScrollListener) {
        this.scrollListener = scrollListener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollListener?.onScroll(l, t, oldl, oldt)
    }


    /**
     * view 缓存
     */
    private var cachedViews: HashMap<Int, View?>? = null

    /**
     * 从缓存中通过 id 获取 view 对象,如果不存在，则通过findViewById获取并缓存
     *@param id: view id
     */
    fun findCachedViewById(id: Int): View? {
        if (cachedViews == null) {
            cachedViews = HashMap<Int, View?>()
        }
        var view = cachedViews!![id]
        // A null result is stored too, so a missing id is looked up again on every call.
        if (view == null) {
            view = findViewById(id)
            cachedViews!![id] = view
        }
        return view
    }

    /**
     * 清除 view 缓存
     */
    fun clearCachedViews() {
        cachedViews?.clear()
    }

}
