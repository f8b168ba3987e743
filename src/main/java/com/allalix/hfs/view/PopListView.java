/*
 * Shows a list of strings in a PopupWindow holding a ListView. setData copies the strings into
 * items, and the inner adapter reads every row from that copy. setSelection stores a position that
 * rows are compared with when bound. Subclasses change a row's look through bindRow, which getView
 * calls after resetting the padding. A tap hands the row's position and text to the listener; the
 * popup does not dismiss itself on a tap.
 */
package com.allalix.hfs.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list of texts under a filter bar (e.g. exam type, year): tapping a row tells the
 * listener its position and text; the selected row is marked.
 */
public class PopListView extends PopupWindow {

    /** A row was tapped. */
    public interface OnItemClickListener {
        void onItemClick(int position, String text);
    }

    protected final Context context;
    private final List<String> items = new ArrayList<>();
    private final ListAdapter adapter = new ListAdapter();
    /**
     * -1 matches no row, so no row is red until setSelection is called.
     */
    private int selection = -1;
    private OnItemClickListener listener;

    public PopListView(Context context) {
        super(context);
        this.context = context;
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                // Positions map one to one onto items, so the tapped row's text is items at that
                // position.
                listener.onItemClick(position, items.get(position));
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // The non-null background lets outside taps dismiss the popup on platforms that need one
        // for that.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setData(List<String> data) {
        // The list is copied, so later changes to the caller's list show only after the next
        // setData.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    public void setSelection(int position) {
        selection = position;
        // The notify rebinds the visible rows, so the red mark moves to the new position.
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** How a row looks; the selected one in red. */
    protected void bindRow(TextView row, int position) {
        row.setText(items.get(position));
        row.setTextColor(position == selection ? Color.parseColor("#FF5A5F") : Color.parseColor("#333333"));
    }

    private class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as long as it is a TextView.
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            // Padding is reset before each bind, so a subclass that doubles the left padding does
            // not double it again on a recycled row.
            row.setPadding(padding, padding, padding, padding);
            bindRow(row, position);
            return row;
        }
    }
}
