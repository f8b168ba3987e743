/*
 * Shows a list of strings as a bottom menu with a cancel row and reports the tapped entry and its
 * index to one listener. The constructor stores its arguments and then calls show(), so onCreate
 * runs during construction and builds the views and the adapter. Because of that,
 * setOnMenuItemClickListener and setItems work on a dialog that is already on screen. The inner
 * adapter renders the same list that the click handler reads, and setItems swaps both, so a tap
 * always indexes the list currently displayed.
 */
package com.bokecc.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bokecc.common.R;

import java.util.List;

public class BottomMenuDialog extends CustomDialog {
    private ListView listView;
    private TextView cancelView;
    private List<String> items;
    private NormalMenuArrayAdapter adapter;
    /**
     * Read only in onCreate, which picks super.b when this is true and super.d otherwise, so it
     * must be set before show().
     */
    private boolean fullScreen = false;

    private Activity activity;
    private OnMenuItemClickListener listener;

    /**
     * The list is kept by reference and shared with the adapter. The fields are assigned before
     * show() because show() triggers onCreate, which reads them.
     */
    public BottomMenuDialog(Activity activity, List<String> items,boolean fullScreen) {
        super(activity, R.style.cs_bottom_menu);
        this.activity = activity;
        this.fullScreen = fullScreen;
        this.items = items;
        show();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cs_dialog_bottom_menu_layout);
        listView = (ListView) findViewById(R.id.listview);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        // Must come after the findViewById calls, since setupListeners binds the adapter and the
        // click handlers to these views.
        setupListeners();
        setCanceledOnTouchOutside(true);
        if(fullScreen) {
            super.b(savedInstanceState);
        } else {
            super.d(savedInstanceState);
        }
    }

    public void setupListeners() {

        adapter = new NormalMenuArrayAdapter(getContext(),
                R.layout.cs_dialog_bottom_menu_item, items);
        listView.setAdapter(adapter);

        // Cancel only dismisses; the menu listener is not told.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, a tap neither reports nor dismisses. With a listener, it
                // runs first and then the dialog closes; tapping the third row passes items.get(2)
                // and 2.
                if (listener != null) {
                    listener.onMenuItemClick(items.get(position), position);
                    dismiss();
                }
            }
        });
    }

    public void setOnMenuItemClickListener(BottomMenuDialog.OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * adapter exists only after onCreate, which the constructor already triggered through show().
     * Replacing this field as well keeps click lookups on the same list the rows show.
     */
    public void setItems(List<String> items) {
        this.items = items;
        adapter.setItems(items);
    }

    public interface OnMenuItemClickListener {

        public void onMenuItemClick(String menu, int index);
    }

    /**
     * Overrides getCount and getItem to read its own items field, so replacing that field takes
     * effect without touching the list ArrayAdapter was built with.
     */
    class NormalMenuArrayAdapter extends ArrayAdapter {

        public List<String> items;
        public int layoutRes;
        public Context context;

        public void setItems(List<String> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public NormalMenuArrayAdapter(Context context, int resource,
                                      List<String> items) {
            super(context, resource, items);
            this.items = items;
            this.layoutRes = resource;
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder viewHolder;
            // A recycled row carries its ViewHolder in its tag, so findViewById runs only when a
            // row is first inflated.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(layoutRes, null);
                viewHolder.textView = (TextView) view.findViewById(R.id.text);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            String item = items.get(position);
            if (item != null) {
                viewHolder.textView.setText(item);
            }
            return view;
        }

        @Override
        public String getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id.
            return position;
        }

        public class ViewHolder {
            TextView textView;
        }
    }

}
