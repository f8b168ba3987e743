/*
 * Full-screen popup listing subject names through a CourseChooseAdapter. The constructor inflates
 * the layout, builds the focusable PopupWindow and fills the adapter once with the given list.
 * show refreshes the adapter and drops the popup below an anchor. Taps on the container
 * background, or a selection through onSubjectSelected, dismiss it. The context must be an
 * Activity, because show casts it to read the screen width.
 */
package com.allalix.live.gensee.component;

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

import com.allalix.live.gensee.R;
import com.allalix.live.gensee.adapter.CourseChooseAdapter;
import com.allalix.utils.CommonUtils;

import java.util.List;

public class CourseChoiceSubjectMenu {
    private Context context;
    private PopupWindow popupWindow;

    private LinearLayout container;

    private View contentView;

    private RecyclerView subjectList;

    private List<String> subjects;
    private CourseChooseAdapter adapter;

    /**
     * Delegates to the adapter built in the constructor, so it can be called any time after
     * construction.
     */
    public void setOnItemClickListener(CourseChooseAdapter.ChoiceOnItemClickListener onItemClickListener) {
        adapter.setItemClickListener(onItemClickListener);
    }

    public List<String> getSubjects() {
        return subjects;
    }

    public CourseChoiceSubjectMenu(Context context, List<String> subjects) {
        this.context = context;
        this.subjects = subjects;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        contentView = inflater.inflate(R.layout.live_layout_subject_choice_list_pop, null);
        container = (LinearLayout) contentView.findViewById(R.id.ll_pp_container);
        subjectList = (RecyclerView) contentView.findViewById(R.id.rv_subject_choice_list);

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background is set so that outside touches can dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        adapter = new CourseChooseAdapter(context);
        adapter.setData(subjects);
        subjectList.setLayoutManager(new LinearLayoutManager(context));
        subjectList.setAdapter(adapter);
    }

    public boolean isPopupShowing(){
        return popupWindow.isShowing();
    }

    /**
     * 选中后的展示
     */
    public void onSubjectSelected(View v,int pos){
        // Casts the clicked view to TextView and restyles it to 14sp in color r01. The adapter
        // then records pos as the selected position, and the popup closes.
        TextView tv = (TextView) v;
        tv.setTextSize(14);
        tv.setTextColor(ContextCompat.getColor(context, R.color.r01));
        adapter.setSelectedPosition(pos);
        dismiss();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener){
        popupWindow.setOnDismissListener(dismissListener);
    }


    public void show(View view) {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }

        // From API 24 the height is cut to the space below the anchor's visible bottom. For
        // example, a 1920 px screen with the anchor ending at 400 gives a height of 1520 px.
        if (android.os.Build.VERSION.SDK_INT >= 24){
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            int hi = view.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            popupWindow.setHeight(hi);
        }

        // The x offset is the screen width minus the content width minus one pixel. Focus and
        // outside touch are then set again, and update applies them to the popup that is already
        // showing.
        popupWindow.showAsDropDown(view, (CommonUtils.getScreenWidth((Activity)context) - contentView.getWidth() - 1), 0);
        popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
        popupWindow.setOutsideTouchable(true); // 设置PopupWindow可触摸补充
        popupWindow.update();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
