/*
 * Builds a full-screen grade chooser in code: a dimmed shade holding a white panel with two titled
 * RecyclerViews, each fed by its own CourseChooseAdapter. A row tap goes from its adapter through
 * notifySelected to the registered listener, tagged with type 1 or 2. The menu does not mark the
 * tapped row itself; a row is highlighted only when updateSelection is called. show refreshes both
 * adapters before the PopupWindow drops below the anchor.
 */
package com.allalix.live.gensee.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allalix.live.gensee.adapter.CourseChooseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The grade chooser of the live tab: junior grades (type 1) above senior grades (type 2). A tap on
 * the shade below the lists closes it.
 */
public class CourseChoiceListPopMenu {

    public interface OnItemSelectedListener {
        /** type 1 = position in the first (junior) list, otherwise in the second (senior) list. */
        void onItemSelected(View view, int position, int type);
    }

    private final List<String> firstGradeList = new ArrayList<>(Arrays.asList("初一", "初二", "初三"));
    private final List<String> secondGradeList = new ArrayList<>(Arrays.asList("高一", "高二", "高三"));
    private final CourseChooseAdapter firstAdapter;
    private final CourseChooseAdapter secondAdapter;
    private final PopupWindow popupWindow;
    private OnItemSelectedListener onItemSelectedListener;

    public CourseChoiceListPopMenu(Context context) {
        LinearLayout shade = new LinearLayout(context);
        shade.setOrientation(LinearLayout.VERTICAL);
        // An ARGB colour with half alpha, so the content beneath shows through dimmed.
        shade.setBackgroundColor(0x80000000);
        // Taps that land on the shade, outside the white panel, close the menu.
        shade.setOnClickListener(v -> dismiss());

        LinearLayout lists = new LinearLayout(context);
        lists.setOrientation(LinearLayout.VERTICAL);
        lists.setBackgroundColor(0xFFFFFFFF);
        // Being clickable, the panel takes taps on its own area, so they do not fall through to
        // the shade's dismiss listener.
        lists.setClickable(true);
        shade.addView(lists, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        firstAdapter = new CourseChooseAdapter(context);
        firstAdapter.setData(firstGradeList);
        // The adapter reports only a position; the lambda adds the list's type so the listener can
        // tell the two lists apart.
        firstAdapter.setItemClickListener((view, position) -> notifySelected(view, position, 1));
        addList(context, lists, "初中", firstAdapter);

        secondAdapter = new CourseChooseAdapter(context);
        secondAdapter.setData(secondGradeList);
        secondAdapter.setItemClickListener((view, position) -> notifySelected(view, position, 2));
        addList(context, lists, "高中", secondAdapter);

        // A MATCH_PARENT height lets the shade fill the window, and that area becomes the
        // tap-to-close zone.
        popupWindow = new PopupWindow(shade, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // PopupWindow needs a background drawable for outside touches to dismiss it on older
        // Android releases; a transparent one adds nothing visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    private static void addList(Context context, LinearLayout parent, String label, CourseChooseAdapter adapter) {
        TextView title = new TextView(context);
        title.setText(label);
        // Converts 12 dp to pixels: at density 2.0, pad is 24 px and the bottom padding is 12 px.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, pad / 2);
        parent.addView(title);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // WRAP_CONTENT gives each list only the height its rows need inside the vertical panel.
        parent.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void notifySelected(View view, int position, int type) {
        // A row that is being laid out reports no position; the tap is dropped.
        if (position < 0 || onItemSelectedListener == null) {
            return;
        }
        onItemSelectedListener.onItemSelected(view, position, type);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /** Highlights the chosen grade in its list and clears the other list. */
    public void updateSelection(View view, int position, int type) {
        // -2 is passed to the list being cleared. For type 1 and position 2, the first adapter
        // gets 2 and the second gets -2; any type other than 1 counts as the second list.
        firstAdapter.setSelectedPosition(type == 1 ? position : -2);
        secondAdapter.setSelectedPosition(type == 1 ? -2 : position);
        // Both adapters are refreshed because either selection may have changed.
        firstAdapter.notifyDataSetChanged();
        secondAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the field itself, not a copy.
     */
    public List<String> getFirstGradeList() {
        return firstGradeList;
    }

    public List<String> getSecondGradeList() {
        return secondGradeList;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void show(View anchor) {
        // Refreshing before showing redraws any data or selection changed while the menu was
        // hidden.
        firstAdapter.notifyDataSetChanged();
        secondAdapter.notifyDataSetChanged();
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        // The shade's click listener also reaches this; a listener set by setOnDismissListener
        // runs on this path and on an outside touch alike.
        popupWindow.dismiss();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }
}
