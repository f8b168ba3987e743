/*
 * A segmented switch built from a horizontal RecyclerView, with one segment per entry of the
 * aasb_array styled attribute, each wrapped in an Item. The inner Adapter draws each segment with
 * a state-list background and a color-state-list label, so the fill and text color follow the
 * Item's isSelected flag. A click calls setSelection, which rewrites every flag, stores
 * currentSelection and rebinds all rows, and then calls buttonClickListener. currentSelection is
 * saved and restored through SavedState and reapplied in onAttachedToWindow. The init block must
 * read the items and colors before initView builds the adapter, because the adapter reads them.
 */
package com.allalix.hfs.fudao.widget

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.os.Parcel
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.afd.widget.R
import com.allalix.hfs.fudao.extensions.resource.colorRes
import com.allalix.hfs.fudao.extensions.resource.drawable.addColorItem
import com.allalix.hfs.fudao.extensions.resource.drawable.addStateItem
import com.allalix.hfs.fudao.extensions.resource.drawable.newColorStateList
import com.allalix.hfs.fudao.extensions.resource.drawable.newGradientDrawable
import com.allalix.hfs.fudao.extensions.resource.drawable.newStateListDrawable
import com.allalix.hfs.fudao.extensions.resource.drawable.setCorners
import com.allalix.hfs.fudao.extensions.resource.drawable.setSolidColor
import com.allalix.hfs.fudao.extensions.resource.drawable.setStroke
import com.allalix.hfs.fudao.extensions.resource.viewDpFloatToPx
import com.allalix.hfs.fudao.extensions.resource.viewDpToPx
import com.allalix.hfs.fudao.extensions.view.inflate2
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.extensions.view.setBg
import com.allalix.hfs.fudao.extensions.view.setTxtColors

import kotlinx.android.synthetic.main.view_afd_array_switch_button.view.*

import org.jetbrains.anko.dip

class AfdArraySwitchButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Index of the selected segment. It is written by setSelection and by onRestoreInstanceState,
     * and it starts at 0 to match the first item being marked selected in init.
     */
    var currentSelection = 0
        private set

    /**
     * Assigned in initView during init, so it is set before any outside call to setSelection can
     * reach it.
     */
    private lateinit var adapter: Adapter

    private var selectedColor = colorRes(R.color.c01)
    private var defaultColor = colorRes(R.color.r01)
    /**
     * No styled attribute overrides this color, so every stroke and border uses r01.
     */
    private var strokeColor = colorRes(R.color.r01)
    /**
     * Called after setSelection with the clicked position. The default does nothing.
     */
    var buttonClickListener: (Int) -> Unit = {}

    private val items = arrayListOf<Item>()

    init {
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.AfdArraySwitchButton, defStyleAttr, 0
        ).apply {
            try {
                // The aasb_array attribute needs at least one entry, because items[0] is marked
                // selected on the next line.
                items.addAll(getTextArray(R.styleable.AfdArraySwitchButton_aasb_array).map {
                    Item(it)
                })
                items[0].isSelected = true

                selectedColor =
                        getColor(R.styleable.AfdArraySwitchButton_aasb_selected_color, selectedColor)
                defaultColor =
                        getColor(R.styleable.AfdArraySwitchButton_aasb_default_color, defaultColor)
            } finally {
                // Runs in finally, so the TypedArray is recycled even if reading an attribute
                // throws.
                recycle()
            }
        }
        // Inflation must come before initView, which uses the inflated recyclerView.
        inflate2(R.layout.view_afd_array_switch_button, true)
        initView()
    }

    /**
     * The index is not range-checked: with 3 items, setSelection(1) gives the flags false, true,
     * false, while setSelection(5) clears all three but still stores 5. notifyDataSetChanged
     * rebinds every row so each background and text color picks up its new flag.
     */
    fun setSelection(value: Int) {
        items.forEachIndexed { index, item ->
            item.isSelected = index == value
        }
        currentSelection = value
        adapter.notifyDataSetChanged()
    }

    override fun onSaveInstanceState(): Parcelable? {
        // If the superclass returns null, nothing is saved and the selection is not kept.
        return super.onSaveInstanceState()?.let {
            SavedState(it).apply { selection = currentSelection }
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        (state as SavedState).also {
            super.onRestoreInstanceState(it.superState)
            // Only the field is restored here; the Item flags are synced later, when
            // onAttachedToWindow calls setSelection.
            currentSelection = it.selection ?: 0
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setSelection(currentSelection)
    }


    private fun initView() {

        // Container background: 15dp corners, a 1dp stroke and the default fill behind the
        // segments.
        setBg(newGradientDrawable {
            setCorners(viewDpToPx(15))
            setStroke(viewDpFloatToPx(1f), strokeColor)
            setSolidColor(defaultColor)
        })

        minimumHeight = context.dip(25)
        minimumWidth = context.dip(200)

        recyclerView.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

            this@AfdArraySwitchButton.adapter = Adapter().apply {
                addData(items)
                bindToRecyclerView(this@AfdArraySwitchButton.recyclerView)
            }

        }
    }

    inner class Adapter : BaseQuickAdapter<Item, Holder>(R.layout.item_array_switch) {

        /**
         * Selected labels use defaultColor and the others use selectedColor, the reverse of the
         * background fills, so the text stands out against its segment.
         */
        val textColor = newColorStateList {
            addColorItem(defaultColor, selected = true)
            addColorItem(selectedColor)
        }

        override fun convert(helper: Holder, item: Item) {
            with(helper.textView) {
                // Captured at bind time and reused by the click handler below.
                val adapterPosition = helper.adapterPosition
                setBg(
                    when (adapterPosition) {
                        0 -> leftBg()
                        data.size - 1 -> rightBg()
                        else -> middleBg()
                    }
                )

                setTxtColors(textColor)
                // This one flag drives both the state-list background and the text color list.
                isSelected = item.isSelected
                text = item.text

                onClick {
                    this@AfdArraySwitchButton.setSelection(adapterPosition)
                    buttonClickListener(adapterPosition)
                }

            }

        }


        /**
         * The selected entry is added before the plain one so that a selected view matches it
         * first. Only the left corners are rounded.
         */
        private fun leftBg(): StateListDrawable {
            return newStateListDrawable {
                addStateItem(selected = true, newDrawable = {
                    newGradientDrawable {
                        setCorners(viewDpToPx(15), rightTop = 0f, rightBottom = 0f)
                        setStroke(viewDpFloatToPx(1f), strokeColor)
                        setSolidColor(selectedColor)
                    }
                })
                addStateItem(newDrawable = {
                    newGradientDrawable {
                        setCorners(viewDpToPx(15), rightTop = 0f, rightBottom = 0f)
                        setStroke(viewDpFloatToPx(1f), strokeColor)
                        setSolidColor(defaultColor)
                    }
                })
            }
        }

        /**
         * Same two states as leftBg but with no corner radius, for inner segments.
         */
        private fun middleBg(): StateListDrawable {
            return newStateListDrawable {
                addStateItem(selected = true, newDrawable = {
                    newGradientDrawable {
                        setStroke(viewDpFloatToPx(1f), strokeColor)
                        setSolidColor(selectedColor)
                    }
                })
                addStateItem(newDrawable = {
                    newGradientDrawable {
                        setStroke(viewDpFloatToPx(1f), strokeColor)
                        setSolidColor(defaultColor)
                    }
                })
            }

        }

        /**
         * Same two states as leftBg, with corners set by setCorners(viewDpToPx(15), 0f, 0f).
         */
        private fun rightBg(): StateListDrawable {
            return newStateListDrawable {
                addStateItem(selected = true, newDrawable = {
                    newGradientDrawable {
                        setStroke(viewDpFloatToPx(1f), strokeColor)
                        setCorners(viewDpToPx(15), 0f, 0f)
                        setSolidColor(selectedColor)
                    }
                })
                addStateItem(newDrawable = {
                    newGradientDrawable {
                        setStroke(viewDpFloatToPx(1f), strokeColor)
                        setCorners(viewDpToPx(15), 0f, 0f)
                        setSolidColor(defaultColor)
                    }
                })
            }

        }
    }

    /**
     * isSelected is mutable and is rewritten for every item by setSelection.
     */
    data class Item(val text: CharSequence, var isSelected: Boolean = false)


    class Holder(view: View) : BaseViewHolder(view) {
        /**
         * The item layout must contain a TextView with id item, or the !! throws.
         */
        val textView: TextView = view.findViewById<TextView>(R.id.item)!!
    }

    class SavedState : BaseSavedState {
        /**
         * Nullable because a parcel value that is not an Int reads as null, which
         * onRestoreInstanceState turns into 0.
         */
        var selection: Int? = null

        constructor(state: Parcelable) : super(state)

        constructor(parcel: Parcel) : super(parcel) {
            // Read right after the superclass fields, in the same order writeToParcel writes them.
            val v = parcel.readValue(javaClass.classLoader)
            selection = v as? Int
        }

        override fun writeToParcel(parcel: Parcel, i: Int) {
            super.writeToParcel(parcel, i)
            parcel.writeValue(selection)
        }

        /**
         * Named CREATOR so the Parcelable machinery can find it when rebuilding a SavedState.
         */
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }

}
