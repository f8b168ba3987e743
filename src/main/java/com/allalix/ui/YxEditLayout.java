/*
 * Combines a label, an EditText, two clear buttons and a timer code button into one input row
 * whose look is chosen by an integer style (11, 12 or 21), read from XML or passed to applyStyle.
 * The constructor inflates the layout and looks up the children before applyStyle runs, because
 * applyStyle calls methods on them. applyStyle stores the style in editStyle, which the shared
 * TextWatcher reads on each edit to decide which clear button to show. onClick clears the text for
 * either clear button, and style 12 forwards code-button clicks to the listener set through
 * setOnTimerBtnClickListenter.
 */
package com.allalix.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.NumberKeyListener;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 自定义通用组合EditText
 *
 */

public class YxEditLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * Holds the row's background and height: setBackground and setETHeight change this view, not
     * the EditText.
     */
    private RelativeLayout container;
    EditText editText;
    /**
     * clearButton serves styles 11 and 21 and clearButton12 serves style 12; onClick tells them
     * apart by view id.
     */
    Button clearButton,clearButton12; //右侧清空按钮
    public static final int STYLE_11 = 11; //样式11的常量
    public static final int STYLE_12 = 12;
    public static final int STYLE_21 = 21;
    private Context context;
    private YxTextView labelView;
    private YxButton codeButton;
    /**
     * Listener supplied by the app; it is read each time the code button fires, so it may be set
     * before or after applyStyle.
     */
    YxButton.TimerClickListener timerClickListener;

    // 定义一个注解参数，方便样式选择
    @IntDef({0,STYLE_11,STYLE_12,STYLE_21})
    @Retention(RetentionPolicy.SOURCE)
    public @interface EDITTEXT_STYLE{}

    //当前EDITTEXT_STYLE样式，默认0
    int editStyle = 0;
    private NumberKeyListener keyListener = new NumberKeyListener() {
        @NonNull
        @Override
        protected char[] getAcceptedChars() {
            char[] numberChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
            return numberChars;
        }

        @Override
        public int getInputType() {
            return InputType.TYPE_CLASS_PHONE;
        }
    };
    /**
     * Shared by every style; it checks editStyle on each edit, so a later applyStyle changes which
     * button it toggles.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Concatenation yields a String; one typed character gives length 1 and shows the
            // button, and deleting the last character gives 0 and hides it.
            String strName = s + "";
            switch (editStyle){
                case STYLE_11:
                    if (strName.length() > 0 && strName != null) {
                        clearButton.setVisibility(VISIBLE);
                    } else {
                        clearButton.setVisibility(GONE);
                    }
                    break;
                case STYLE_12:
                    if (strName.length() > 0 && strName != null) {
                        clearButton12.setVisibility(VISIBLE);
                    } else {
                        clearButton12.setVisibility(GONE);
                    }
                    break;
                // Style 21 toggles nothing, so its clear button stays as applyStyle left it,
                // hidden.
                case STYLE_21:
                    break;
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };

    /**
     * Delegates to the attrs constructor with no attributes, so the layout is inflated and the
     * child fields are set.
     */
    public YxEditLayout(Context context) {
        this(context, null);
    }

    public YxEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attaching the inflated layout to this view makes its children part of this
        // RelativeLayout, so the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.yx_edittext, this, true);
        labelView = (YxTextView) findViewById(R.id.yx_edittext_label);
        container = (RelativeLayout) findViewById(R.id.yx_edittext_container);
        editText = (EditText) findViewById(R.id.yx_edittext_content);
        codeButton = (YxButton) findViewById(R.id.btn_getcode);
        clearButton = (Button) findViewById(R.id.btn_clear);
        clearButton12 = (Button) findViewById(R.id.btn12_clear);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.YxEditLayout);
        String hintText = ta.getString(R.styleable.YxEditLayout_hintText);
        String labelText = ta.getString(R.styleable.YxEditLayout_leftLabel);
        //应用对应的风格
        editStyle = ta.getInt(R.styleable.YxEditLayout_EditTextStyle, 0);
        // With style 0, the default, no case in applyStyle matches, so the layout keeps its
        // inflated hint and label and no TextWatcher or clear listener is attached.
        applyStyle(editStyle, hintText, labelText);


    }

    /**
     * The watcher switches on the field editStyle, which is set to this style argument. Each call adds
     * textWatcher again, so calling twice registers it twice.
     */
    public void applyStyle(@EDITTEXT_STYLE int style, String hintText, String labelText) {
        // Stored first so the watcher sees the new style as soon as the text changes.
        editStyle = style;
        switch (style) {
            case STYLE_11:
                // A null or empty hint or label falls back to a per-style default; for example, an
                // empty hintText in style 11 gives the hint 默认.
                if (hintText != null && !hintText.isEmpty()) {
                    setHintText(hintText);
                } else {
                    setHintText("默认");
                }
                if (labelText != null && !labelText.isEmpty()) {
                    labelView.setText(labelText);
                } else {
                    labelView.setText("手机");
                }
                clearButton.setVisibility(GONE);
                codeButton.setVisibility(GONE);
                // 40 dp is converted to pixels because setETHeight takes a pixel height.
                setETHeight(DensityUtils.dpToPx(context, 40));
                editText.setTextAppearance(getContext(), R.style.SingleTextStyle_33);
                setHintTextColor(R.color.r06);
                setBackground(R.drawable.yx_et11_shape);
                editText.addTextChangedListener(textWatcher);
                clearButton.setOnClickListener(this);
                break;
            case STYLE_12:
                if (hintText != null && !hintText.isEmpty()) {
                    setHintText(hintText);
                } else {
                    setHintText("请输入验证码");
                }
                if (labelText != null && !labelText.isEmpty()) {
                    labelView.setText(labelText);
                } else {
                    labelView.setText("验证");
                }
                editText.setTextAppearance(getContext(), R.style.SingleTextStyle_33);
                setHintTextColor(R.color.r06);
                // Set after the text appearance, so it overrides the appearance's color; style 11
                // keeps the appearance color.
                setTextColor(R.color.r12);
                setETHeight(DensityUtils.dpToPx(context, 40));
                setBackground(R.drawable.yx_et11_shape);
                clearButton.setVisibility(GONE);
                codeButton.setVisibility(VISIBLE);
                editText.addTextChangedListener(textWatcher);
                // Besides the container, the EditText itself is sized to 40 dp in this style.
                editText.setHeight(DensityUtils.dpToPx(context, 40));
                // Accepts digits and a decimal point but no sign, replacing the input method's key
                // handling for the code field.
                editText.setKeyListener(new DigitsKeyListener(false, true));
                clearButton12.setOnClickListener(this);
                // The inner listener reads timerClickListener at click time and does nothing while
                // it is null.
                codeButton.setTimerBtnClickLisenter(new YxButton.TimerClickListener() {
                    @Override
                    public void timerClick() {
                        if (timerClickListener != null) {
                            timerClickListener.timerClick();
                        }
                    }
                });
                break;
            case STYLE_21:
                if (hintText != null && !hintText.isEmpty()) {
                    // A leading space is added to a given hint, so 昵称 is shown as a space followed
                    // by 昵称; the default hint gets no space.
                    setHintText(" " + hintText);
                } else {
                    setHintText("请输入昵称");
                }
                // Sets 14 dp of left padding, converted to pixels, and sets the other three sides
                // to 0.
                editText.setPadding(DensityUtils.dpToPx(getContext(), 14), 0, 0, 0);
                editText.setTextAppearance(getContext(), R.style.SingleTextStyle_32);
                setHintTextColor(R.color.r06);
                setTextColor(R.color.r12);
                clearButton.setVisibility(GONE);
                labelView.setVisibility(GONE);
                codeButton.setVisibility(GONE);
                setETHeight(DensityUtils.dpToPx(context, 50));
                labelView.setVisibility(GONE);
                setBackground(R.drawable.yx_et21_shape);
                clearButton.setOnClickListener(this);
                editText.addTextChangedListener(textWatcher);
                break;
        }
    }

    /**
     * 设置输入框背景
     *
     * @param resId
     */
    public void setBackground(int resId) {
        // Takes a drawable resource id, applied to the inner container rather than to this layout.
        container.setBackgroundResource(resId);
    }

    /**
     * 定义输入文本内容
     *
     * @param text
     */
    public void setText(String text) {
        // Fires the TextWatcher, so in styles 11 and 12 the matching clear button shows for
        // non-empty text.
        editText.setText(text);
    }

    /**
     * 获取对应ET 输入框的文本内容。
     *
     * @return String
     */
    public String getText() {
        // Leading and trailing whitespace is dropped: input " 1234 " returns "1234".
        return editText.getText().toString().trim();
    }

    /**
     * 设置输入框内容的颜色
     *
     * @param colorRes
     */
    public void setTextColor(@ColorRes int colorRes) {
        // Expects a color resource id, not a color value, since it is resolved through
        // getResources().
        editText.setTextColor(getResources().getColor(colorRes));
    }

    /**
     * 设置输入框内容的字体大小
     *
     * @param textSize
     */
    public void setTextSize(@DimenRes int textSize) {
        // The dimension resource is resolved to pixels, so the size is read in pixels, not sp.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(textSize));
    }

    /**
     * 设置HintText 的大小
     *
     * @param text
     * @param fontSize
     */
    public void setHintSpan(String text, @DimenRes int fontSize) {
        SpannableString span = new SpannableString(text);
        //设置字体大小
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(fontSize));
        //设置span的范围,和文字范围一致
        span.setSpan(ass, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Converted to a SpannedString so the size span reaches the hint with a fixed copy of the
        // text.
        editText.setHint(toSpannedString(span));
    }

    /**
     * 设置hintText的内容
     *
     * @param text
     */
    public void setHintText(String text) {
        editText.setHint(text);
    }

    /**
     * 设置HintText的颜色
     *
     * @param colorRes
     */
    public void setHintTextColor(@ColorRes int colorRes) {
        editText.setHintTextColor(getResources().getColor(colorRes));
    }

    public static CharSequence toSpannedString(CharSequence text) {
        // Null stays null, a SpannedString is returned as is, any other Spanned is copied into a
        // new SpannedString with its spans, and any other CharSequence becomes a plain String.
        return text == null ? null : (text instanceof SpannedString ? (SpannedString) text : (text instanceof Spanned ? new SpannedString(text) : text.toString()));
    }

    /**
     * 设置标签文字样式，不能自定义颜色
     *
     * @param singleTextStyle
     */
    public void setLabelStyle(int singleTextStyle) {
        labelView.setSingleTextStyle(singleTextStyle);
    }

    /**
     * 设置整个输入框的高度
     *
     * @param height 像素高度，不要传递dimen
     */
    public void setETHeight(int height) {
        // Changes the params the container already holds from inflation and sets them back, so the
        // new height takes effect on the next layout.
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.height = height;
        container.setLayoutParams(params);
    }

    /**
     * 设置计时按钮的点击监听
     *
     * @param listener
     */
    public void setOnTimerBtnClickListenter(YxButton.TimerClickListener listener) {
        this.timerClickListener = listener;
    }


    @Override
    public void onClick(View view) {
        // Both clear buttons route here; they are told apart by their ids from the inflated
        // layout.
        int id = view.getId();
        if(id == R.id.btn_clear){
            // Setting empty text also runs the watcher, which hides the button in styles 11 and
            // 12; the explicit hide also covers style 21.
            editText.setText("");
            clearButton.setVisibility(GONE);
        }else if(id == R.id.btn12_clear) {
            editText.setText("");
            clearButton12.setVisibility(GONE);
        }
    }
}
