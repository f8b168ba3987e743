/*
 * A title bar built from the title_view layout, with a left slot and a right slot that each show
 * either a text or an icon inside a clickable container, a centre area that shows either one title
 * text or a two-tab switch, and an optional bottom line. The constructor inflates the layout,
 * caches the child views, hides everything, applies STYLE_1 and marks the left tab selected.
 * Callers then use the show, setTitle and setSwitch methods, which make parts visible and store
 * the listener for that part. Every click lands in onClick, which picks the stored listener by the
 * clicked view's id. The selected tab is kept only as the enabled flags of the tab views.
 */
package com.allalix.haofenshu.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.allalix.haofenshu.R;

public class TitleView extends FrameLayout implements View.OnClickListener {

    private TextView leftText;

    private TextView rightText;

    private TextView titleText;

    /**
     * Stays null until setOnTitleClickListener is called, and onClick checks for null, so a title
     * click before that does nothing.
     */
    private TitleClickListener titleListener;

    private ImageView leftBtn;

    private ImageView rightBtn;

    private View leftContainer;

    private View rightContainer;

    private View titleContainer;

    /**
     * Each of these is replaced by the latest show call for its side or by a setSwitch call, and
     * may be null.
     */
    private LeftClickListener leftListener;
    private RightClickListener rightListener;
    private SwitchListener switchListener;
    /**
     * Only one of titleSwitch and titleText is shown at a time: setTitle hides the switch and the
     * setSwitch methods hide the title text.
     */
    private View titleSwitch;
    private TextView leftSwitchText;
    private TextView rightSwitchText;
    private TextView leftSwitchLine;
    private TextView rightSwitchLine;
    /**
     * Tab indices passed to setSwitchState and to SwitchListener.onSwitched.
     */
    public static final int SWITCH_LEFT = 0;
    public static final int SWITCH_RIGHT = 1;

    /**
     * Codes accepted by setStyle; any other value leaves the look unchanged.
     */
    public static final int STYLE_1 = 1;
    public static final int STYLE_2 = 2;
    public static final int STYLE_3 = 3;
    public static final int STYLE_4 = 4;
    /**
     * Gates only selectSwitch; taps on the tabs in onClick switch even when this is false.
     */
    private boolean tagEnable = true;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    Context context;

    public TitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view makes the layout's views children of this FrameLayout, so the
        // findViewById calls below search them.
        infalter.inflate(R.layout.title_view, this, true);
        leftBtn = (ImageView) findViewById(R.id.left_btn);
        // INVISIBLE, unlike GONE, keeps the view's space in the layout while hidden.
        leftBtn.setVisibility(View.INVISIBLE);
        rightBtn = (ImageView) findViewById(R.id.right_btn);
        rightBtn.setVisibility(View.INVISIBLE);
        leftText = (TextView) findViewById(R.id.left_text);
        leftText.setVisibility(View.INVISIBLE);
        rightText = (TextView) findViewById(R.id.right_text);
        rightText.setVisibility(View.INVISIBLE);
        leftContainer = findViewById(R.id.leftContainer);
        // This view is the click handler for both containers; onClick tells them apart by id.
        leftContainer.setOnClickListener(this);
        leftContainer.setVisibility(View.INVISIBLE);
        rightContainer = findViewById(R.id.rightContainer);
        rightContainer.setOnClickListener(this);
        rightContainer.setVisibility(View.INVISIBLE);

        // No click handler is set here; setOnTitleClickListener adds it.
        titleContainer = findViewById(R.id.titleContainer);

        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setVisibility(View.INVISIBLE);
        titleSwitch = findViewById(R.id.title_switch);
        titleSwitch.setVisibility(View.GONE);
        titleSwitch.findViewById(R.id.rl_title_text_left).setOnClickListener(this);
        titleSwitch.findViewById(R.id.rl_title_text_right).setOnClickListener(this);
        leftSwitchText = (TextView) titleSwitch.findViewById(R.id.tv_title_text_left);
        rightSwitchText = (TextView) titleSwitch.findViewById(R.id.tv_title_text_right);
        leftSwitchLine = (TextView) titleSwitch.findViewById(R.id.tv_title_text_left_line);
        rightSwitchLine = (TextView) titleSwitch.findViewById(R.id.tv_title_text_right_line);

        setStyle(STYLE_1);
        // No switchListener can be set yet, so this only marks the left tab selected and fires no
        // callback.
        selectSwitch(0);
    }

    /**
     * Shows the container and text and removes the icon with GONE; passing a null listener makes
     * later left clicks do nothing.
     */
    public void showLeftText(String leftBtnStr, LeftClickListener listener) {
        leftContainer.setVisibility(View.VISIBLE);
        leftText.setText(leftBtnStr);
        leftText.setVisibility(View.VISIBLE);
        leftBtn.setVisibility(View.GONE);
        this.leftListener = listener;
    }

    public void showLeftTextRes(int leftBtnStr, LeftClickListener listener) {
        leftContainer.setVisibility(View.VISIBLE);
        leftText.setText(leftBtnStr);
        leftText.setVisibility(View.VISIBLE);
        leftBtn.setVisibility(View.GONE);
        this.leftListener = listener;
    }

    /**
     * Icon variant: the text is set to GONE, so only the image shows in the left container.
     */
    public void showLeftIcon(int iconId, LeftClickListener listener) {
        leftContainer.setVisibility(View.VISIBLE);
        leftBtn.setImageResource(iconId);
        leftBtn.setVisibility(View.VISIBLE);
        leftText.setVisibility(View.GONE);
        this.leftListener = listener;
    }

    /**
     * Keeps the content and listener, so showLeftContainer brings back whatever was last shown.
     */
    public void hideLeftContainer() {
        leftContainer.setVisibility(INVISIBLE);
    }

    public void showLeftContainer() {
        leftContainer.setVisibility(VISIBLE);
    }

    public void showRightText(String rightText, RightClickListener listener) {
        rightContainer.setVisibility(View.VISIBLE);
        this.rightText.setText(rightText);
        this.rightText.setVisibility(View.VISIBLE);
        this.rightBtn.setVisibility(View.GONE);
        this.rightListener = listener;
    }

    public void showRightTextRes(int rightText, RightClickListener listener) {
        rightContainer.setVisibility(View.VISIBLE);
        this.rightText.setText(rightText);
        this.rightText.setVisibility(View.VISIBLE);
        this.rightBtn.setVisibility(View.GONE);
        this.rightListener = listener;
    }

    /**
     * setTextSize with a single number is read as sp, and this 14 sp stays for later right-text
     * calls because nothing resets it. A drawable needs bounds before setCompoundDrawables will
     * draw it, so they are set to its minimum size; the icon goes to the left of the text.
     */
    public void showRightTextWithIcon(int rightText, int iconId, RightClickListener listener) {
        rightContainer.setVisibility(View.VISIBLE);
        this.rightText.setText(rightText);
        this.rightText.setTextSize(14);
        Drawable drawable = getResources().getDrawable(iconId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.rightText.setCompoundDrawables(drawable, null, null, null);
        this.rightText.setVisibility(View.VISIBLE);
        this.rightBtn.setVisibility(View.GONE);
        this.rightListener = listener;
    }

    public void showRightIcon(int iconId, RightClickListener listener) {
        rightContainer.setVisibility(View.VISIBLE);
        this.rightBtn.setImageResource(iconId);
        this.rightBtn.setVisibility(View.VISIBLE);
        this.rightText.setVisibility(View.GONE);
        this.rightListener = listener;
    }

    /**
     * Changes the text only; visibility and the right listener stay as they are.
     */
    public void setRightButtonText(int resId) {
        this.rightText.setText(resId);
    }

    public void setRightButtonText(CharSequence rightText) {
        this.rightText.setText(rightText);
    }

    public void hideRightContainer() {
        rightContainer.setVisibility(INVISIBLE);
    }

    public void showRightContainer() {
        rightContainer.setVisibility(VISIBLE);
    }

    /**
     * true gives VISIBLE and false gives GONE, so a hidden line takes no space.
     */
    public void setBottomLine(boolean visibility) {
        findViewById(R.id.title_bottom_line).setVisibility(visibility ? VISIBLE : GONE);
    }

    /**
     * Sets the same resource on the root and on both containers, so any per-side background has to
     * be set after this call.
     */
    public void setBackground(int id) {
        findViewById(R.id.rootLayout).setBackgroundResource(id);
        leftContainer.setBackgroundResource(id);
        rightContainer.setBackgroundResource(id);
    }

    /**
     * The id is resolved as a colour state list, which is why setStyle passes drawable resource
     * ids here.
     */
    public void setLeftTextColor(int color) {
        leftText.setTextColor(getResources().getColorStateList(color));
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(getResources().getColorStateList(color));
    }

    /**
     * Unlike the side texts, the title takes a plain colour resource.
     */
    public void setTitleTextColor(int color) {
        titleText.setTextColor(getResources().getColor(color));
    }

    /**
     * STYLE_1 and STYLE_3 run the same steps; STYLE_4 also makes both containers transparent.
     */
    public void setStyle(int style) {
        switch (style) {
            case STYLE_1:
                setBackground(R.color.c01);
                setBottomLine(true);
                setLeftTextColor(R.drawable.common_title1_righttext_bg);
                setRightTextColor(R.drawable.common_title1_righttext_bg);
                setTitleTextColor(R.color.r11);
                break;
            case STYLE_2:
                setBackground(R.color.r01);
                setBottomLine(false);
                setLeftTextColor(R.drawable.common_title2_righttext_bg);
                setRightTextColor(R.drawable.common_title2_righttext_bg);
                setTitleTextColor(R.color.c01);
                break;
            case STYLE_3:
                setBackground(R.color.c01);
                setBottomLine(true);
                setLeftTextColor(R.drawable.common_title1_righttext_bg);
                setRightTextColor(R.drawable.common_title1_righttext_bg);
                setTitleTextColor(R.color.r11);
                break;
            case STYLE_4:
                setBackground(R.color.c13_a50);
                setBottomLine(false);
                setLeftTextColor(R.drawable.common_title2_righttext_bg);
                setRightTextColor(R.drawable.common_title2_righttext_bg);
                setTitleTextColor(R.color.c01);
                // Must follow setBackground, which has just given both containers the bar colour.
                setLeftBackground(R.color.transparent);
                setRightBackground(R.color.transparent);
                break;
            default:
                break;
        }
    }

    public void setLeftBackground(int id) {
        leftContainer.setBackgroundResource(id);
    }

    public void setRightBackground(int id) {
        rightContainer.setBackgroundResource(id);
    }

    // 设置标题
    public void setTitle(String title) {
        // Showing a plain title hides the switch, even if a SwitchListener was set.
        titleText.setVisibility(View.VISIBLE);
        titleSwitch.setVisibility(View.GONE);
        titleText.setText(title);
    }

    public void setTitle(int title) {
        titleText.setVisibility(View.VISIBLE);
        titleSwitch.setVisibility(View.GONE);
        titleText.setText(title);
    }

    /**
     * The title container becomes clickable only from this call on.
     */
    public void setOnTitleClickListener(TitleClickListener listener) {
        titleContainer.setOnClickListener(this);
        this.titleListener = listener;
    }

    /**
     * Replaces the listener and shows the tabs but does not change the selected tab or fire a
     * callback.
     */
    public void setSwitchTexts(String leftTitle, String rightTitle, SwitchListener listener) {
        titleText.setVisibility(View.GONE);
        titleSwitch.setVisibility(View.VISIBLE);
        leftSwitchText.setText(leftTitle);
        rightSwitchText.setText(rightTitle);
        this.switchListener = listener;
    }

    public void setSwitchTextIds(int leftTitle, int rightTitle, SwitchListener listener) {
        titleText.setVisibility(View.GONE);
        titleSwitch.setVisibility(View.VISIBLE);
        leftSwitchText.setText(leftTitle);
        rightSwitchText.setText(rightTitle);
        this.switchListener = listener;
    }

    /**
     * Any position other than 0 selects the right tab, so 1, 5 and -1 all choose right. The
     * listener fires even if that tab was already selected; when tagEnable is false nothing
     * changes and nothing fires.
     */
    public void selectSwitch(int position) {
        if (tagEnable) {
            if (position == 0) {
                setSwitchState(0);
                if (switchListener != null) {
                    switchListener.onSwitched(0);
                }
            } else {
                setSwitchState(1);
                if (switchListener != null) {
                    switchListener.onSwitched(1);
                }
            }
        }
    }

    /**
     * 0 enables the left tab's text and line and disables the right pair; any other value does the
     * reverse.
     */
    private void setSwitchState(int leftSelect) {
        if (leftSelect == 0) {
            leftSwitchText.setEnabled(true);
            leftSwitchLine.setEnabled(true);
            rightSwitchText.setEnabled(false);
            rightSwitchLine.setEnabled(false);
        } else {
            leftSwitchText.setEnabled(false);
            leftSwitchLine.setEnabled(false);
            rightSwitchText.setEnabled(true);
            rightSwitchLine.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Tab taps skip the tagEnable check and fire onSwitched even when the tapped tab is
        // already selected.
        switch (v.getId()) {
            case R.id.leftContainer:
                if (leftListener != null) {
                    leftListener.onLeftClick(v);
                }
                break;
            case R.id.rightContainer:
                if (rightListener != null) {
                    rightListener.onRightClick(v);
                }
                break;
            case R.id.titleContainer:
                if (titleListener != null) {
                    titleListener.onTitleClick(v);
                }
                break;
            case R.id.rl_title_text_left:
                setSwitchState(SWITCH_LEFT);
                if (switchListener != null) {
                    switchListener.onSwitched(SWITCH_LEFT);
                }
                break;
            case R.id.rl_title_text_right:
                setSwitchState(SWITCH_RIGHT);
                if (switchListener != null) {
                    switchListener.onSwitched(SWITCH_RIGHT);
                }
                break;
        }
    }

    /**
     * Called with the tapped left container.
     */
    public interface LeftClickListener {
        void onLeftClick(View v);
    }

    public interface RightClickListener {
        void onRightClick(View v);
    }

    public interface TitleClickListener {
        void onTitleClick(View v);
    }

    /**
     * index is SWITCH_LEFT or SWITCH_RIGHT.
     */
    public interface SwitchListener {
        void onSwitched(int index);
    }

    public boolean isTagEnable() {
        return tagEnable;
    }

    public void setTagEnable(boolean tagEnable) {
        this.tagEnable = tagEnable;
    }

    /**
     * Returns the live child view, so changes made through it act on the bar directly and bypass
     * the show methods.
     */
    public ImageView getRightBtn() {
        return rightBtn;
    }

    public ImageView getLeftBtn() {
        return leftBtn;
    }

    /**
     * Same view that showRightText and setRightButtonText write to.
     */
    public TextView getRightTv() {
        return rightText;
    }


    /**
     * Its visibility is also changed by the show and hide methods for the right side.
     */
    public View getRightContainer() {
        return rightContainer;
    }

}
