/*
 * Centered horizontal row of subject icons for a practice pager. setSubject rebuilds one ImageView
 * per subject, fills parallel normal and selected icon arrays from each subject code, and wires
 * each icon's click to the registered listener with its index. setSubjectChosen then shows the
 * selected icon at one index and the normal icon everywhere else. It indexes the arrays by child
 * position, so it relies on both having been built together in the last setSubject call.
 */
package com.allalix.hfs.raise.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allalix.hfs.raise.R;
import com.allalix.yxrequest.raise.entity.IntelligentSubjectOverView;

import java.util.List;

/**
 * 知识扫盲 练习 指示器
 */
public class PractiseViewPagerIndicator extends LinearLayout {

    // 指示器图片
    private int[] normalIcons;
    /**
     * Parallel to normalIcons: entry i holds the highlighted drawable for the i-th subject.
     */
    private int[] selectedIcons;

    public PractiseViewPagerIndicator(Context context) {
        this(context, null);
    }

    public PractiseViewPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PractiseViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init(){
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setSubject(List<IntelligentSubjectOverView.SubjectOverView> subjectList){
        // A null or empty list returns early, leaving the previous icons and arrays in place.
        if(subjectList == null || subjectList.size() == 0){
            return;
        }

        loadIcons(subjectList);

        // Existing icons are cleared first, so repeated calls replace the row rather than
        // appending a second one.
        removeAllViews();
        LayoutParams layoutParams;
        ImageView subjectIcon;
        for(int i = 0; i < subjectList.size(); ++i){
            subjectIcon = new ImageView(getContext());
            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Every icon after the first gets a 36-pixel left margin as the gap between icons.
            if(i != 0){
                layoutParams.leftMargin = 36;
            }else{
                layoutParams.leftMargin = 0;
            }
            subjectIcon.setLayoutParams(layoutParams);

            if(normalIcons != null) {
                subjectIcon.setImageResource(normalIcons[i]);
            }

            // Copied into a final local so each click listener reports its own index.
            final int position = i;
            subjectIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one registered after setSubject still
                    // receives the clicks.
                    if(listener != null){
                        listener.onSubjectClick(position);
                    }
                }
            });

            addView(subjectIcon, layoutParams);
        }
    }

    private void loadIcons(List<IntelligentSubjectOverView.SubjectOverView> subjectList) {
        if (subjectList != null && subjectList.size() > 0) {
            normalIcons = new int[subjectList.size()];
            selectedIcons = new int[subjectList.size()];

            IntelligentSubjectOverView.SubjectOverView subjectOverView;
            for (int i = 0; i < subjectList.size(); i++) {
                subjectOverView = subjectList.get(i);
                normalIcons[i] = getNormalIcon(subjectOverView.getSubject());
                selectedIcons[i] = getSelectedIcon(subjectOverView.getSubject());
            }
        }
    }

    /**
     * 获取未选中图标
     */
    private int getNormalIcon(int subject) {
        // Codes 1 to 9 map to the nine subject icons and -10 maps to a placeholder icon; any other
        // code leaves the value -1.
        int icon = -1;
        switch (subject) {
            case 1:   //语文
                icon = R.drawable.practice_home_chinese;
                break;
            case 2:  //数学
                icon = R.drawable.practice_home_math;
                break;
            case 3:  //英语
                icon = R.drawable.practice_home_english;
                break;
            case 4:  //物理
                icon = R.drawable.practice_home_physics;
                break;
            case 5:  //化学
                icon = R.drawable.practice_home_chemistry;
                break;
            case 6:  //生物
                icon = R.drawable.practice_home_biology;
                break;
            case 7:  //政治
                icon = R.drawable.practice_home_politics;
                break;
            case 8:  //历史
                icon = R.drawable.practice_home_history;
                break;
            case 9:  //地理
                icon = R.drawable.practice_home_geography;
                break;
            //敬请期待的科目图标
            case -10:
                icon = R.drawable.practice_home_blank_selected;
                break;
        }

        return icon;
    }

    /**
     * 获取选中图标
     */
    private int getSelectedIcon(int subject) {
        // Same code mapping as getNormalIcon, but to the highlighted drawables.
        int icon = -1;
        switch (subject) {
            case 1:   //语文
                icon = R.drawable.practice_home_chinese_selected;
                break;
            case 2:  //数学
                icon = R.drawable.practice_home_math_selected;
                break;
            case 3:  //英语
                icon = R.drawable.practice_home_english_selected;
                break;
            case 4:  //物理
                icon = R.drawable.practice_home_physics_selected;
                break;
            case 5:  //化学
                icon = R.drawable.practice_home_chemistry_selected;
                break;
            case 6:  //生物
                icon = R.drawable.practice_home_biology_selected;
                break;
            case 7:  //政治
                icon = R.drawable.practice_home_politics_selected;
                break;
            case 8:  //历史
                icon = R.drawable.practice_home_history_selected;
                break;
            case 9:  //地理
                icon = R.drawable.practice_home_geography_selected;
                break;
            //敬请期待的科目图标
            case -10:
                icon = R.drawable.practice_home_blank_selected;
                break;
        }

        return icon;
    }


    public void setSubjectChosen(int selected) {
        ImageView imageView;
        // Child i takes its image from index i of the arrays. A selected value outside the child
        // range, such as -1, leaves every icon normal.
        for(int i = 0; i < getChildCount(); ++i){
            imageView = (ImageView) getChildAt(i);
            if (i == selected){
                imageView.setImageResource(selectedIcons[i]);
            }else{
                imageView.setImageResource(normalIcons[i]);
            }
        }
    }

    public void setOnItemClickListener(OnSubjectClickListener listener) {
        this.listener = listener;
    }

    /**
     * Null until setOnItemClickListener is called, and clicks are ignored while it is null.
     */
    private OnSubjectClickListener listener;

    public interface OnSubjectClickListener{
        void onSubjectClick(int position);
    }
}
