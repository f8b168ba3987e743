/*
 * Builds a full-screen popup that lists two ranking choices, weekly and overall, in a
 * RecyclerView, and shows it below an anchor view. Callers react to taps through the adapter's
 * click listener and then call selectItem, which styles the tapped text, records the selection and
 * closes the menu.
 */
package com.allalix.hfs.credit.rangkings;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allalix.hfs.credit.R;
import com.allalix.hfs.credit.rangkings.adapter.RankingsChoiceAdapter;
import com.allalix.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜选择弹出的菜单
 */
public class RankingsChoiceMenu {
    private Context context;
    private RankingsChoiceAdapter adapter;
    private RecyclerView choiceList;
    private View popupView;
    private PopupWindow popupWindow;
    private LinearLayout container;
    private List<String> titles;// 周、总榜标题

    public RankingsChoiceMenu(Context context) {
        this.context = context;
        titles=new ArrayList<>();
        titles.add("周排行");
        titles.add("总排行");
        popupView = LayoutInflater.from(this.context).inflate(R.layout.layout_rangkings_choice_list_pop, null);
        container =  popupView.findViewById(R.id.ll_pp_container);
        choiceList =  popupView.findViewById(R.id.rv_choice_list);
        // Sized to match parent in both directions; a tap on the container view reaches the
        // listener below and closes the menu.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RankingsChoiceMenu.this.dismiss();
            }
        });
        adapter = new RankingsChoiceAdapter(context);
        // Position 0, the weekly title, starts out selected.
        adapter.setSelectedPosition(0);
        adapter.setData(titles);
        choiceList.setLayoutManager(new LinearLayoutManager(context));
        choiceList.setAdapter(adapter);
    }

    public void setOnItemClickListener(RankingsChoiceAdapter.ChoiceOnItemClickListener onItemClickListener) {
        adapter.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Returns the menu's own list rather than a copy.
     */
    public List<String> getTitles() {
        return titles;
    }

    public boolean isShowing(){
        return popupWindow.isShowing();
    }

    /**
     * 选择某一项后，改变其文字样式并关闭菜单
     */
    public void selectItem(View view, int position) {
        // The clicked view must be a TextView, or the cast throws ClassCastException.
        TextView textView = (TextView) view;
        textView.setTextSize(14);
        textView.setTextColor(ContextCompat.getColor(context, R.color.r01));
        adapter.setSelectedPosition(position);
        dismiss();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        popupWindow.setOnDismissListener(onDismissListener);
    }

    /**
     * 弹出菜单
     */
    public void show(View view) {
    if (adapter!=null){
        // Rebinds the rows so the selection stored by selectItem is drawn when the menu opens
        // again.
        adapter .notifyDataSetChanged();
    }
        // On Android 7.0 and later, the height is limited to the space below the anchor's visible
        // bounds. For example, a 1920-pixel screen with the anchor ending at 300 gives a height of
        // 1620.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            int h = view.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            popupWindow.setHeight(h);
        }

        // The x offset is the screen width minus the popup view's current width minus 1. For
        // example, 1080 - 1080 - 1 = -1.
        popupWindow.showAsDropDown(view, CommonUtils.getScreenWidth((Activity)context) - popupView.getWidth()-1, 0);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // update() applies the focus and outside-touch settings to the window that is already
        // showing.
        popupWindow.update();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
