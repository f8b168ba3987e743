/*
 * Hosts a paged view of wrong-question details with previous/next buttons and a "current/total"
 * counter. Subclasses supply the title bar, the pager adapter, data loading and page moves. On
 * first view creation it inflates the layout, binds views, runs setupTitleBar and setupViewPager,
 * then initData, so adapters exist before data arrives. The shared position and wrongDetailList
 * fields drive refreshPageState, which subclasses call after any page or list change.
 */
package com.allalix.exam.error.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allalix.exam.R;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.ui.titlebarfactory.YxTitleContainer;
import com.allalix.yxrequest.wrongItems.entity.WrongDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题详情的基类
 */
public abstract class ErrorItemDetailBaseFragment extends BaseFragment implements View.OnClickListener {

    protected YxTitleContainer titleContainer;
    protected TextView choiceTypeView;
    protected ImageView helpImage;
    protected ViewPager viewPager;
    private TextView pageNumberView;
    private TextView nextButton;
    private TextView lastButton;
    protected int position; //position 错题列表index,也是viewpager的index
    protected List<WrongDetail> wrongDetailList = new ArrayList<>();

    /**
     * Kept across view recreation so inflation, binding and initData happen once per fragment
     * instance; later onCreateView calls return this same view.
     */
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_error_item_detail_base, container, false);
            bindViews();
            initData();
        }
        return rootView;
    }

    private void bindViews() {
        titleContainer = rootView.findViewById(R.id.title);
        choiceTypeView = rootView.findViewById(R.id.tv_choice_type);
        helpImage = rootView.findViewById(R.id.help_iv);
        viewPager = rootView.findViewById(R.id.view_pager);
        pageNumberView = rootView.findViewById(R.id.page_number);
        lastButton = rootView.findViewById(R.id.last);
        lastButton.setOnClickListener(this);
        nextButton = rootView.findViewById(R.id.next);
        nextButton.setOnClickListener(this);

        setupTitleBar();
        setupViewPager();
    }

    protected abstract void setupTitleBar();

    protected abstract void setupViewPager();

    protected abstract void initData();

    /**
     * Must run after onCreateView has bound the views. Example: position 2 of 5 items shows "3/5"
     * with both buttons enabled, while position 4 shows "5/5" and disables next.
     */
    protected void refreshPageState() {
        pageNumberView.setText((position + 1) + "/" + wrongDetailList.size());
        lastButton.setEnabled(position != 0);
        nextButton.setEnabled(position != (wrongDetailList.size() - 1));
    }

    @Override
    public void onClick(View v) {
        int clickId = v.getId();
        if (clickId == R.id.next) {
            goNext();
        } else if (clickId == R.id.last) {
            goPrevious();
        }
    }

    protected abstract void goPrevious();

    protected abstract void goNext();

    public int getPosition() {
        return position;
    }

    public List<WrongDetail> getWrongDetailList() {
        return wrongDetailList;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The isFromLoad flag is ignored here and is left for subclasses to use. Needs bound views,
     * because it refreshes the counter at once.
     */
    public void setWrongDetailList(List<WrongDetail> wrongDetailList, boolean isFromLoad) {
        this.wrongDetailList = wrongDetailList;
        refreshPageState();
    }

    public abstract void loadFromNetwork2Cache();
}
