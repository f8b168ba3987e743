/*
 * A three-slot title bar built on RelativeLayout: it inflates a layout holding left, middle and
 * right slot containers plus a divider, reads styled attributes into fields, then fills each slot
 * with a generated TextView or ImageView according to that slot's view type. The inflate must come
 * before refreshViews, because refreshViews and every setter reach the slot containers and the
 * generated children through view ids. Children whose id is one of the three custom ids are
 * rerouted by the addView override into the matching slot, centred. Clicks on the left and right
 * slots go to the two listener properties, or to the Activity's back press when leftIconAsBack is
 * on.
 */
package com.allalix.hfs.fudao.widget

import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes
import android.support.annotation.IdRes
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.allalix.afd.widget.R
import com.allalix.hfs.fudao.extensions.isPortrait
import com.allalix.hfs.fudao.extensions.resource.getDrawableRes
import com.allalix.hfs.fudao.extensions.view.inflate2
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.extensions.view.relativeParams
import com.allalix.hfs.fudao.extensions.view.setBg
import com.allalix.hfs.fudao.extensions.view.setBgColor
import com.allalix.hfs.fudao.extensions.view.setSrc
import com.allalix.hfs.fudao.extensions.view.setTxtColor
import com.allalix.hfs.fudao.extensions.view.setTxtSize

import org.jetbrains.anko.dip

@Deprecated(message = "use YxTitleBar")
class AfdTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * The integer values match what readAttributes reads from the atb_*ViewType attributes and
     * maps back through fromValue.
     */
    enum class TitleViewType(val value: Int) {
        None(0),
        Text(1),
        Icon(2),
        Custom(3),
    }

    enum class TitleLayoutPosition {
        Left, Middle, Right
    }

    // Used for icons that are not set and as the default clickable background
    private val placeholderDrawable: ColorDrawable

    /**
     * Both sizes stay 0f unless the attributes are set; readAttributes supplies that 0f default.
     */
    private var primaryTextSize = 0f
    private var secondaryTextSize = 0f
    private var textColor: Int
    private var secondaryTextColor: Int
    private var backgroundColor: Int

    private var leftViewType: TitleViewType = TitleViewType.None
    private var rightViewType: TitleViewType = TitleViewType.None
    private var middleViewType: TitleViewType = TitleViewType.None

    private var leftText: String
    private var middleText: String
    private var rightText: String

    private var leftIcon: Drawable
    private var middleIcon: Drawable
    private var rightIcon: Drawable

    private var dividerColor: Int
    private var clickableBackground: Int
    /**
     * Created lazily by findViewCached and maps a view id to the View first found for it.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * When true, a click on the left text or icon calls onBackPressed on the context if it is an
     * Activity, instead of leftClickListener.
     */
    private var leftIconAsBack = false
    /**
     * When true, the left TextView draws leftIcon as a start compound drawable beside leftText.
     */
    private var leftTextWithIcon = false

    /**
     * Pixel values; readAttributes replaces these with its 10dp default or the attribute value.
     */
    private var marginLeft = 10f
    private var marginRight = 10f

    /**
     * Assigning a listener clears leftIconAsBack, so a bar set up as back-on-left in XML switches
     * to the listener once code assigns one.
     */
    var leftClickListener: () -> Unit = {}
        set(value) {
            field = value
            leftIconAsBack = false
        }

    var rightClickListener: () -> Unit = {}

    /**
     * The literal defaults below only give the fields initial values; readAttributes overwrites
     * every one of them before refreshViews runs.
     */
    init {
        placeholderDrawable = ColorDrawable()

        textColor = 0xFFFFFF
        secondaryTextColor = 0xFFFFFF
        backgroundColor = 0xFFFFFF
        dividerColor = 0xFFFFFF
        clickableBackground = -1
        val styleable = R.styleable.AfdTitleBar
        leftIcon = placeholderDrawable
        middleIcon = placeholderDrawable
        rightIcon = placeholderDrawable

        leftText = ""
        middleText = ""
        rightText = ""

        // Must run before refreshViews, which looks up the divider and the slot containers by id.
        inflate2(R.layout.view_afd_title_bar, true)

        // Recycled in finally so the TypedArray is released even when reading an attribute throws.
        val attributes = context.theme.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0)
        try {
            readAttributes(attributes)
        } finally {
            attributes.recycle()
        }
        refreshViews()
    }


    /**
     * Rebuilds the left slot as a TextView with the icon beside the text, whatever leftViewType
     * was configured.
     */
    fun setLeftContent(text: String, @DrawableRes i: Int) {
        leftText = text
        leftIcon = getDrawableRes(i)
        leftTextWithIcon = true
        setText(TitleLayoutPosition.Left)
    }

    /**
     * Writes into the TextView that setText created with the middleTextTv id, so the middle slot
     * must hold a Text view.
     */
    fun setTitle(title: String) {
        middleText = title
        findViewById<TextView>(R.id.middleTextTv).text = middleText
    }

    fun setRightText(text: String) {
        rightText = text
        findViewById<TextView>(R.id.rightTextTv).text = rightText
    }

    /**
     * true shows the right text and false hides it with GONE, so it takes no space.
     */
    fun setRightTextVisiable(isV: Boolean) {
        val tv = findViewById<TextView>(R.id.rightTextTv)
        when (isV) {
            true -> tv.visibility = View.VISIBLE
            false -> tv.visibility = View.GONE
        }
    }

    fun setRightIcon(@DrawableRes i: Int) {
        rightIcon = getDrawableRes(i)
        findViewById<ImageView>(R.id.rightIconIv).setSrc(rightIcon)
    }

    /**
     * Changes only the ImageView; the rightIcon field keeps its previous drawable.
     */
    fun setRightIcon(drawable: Drawable?) {
        findViewById<ImageView>(R.id.rightIconIv).setSrc(drawable)
    }

    fun setBackIcon(@DrawableRes i: Int) {
        leftIcon = getDrawableRes(i)
        findViewById<ImageView>(R.id.leftIconIv).setSrc(leftIcon)
    }

    fun hideLeftIcon() {
        findViewById<ImageView>(R.id.leftIconIv).visibility = View.GONE
    }

    fun hideDivider() {
        findViewById<View>(R.id.divider).visibility = View.GONE
    }

    /**
     * Children with a custom id, such as XML children of this bar, are moved into their slot and
     * centred there; index and the original parent are not used for them. Example: a child with id
     * rightCustomView and no RelativeLayout params gets wrap-content height, CENTER_IN_PARENT, and
     * lands in rightLayout. Other children go to RelativeLayout as usual.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        child?.let {
            if (isCustomView(it)) {
                if (params == null || params !is RelativeLayout.LayoutParams) {
                    it.relativeParams(height = ViewGroup.LayoutParams.WRAP_CONTENT) {
                        addRule(CENTER_IN_PARENT)
                    }
                } else {
                    params.addRule(CENTER_IN_PARENT)
                    it.layoutParams = params
                }
                getLayout(getPositionById(it.id)).addView(it)
            } else {
                super.addView(child, index, params)
            }
        } ?: super.addView(child, index, params)
    }

    /**
     * Looks up the view by the slot's custom id and casts it unchecked to the caller's type.
     */
    fun <V : View> getView(position: TitleLayoutPosition): V {
        return findViewById<View>(getCustomViewId(position)) as V
    }

    /**
     * Empties the slot container, lets the caller configure the view, then appends it, so a slot
     * only ever holds the view set last.
     */
    private fun <V : View> setContent(position: TitleLayoutPosition, view: V, function: V.() -> Unit = {}) {
        getLayout(position).apply {
            removeAllViews()
            function.invoke(view)
            // Inside apply this calls the slot container's addView, not the override in this
            // class.
            addView(view, -1)
        }
    }

    private fun readAttributes(typedArray: TypedArray) {
        primaryTextSize = typedArray.getDimension(R.styleable.AfdTitleBar_atb_primaryTextSize, 0f)
        secondaryTextSize = typedArray.getDimension(R.styleable.AfdTitleBar_atb_secondaryTextSize, 0f)

        textColor = typedArray.getColor(R.styleable.AfdTitleBar_atb_textColor, Color.WHITE)
        secondaryTextColor = typedArray.getColor(R.styleable.AfdTitleBar_atb_secondaryTextColor, Color.WHITE)

        backgroundColor = typedArray.getColor(R.styleable.AfdTitleBar_atb_backgroundColor, Color.WHITE)

        // Unknown integers fall back to None through fromValue.
        leftViewType = fromValue(typedArray.getInteger(R.styleable.AfdTitleBar_atb_leftViewType, 0))
        rightViewType = fromValue(typedArray.getInteger(R.styleable.AfdTitleBar_atb_rightViewType, 0))
        middleViewType = fromValue(typedArray.getInteger(R.styleable.AfdTitleBar_atb_middleViewType, 0))

        leftText = typedArray.getString(R.styleable.AfdTitleBar_atb_leftText) ?: ""
        middleText = typedArray.getString(R.styleable.AfdTitleBar_atb_middleText) ?: ""
        rightText = typedArray.getString(R.styleable.AfdTitleBar_atb_rightText) ?: ""

        // A missing drawable becomes the shared placeholder, so the icon fields are never null.
        leftIcon = typedArray.getDrawable(R.styleable.AfdTitleBar_atb_leftIcon) ?: placeholderDrawable
        middleIcon = typedArray.getDrawable(R.styleable.AfdTitleBar_atb_middleIcon) ?: placeholderDrawable
        rightIcon = typedArray.getDrawable(R.styleable.AfdTitleBar_atb_rightIcon) ?: placeholderDrawable


        leftIconAsBack = typedArray.getBoolean(R.styleable.AfdTitleBar_atb_leftIconAsBack, false)

        dividerColor = typedArray.getColor(R.styleable.AfdTitleBar_atb_dividerColor, Color.WHITE)
        // -1 marks no clickable background; the slot builders then use the placeholder.
        clickableBackground = typedArray.getResourceId(
            R.styleable.AfdTitleBar_atb_clickableBackground,
            -1
        )

        leftTextWithIcon = typedArray.getBoolean(R.styleable.AfdTitleBar_atb_leftTextWithIcon, false)
        marginLeft = typedArray.getDimension(R.styleable.AfdTitleBar_atb_margin_left, context.dip(10).toFloat())
        marginRight = typedArray.getDimension(R.styleable.AfdTitleBar_atb_margin_right, context.dip(10).toFloat())
    }

    /**
     * Linear search over the enum values: 2 returns Icon, while 7 matches nothing and returns
     * None.
     */
    private fun fromValue(value: Int): TitleViewType {
        TitleViewType.values().forEach {
            if (it.value == value) return it
        }
        return TitleViewType.None
    }

    /**
     * Only Text and Icon slots are built here; None and Custom slots are left as inflated, Custom
     * ones being filled by addView.
     */
    private fun refreshViews() {
        setBgColor(backgroundColor)
        findViewCached(R.id.divider).setBgColor(dividerColor)
        TitleLayoutPosition.values().forEach {
            when (getViewType(it)) {
                TitleViewType.Text -> {
                    setText(it)
                }
                TitleViewType.Icon -> {
                    setIcon(it)
                }
                else -> {
                }
            }

        }
    }

    /**
     * Middle gets the primary style and is single-line with an end ellipsis, limited to 8 ems in
     * portrait and 15 otherwise; left and right get the secondary style, the clickable background
     * and the horizontal margins.
     */
    private fun setText(position: TitleLayoutPosition) {
        setContent(position, TextView(context)) {
            id = getViewIdFor(position, TitleViewType.Text)
            text = getTextOf(position)
            gravity = Gravity.CENTER

            when (position) {
                TitleLayoutPosition.Middle -> {
                    setTxtColor(textColor)
                    setTxtSize(primaryTextSize)

                    isSingleLine = true
                    ellipsize = TextUtils.TruncateAt.END
                    maxEms = if (context.isPortrait()) 8 else 15

                    relativeParams()
                }
                TitleLayoutPosition.Left -> {
                    if (leftTextWithIcon) {
                        // setCompoundDrawables draws with the bounds already on the drawable, so
                        // they are set to the intrinsic size first.
                        leftIcon.setBounds(0, 0, leftIcon.intrinsicWidth, leftIcon.intrinsicHeight)
                        setCompoundDrawables(leftIcon, null, null, null)
                        // A pixel value, not dp.
                        compoundDrawablePadding = 5
                    }
                    setTxtColor(secondaryTextColor)
                    setTxtSize(secondaryTextSize)
                    setBg(
                        if (clickableBackground == -1) placeholderDrawable
                        else ContextCompat.getDrawable(this@AfdTitleBar.context, clickableBackground)
                    )
                    relativeParams {
                        rightMargin = marginRight.toInt()
                        leftMargin = marginLeft.toInt()
                    }
                    onClick {
                        if (leftIconAsBack) {
                            (context as? Activity)?.onBackPressed()
                        } else {
                            leftClickListener.invoke()
                        }
                    }
                }
                TitleLayoutPosition.Right -> {
                    setTxtColor(secondaryTextColor)
                    setTxtSize(secondaryTextSize)
                    setBg(
                        if (clickableBackground == -1) placeholderDrawable
                        else ContextCompat.getDrawable(this@AfdTitleBar.context, clickableBackground)
                    )

                    relativeParams {
                        rightMargin = marginRight.toInt()
                        leftMargin = marginLeft.toInt()
                    }
                    onClick {
                        rightClickListener.invoke()
                    }
                }
            }
        }
    }

    /**
     * Icons are 50dp wide, centred inside without upscaling. Clicks on the middle icon do nothing,
     * so getClickListenerFor is never called with Middle from here.
     */
    private fun setIcon(position: TitleLayoutPosition) {
        setContent(position, ImageView(context)) {
            id = getViewIdFor(position, TitleViewType.Icon)
            setSrc(getIconDrawable(position))
            setBg(
                if (clickableBackground == -1) placeholderDrawable
                else ContextCompat.getDrawable(this@AfdTitleBar.context, clickableBackground)
            )

            scaleType = ImageView.ScaleType.CENTER_INSIDE
            val size = context.dip(50)
            relativeParams(width = size)

            onClick {
                when {
                    position == TitleLayoutPosition.Left && leftIconAsBack -> (context as? Activity)?.onBackPressed()
                    position != TitleLayoutPosition.Middle -> getClickListenerFor(position).invoke()
                }
            }
        }
    }

    /**
     * The casts assume the inflated layout declares these three ids as RelativeLayouts.
     */
    private fun getLayout(position: TitleLayoutPosition): RelativeLayout {
        return when (position) {
            TitleLayoutPosition.Left -> findViewCached(R.id.leftLayout) as RelativeLayout
            TitleLayoutPosition.Middle -> findViewCached(R.id.middleLayout) as RelativeLayout
            TitleLayoutPosition.Right -> findViewCached(R.id.rightLayout) as RelativeLayout
        }
    }

    private fun getViewType(position: TitleLayoutPosition): TitleViewType {
        return when (position) {
            TitleLayoutPosition.Left -> leftViewType
            TitleLayoutPosition.Middle -> middleViewType
            TitleLayoutPosition.Right -> rightViewType
        }
    }

    private fun getTextOf(position: TitleLayoutPosition): String {
        return when (position) {
            TitleLayoutPosition.Left -> leftText
            TitleLayoutPosition.Middle -> middleText
            TitleLayoutPosition.Right -> rightText
        }
    }

    private fun getIconDrawable(position: TitleLayoutPosition): Drawable {
        return when (position) {
            TitleLayoutPosition.Left -> leftIcon
            TitleLayoutPosition.Middle -> middleIcon
            TitleLayoutPosition.Right -> rightIcon
        }
    }

    private fun getTextViewId(position: TitleLayoutPosition): Int {
        return when (position) {
            TitleLayoutPosition.Left -> R.id.leftTextTv
            TitleLayoutPosition.Middle -> R.id.middleTextTv
            TitleLayoutPosition.Right -> R.id.rightTextTv
        }
    }

    private fun getIconViewId(position: TitleLayoutPosition): Int {
        return when (position) {
            TitleLayoutPosition.Left -> R.id.leftIconIv
            TitleLayoutPosition.Middle -> R.id.middleIconIV
            TitleLayoutPosition.Right -> R.id.rightIconIv
        }
    }

    fun getCustomViewId(position: TitleLayoutPosition): Int {
        return when (position) {
            TitleLayoutPosition.Left -> R.id.leftCustomView
            TitleLayoutPosition.Middle -> R.id.middleCustomView
            TitleLayoutPosition.Right -> R.id.rightCustomView
        }
    }

    /**
     * None yields 0, which is View.NO_ID.
     */
    private fun getViewIdFor(position: TitleLayoutPosition, type: TitleViewType): Int {
        return when (type) {
            TitleViewType.Text -> getTextViewId(position)
            TitleViewType.Icon -> getIconViewId(position)
            TitleViewType.Custom -> getCustomViewId(position)
            TitleViewType.None -> 0
        }
    }

    /**
     * Only left and right have listeners; asking for the middle one throws.
     */
    private fun getClickListenerFor(position: TitleLayoutPosition): () -> Unit {
        return when (position) {
            TitleLayoutPosition.Left -> leftClickListener
            TitleLayoutPosition.Right -> rightClickListener
            TitleLayoutPosition.Middle -> throw IllegalArgumentException("No middle click listener!")
        }
    }

    /**
     * Maps any text, icon or custom id to its slot and throws for any other id; addView only calls
     * it after isCustomView has matched.
     */
    private fun getPositionById(@IdRes id: Int): TitleLayoutPosition {
        when {
            listOf(R.id.leftTextTv, R.id.leftIconIv, R.id.leftCustomView).contains(id) -> return TitleLayoutPosition.Left
            listOf(R.id.rightTextTv, R.id.rightIconIv, R.id.rightCustomView).contains(id) -> return TitleLayoutPosition.Right
            listOf(R.id.middleTextTv, R.id.middleIconIV, R.id.middleCustomView).contains(id) -> return TitleLayoutPosition.Middle
        }

        throw IllegalArgumentException("Illegal Id: $id")
    }

    /**
     * True only for the three custom ids, which decides whether addView reroutes a child.
     */
    private fun isCustomView(view: View): Boolean {
        return listOf(R.id.leftCustomView, R.id.middleCustomView, R.id.rightCustomView).contains(view.id)
    }

    /**
     * The first lookup of an id stores the found View, and later calls return that same object
     * even if the view has since been removed or replaced, until clearViewCache runs.
     */
    fun findViewCached(id: Int): View {
        val viewCache = viewCache ?: HashMap<Int, View>().also {
            viewCache = it
        }
        return viewCache.getOrPut(id) {
            findViewById(id)
        }
    }

    /**
     * Empties the map but keeps it, so the next findViewCached looks ids up again.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }
}
