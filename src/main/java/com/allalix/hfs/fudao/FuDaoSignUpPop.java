/*
 * A PopupWindow wraps a single-choice ListView, whose ArrayAdapter is backed by the items list.
 * setItems refills that list, a tap reports the position and its name to the listener, and
 * setSelectedIndex moves the check mark. showPop sets the popup's width from the anchor each time
 * it opens, so one pop can serve anchors of different widths.
 */
package com.allalix.hfs.fudao;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The drop-down list under a field of the tutoring sign-up form (grade, subject): a popup of
 * names; a tap reports the row's index and name, the selected row is checked.
 */
public class FuDaoSignUpPop {

    public interface OnItemSelectedListener {
        void onItemSelected(int index, String value);
    }

    private final ListView listView;
    private final PopupWindow popupWindow;
    /**
     * This list is the adapter's own backing list, so it is only changed in place.
     */
    private final List<String> items = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private OnItemSelectedListener listener;

    public FuDaoSignUpPop(Context context) {
        listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setBackgroundColor(Color.WHITE);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items);
        listView.setAdapter(adapter);
        // The position indexes items directly, because the list has no header rows. With no
        // listener set, a tap only checks the row.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onItemSelected(position, items.get(position));
            }
        });
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background set, setOutsideTouchable(true) lets a tap outside the list dismiss the
        // popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    public void setItems(List<String> names) {
        items.clear();
        items.addAll(names);
        adapter.notifyDataSetChanged();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** -1 clears the selection. */
    public void setSelectedIndex(int index) {
        if (index < 0) {
            listView.clearChoices();
        } else {
            // In single-choice mode, checking a row unchecks the one checked before.
            listView.setItemChecked(index, true);
        }
    }

    /** Shows the list under the anchor, as wide as it. */
    public void showPop(View anchor) {
        popupWindow.setWidth(anchor.getWidth());
        popupWindow.showAsDropDown(anchor);
    }

    public boolean isPopShowing() {
        return popupWindow.isShowing();
    }

    public void dismissPop() {
        popupWindow.dismiss();
    }
}
