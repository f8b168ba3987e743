/*
 * Shows one of three states (an empty page, an error page, or the real content) and keeps them
 * mutually exclusive. The empty and error views are built once, from XML attributes or a
 * ready-made EmptyErrorPageParams, and added as full-size hidden children. showEmpty, showError
 * and showContent then only flip visibilities, on this view and on the optional replaceView.
 */
package com.allalix.hfs.fudao.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.allalix.afd.widget.R
import com.allalix.base.DefaultViewDelegate
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.widget.emptyError.EmptyErrorPageParams

class SimpleDefaultView : FrameLayout, DefaultViewDelegate {

    companion object {
        /**
         * Default passed to getResourceId; when an attribute is unset it comes back unchanged and
         * the related inflation is skipped.
         */
        private const val NO_RES_ID = -1
    }

    private var params: EmptyErrorPageParams
    /**
     * The content view this widget stands in for: it is made INVISIBLE while empty or error is
     * shown and VISIBLE again by showContent; when null, only this container toggles.
     */
    var replaceView: View? = null
    /**
     * Records which state view was made visible last, so that switching states hides only the view
     * that was actually shown.
     */
    private var errorShown = false
    /**
     * Gates all touch dispatch below; cleared by setCanRetry(false) and set again by
     * setOnRetryListener.
     */
    private var canRetry = true

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        params = EmptyErrorPageParams(context)
        // The typed array must be released, so recycle sits in finally and runs even if reading or
        // inflating throws.
        val styles = context.theme.obtainStyledAttributes(attrs, R.styleable.SimpleDefaultView, defStyleAttr, 0)
        try {
            if (styles.hasValue(R.styleable.SimpleDefaultView_emptyHint)) {
                params.hint = styles.getString(R.styleable.SimpleDefaultView_emptyHint)?: ""
            }
            if (styles.hasValue(R.styleable.SimpleDefaultView_emptyImage)) {
                params.headImage = styles.getDrawable(R.styleable.SimpleDefaultView_emptyImage)
            }

            val emptyLayout = styles.getResourceId(R.styleable.SimpleDefaultView_emptyLayout, NO_RES_ID)

            if (emptyLayout != NO_RES_ID) {
                // Inflated with attachToRoot false so the layout gets this parent's layout params
                // without being added yet; initStateViews adds it.
                params.emptyView = LayoutInflater.from(context)
                        .inflate(emptyLayout, this, false)
            }

            val errorLayoutId = styles.getResourceId(R.styleable.SimpleDefaultView_errorLayout, NO_RES_ID)

            if (errorLayoutId != NO_RES_ID) {
                params.errorView = LayoutInflater.from(context)
                        .inflate(errorLayoutId, this, false)

                val retryBtnId = styles.getResourceId(R.styleable.SimpleDefaultView_errorRetryBtnId, NO_RES_ID)

                if (retryBtnId != NO_RES_ID) {
                    // The click reads params.retryAction when it fires, so a listener given later
                    // through setOnRetryListener is still used.
                    params.errorView?.findViewById<View>(retryBtnId)?.onClick {
                        params.retryAction?.invoke()
                    }
                }
            }
        } finally {
            styles.recycle()
        }
        // Must run after params are filled in, since it picks custom views over defaults.
        initStateViews()
    }

    constructor(context: Context, params: EmptyErrorPageParams) : super(context) {
        this.params = params
        initStateViews()
    }

    fun getEmptyView(): View {
        // A custom view from attributes or params wins; otherwise the default empty view is used.
        return params.emptyView?: params.defaultEmptyView as View
    }

    fun getErrorView(): View {
        return params.errorView?: params.defaultErrorView as View
    }

    private fun initStateViews() {
        val emptyView = getEmptyView()
        emptyView.visibility = View.GONE
        // -1, -1 means MATCH_PARENT for both width and height. Both state views start GONE, and so
        // does the container until a show call.
        addView(emptyView, -1, -1)

        val errorView = getErrorView()
        errorView.visibility = View.GONE
        addView(errorView, -1, -1)

        visibility = View.GONE
    }

    fun setCanRetry(canRetry: Boolean) {
        this.canRetry = canRetry
    }

    fun setOnRetryListener(retry: () -> Unit) {
        canRetry = true
        params.retryAction = retry
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // With retry disabled this returns false, so no child, retry button included, receives the
        // event.
        return if (canRetry) {
            super.dispatchTouchEvent(ev)
        } else false
    }

    override fun showEmpty() {
        // Posted so the change runs on the view's UI thread in call order. For example, showError
        // followed by showEmpty ends with the error view INVISIBLE and the empty view VISIBLE.
        post {
            if (errorShown) {
                getErrorView().visibility = View.INVISIBLE
            }
            errorShown = false
            replaceView?.visibility = View.INVISIBLE
            getEmptyView().visibility = View.VISIBLE
            visibility = View.VISIBLE
        }
    }

    override fun showError() {
        post {
            if (!errorShown) {
                getEmptyView().visibility = View.INVISIBLE
            }
            errorShown = true
            replaceView?.visibility = View.INVISIBLE
            getErrorView().visibility = View.VISIBLE
            visibility = View.VISIBLE
        }
    }

    override fun showContent() {
        post {
            // Hides only the container; the child visibilities stay as they were until the next
            // showEmpty or showError.
            visibility = View.GONE
            replaceView?.visibility = View.VISIBLE
        }
    }
}
