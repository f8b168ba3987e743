/*
 * Wraps a PopupWindow holding two text items, tagged 1 and 2, that callers attach a single click
 * listener to and tell apart by tag or through getItem. The popup is placed under an anchor view,
 * shifted toward the right edge of the screen, and can be closed from outside or through dismiss.
 */
package com.allalix.exam.error.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allalix.exam.R;
import com.allalix.utils.CommonUtils;

public class RightCornerPopMenu {
    private View popupView;
    /**
     * Cast to Activity in showAsDropDown, so it must be an Activity when the menu is shown.
     */
    private Context context;
    private PopupWindow popupWindow;
    private TextView itemOne;
    private TextView itemTwo;
    public RightCornerPopMenu(Context context) {
        this.context = context;
        popupView = LayoutInflater.from(context).inflate(R.layout.right_popup_layout, null);
        itemOne = popupView.findViewById(R.id.item1);
        // The tags let one shared listener tell the two items apart through v.getTag().
        itemOne.setTag(1);
        itemTwo = popupView.findViewById(R.id.item2);
        itemTwo.setTag(2);
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // With an empty background and focus, touches outside the popup and the back key close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
    }

    /**
     * Both items get the same listener; it can be set before or after showing.
     */
    public void setItemClickListener(View.OnClickListener listener) {
        popupView.findViewById(R.id.item1).setOnClickListener(listener);
        popupView.findViewById(R.id.item2).setOnClickListener(listener);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void showAsDropDown(View parent) {
        // The context must be an Activity. getWidth() is 0 until the popup has been laid out, so
        // the first show uses the full value of CommonUtils.getScreenWidth. For example, 1080 with
        // a width of 300 gives 779.
        int offsetX =  CommonUtils.getScreenWidth(((Activity)context)) - popupView.getWidth() - 1;
        int offsetY = 0;
        popupWindow.showAsDropDown(parent, offsetX, offsetY);
        // These flags are set after the popup is on screen, so update() is needed to apply them to
        // the window already shown.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener){
        popupWindow.setOnDismissListener(dismissListener);
    }

    /**
     * Any type other than 1 or 2 returns null.
     */
    public TextView getItem(int type){
        if(type == 1){
            return itemOne;
        }else if(type==2){
            return itemTwo;
        }else{
            return null;
        }
    }

}
