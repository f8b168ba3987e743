/*
 * Extension helpers for Android views: a background property, click wiring, bulk visibility
 * changes, one-shot global-layout callbacks, and builders for layout params. Each layout callback
 * registers a listener on the view tree observer. The listener removes itself only after block
 * returns normally. Each params builder creates fresh params, runs the caller's init on them and
 * assigns them, which discards the view's earlier params.
 */
@file:JvmName("ViewExtKt")

package com.allalix.hfs.fudao.extensions.view

import android.graphics.drawable.Drawable
import android.os.Build
import android.support.constraint.ConstraintLayout
import android.support.v4.view.ViewCompat
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout

const val WRAP_CONTENT = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
const val MATCH_PARENT = android.view.ViewGroup.LayoutParams.MATCH_PARENT

var View.bg: Drawable?
    get() = background
    set(value) = ViewCompat.setBackground(this, value)

/**
 * Write-only: reading bgColor throws IllegalStateException, and assigning it sets a solid
 * background color.
 */
var View.bgColor: Int
    get() = throw IllegalStateException("No Getter")
    set(value) = setBackgroundColor(value)

infix fun View.onClick(listener: (View) -> Unit) = setOnClickListener { listener(it) }
fun ((View) -> Unit).applyTo(vararg views: View) {
    val listener = this
    for (view in views) view.setOnClickListener { listener(it) }
}
/**
 * Ids are resolved under this view when this is called, so views added later get no listener.
 */
fun View.onClickOf(ids: IntArray, subscribe: (View) -> Unit) = ids.forEach {
    findViewById<View>(it).onClick(subscribe)
}
/**
 * Passes only the clicked view's id, so one lambda can switch on the id.
 */
fun ((Int) -> Unit).applyTo2(vararg views: View) {
    val listener = this
    for (view in views) view.onClick { listener(it.id) }
}

fun show(vararg views: View) {
    for (view in views) view.visibility = View.VISIBLE
}
/**
 * INVISIBLE keeps the view's space in the layout, while gone() frees it.
 */
fun hide(vararg views: View) {
    for (view in views) view.visibility = View.INVISIBLE
}
fun gone(vararg views: View) {
    for (view in views) view.visibility = View.GONE
}

// Runs block on the next global layout, then unregisters itself.
fun View.onGlobalLayout(block: ()->Unit) {
    val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // If block throws, the removal below is skipped and the listener stays registered for
            // later layout passes.
            block()
            // Removal names the method by SDK level: from JELLY_BEAN on it uses
            // removeOnGlobalLayoutListener, and older SDKs use removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            else viewTreeObserver.removeGlobalOnLayoutListener(this)
        }
    }
    viewTreeObserver.addOnGlobalLayoutListener(listener)
}

//region convenient method to deal with layout param

// Like onGlobalLayout, but skips layout passes where the view is still measured as 0x0.
fun View.onGlobalLayoutAndHasSize(block: () -> Unit) = this.run {
    val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Skips only when both sides are 0, so a 0x40 view runs block. Until then the listener
            // stays registered and is checked on every layout pass.
            if (measuredWidth == 0 && measuredHeight == 0) return
            block()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            else viewTreeObserver.removeGlobalOnLayoutListener(this)
        }
    }
    viewTreeObserver.addOnGlobalLayoutListener(listener)
}

inline fun View.updateLayoutParams(block: ViewGroup.LayoutParams.() -> Unit) {
    layoutParams?.run(block)
    // Reassigning the same params object makes the view request layout, so the in-place edits take
    // effect.
    layoutParams = layoutParams
}

fun View.linearParams(width: Int = WRAP_CONTENT,
                      height: Int = WRAP_CONTENT,
                      init: LinearLayout.LayoutParams.() -> Unit = {}) {
    val newP = LinearLayout.LayoutParams(width, height)
    newP.init()
    this.layoutParams = newP
}

/**
 * Height defaults to MATCH_PARENT here, unlike linearParams.
 */
fun View.relativeParams(width: Int = WRAP_CONTENT,
                        height: Int = MATCH_PARENT,
                        init: RelativeLayout.LayoutParams.() -> Unit = {}) {
    val newP = RelativeLayout.LayoutParams(width, height)
    newP.init()
    this.layoutParams = newP
}

/**
 * A size of 0 in ConstraintLayout means match constraints, and the default init pins all four
 * edges to the parent so the view fills it. Any init passed by the caller replaces those
 * constraints entirely.
 */
fun View.constraintParams(width: Int = 0,
                          height: Int = 0,
                          init: ConstraintLayout.LayoutParams.() -> Unit = {
                              topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                              leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                              rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                              bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                          }
) {
    val newP = ConstraintLayout.LayoutParams(width, height)
    newP.init()
    this.layoutParams = newP
}

//endregion convenient method to deal with layout param

// The form some screens call: runs block once, on the next global layout.
fun View.onGlobalLayout2(block: () -> Unit) = onGlobalLayout(block)
