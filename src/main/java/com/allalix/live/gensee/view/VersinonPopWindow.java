/*
 * Shows a drop-down list of OptionVersion entries, each drawn as its version name in the
 * platform's one-line list row, with a BaseQuickAdapter holding the data. Callers fill it with
 * setVersions, register the click listener and then call show. The window stays open until hide is
 * called or the user touches outside it.
 */
package com.allalix.live.gensee.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.allalix.yxrequest.career.famous.entity.OptionVersion;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Drops a list of textbook versions below an anchor; a tap on a version goes to the item listener,
 * which closes the window with {@link #hide()}.
 */
public class VersinonPopWindow {

    private final PopupWindow popupWindow;
    private final BaseQuickAdapter<OptionVersion, BaseViewHolder> adapter;

    public VersinonPopWindow(Context context) {
        adapter = new BaseQuickAdapter<OptionVersion, BaseViewHolder>(android.R.layout.simple_list_item_1,
                new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, OptionVersion item) {
                // text1 is the TextView id inside simple_list_item_1.
                helper.setText(android.R.id.text1, item.getVersion_name());
            }
        };
        RecyclerView list = new RecyclerView(context);
        list.setBackgroundColor(0xFFFFFFFF);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // The WRAP_CONTENT height lets the window grow with the number of versions.
        popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    public void setVersions(List<OptionVersion> versions) {
        // A null list becomes an empty one, and any other list is copied, so later changes by the
        // caller do not alter the rows shown.
        adapter.setNewData(versions == null ? new ArrayList<>() : new ArrayList<>(versions));
    }

    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public void hide() {
        popupWindow.dismiss();
    }
}
