/*
 * Shows a list of video courses for one grade, with a popup in the title bar to filter the list by
 * subject. onCreate binds the views, sets up the list and presenter, then asks for the subject
 * tabs and the unfiltered course list. The presenter answers through showVideoListTabs, which
 * prepends an "all" entry and builds the popup, and through showVideoListCourses, which fills the
 * adapter. Picking a subject asks for courses again with that subject's id.
 */
package com.allalix.live.gensee.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.R2;
import com.allalix.live.gensee.adapter.VideoProjectAdapter;
import com.allalix.live.gensee.component.CourseChoiceSubjectMenu;
import com.allalix.live.gensee.presenter.LiveContract;
import com.allalix.live.gensee.presenter.VideoProjectPresenter;
import com.allalix.utils.CommonUtils;
import com.allalix.yxdnaui.YxTitleBar5a;
import com.allalix.yxrequest.lives.entity.VideoCourseList;

import java.util.List;

public class VideoProjectActivity extends BaseActivity implements LiveContract.VideoProjectView {


    /**
     * Intent extra key under which the caller passes the grade string read in onCreate.
     */
    public static final String GRADES = "mGrades";

    @BindView(R2.id.rv_my_video_list)
    RecyclerView mRvMyVideoList;
    @BindView(R2.id.empty)
    LinearLayout mEmpty;
    @BindView(R2.id.no_network)
    View mNoNetWork;
    @BindView(R2.id.title)
    YxTitleBar5a mTitle;
    /**
     * Not bound by ButterKnife; it is the title bar's right-hand text, fetched in onCreate and
     * used as the popup trigger.
     */
    TextView tabTitleView;

    private String grades;

    private VideoProjectAdapter videoAdapter;
    private CourseChoiceSubjectMenu subjectMenu;

    private VideoProjectPresenter presenter;

    /**
     * tabNames and tabIds are parallel: position i in the popup maps to tabIds.get(i), and
     * position 0 is the "all" entry added in showVideoListTabs.
     */
    private List<String> tabNames;
    private List<Integer> tabIds;
    private String selectedTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_project);
        ButterKnife.bind(this);

        mTitle.getRightIconView().setVisibility(View.GONE);
        tabTitleView = mTitle.getRightTitleView();
        tabTitleView.setTextColor(ContextCompat.getColor(this, R.color.c12));
        tabTitleView.setCompoundDrawablePadding(CommonUtils.dpToPx(3.0F));
        setArrowIcon(false);

        // getStringExtra returns null when the extra is absent, and that null is passed on to the
        // presenter unchanged.
        grades = getIntent().getStringExtra(GRADES);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRvMyVideoList.setLayoutManager(manager);
        videoAdapter = new VideoProjectAdapter(this);
        // The adapter shows mEmpty in place of rows when it has no data.
        videoAdapter.setEmptyView(mEmpty);

        mRvMyVideoList.setAdapter(videoAdapter);


        presenter = new VideoProjectPresenter(this);

        loadCourses();
    }


    private void loadCourses() {
        // Tabs and courses are requested together, so the course list may arrive before the popup
        // exists.
        presenter.loadTabs(grades);

        // 103 is the "all" tab
        presenter.loadCourses(103, -1, 10, grades);
    }


    /**
     * Runs only once tabs arrive, so until then tapping the title text does nothing.
     */
    private void setupSubjectMenu() {
        subjectMenu = new CourseChoiceSubjectMenu(context(), tabNames);
        subjectMenu.setOnItemClickListener((view, subjectPosition) -> {
            subjectMenu.dismiss();
            subjectMenu.onSubjectSelected(view, subjectPosition);

            // The name comes from the menu's own subject list, which was built from tabNames, so
            // it matches the id picked below.
            selectedTab = subjectMenu.getSubjects().get(subjectPosition);
            tabTitleView.setText(selectedTab);

            // Depends on the popup position matching the tabIds index; with tabs [全部, A] and ids
            // [103, x], position 1 loads id x.
            presenter.loadCourses(tabIds.get(subjectPosition), -1, 10, grades);
        });
        // Toggles the popup, and flips the arrow icon to match its state.
        tabTitleView.setOnClickListener((view) -> {
            if (subjectMenu.isPopupShowing()) {
                subjectMenu.dismiss();
                setArrowIcon(false);
            } else {
                subjectMenu.show(view);
                setArrowIcon(true);
            }
        });
        // Resets the arrow whenever the popup closes, including closes not made through the click
        // handler above.
        subjectMenu.setOnDismissListener(() -> setArrowIcon(false));
    }

    @Override
    public void showVideoListCourses(final List<VideoCourseList> coursesListList) {
        // A successful load hides the no-network view before showing the data.
        mNoNetWork.setVisibility(View.GONE);
        videoAdapter.setData(coursesListList);
    }

    @Override
    public void showVideoListTabs(List<String> tabs, List<Integer> tabIds) {
        // Inserts into the presenter's list in place, so that list must be mutable; the "all"
        // label and id 103 go in at index 0 so both lists stay aligned.
        tabs.add(0, "全部");
        this.tabNames = tabs;

        tabIds.add(0, 103);
        this.tabIds = tabIds;

        // Each tabs callback builds a new menu and replaces the click listeners.
        setupSubjectMenu();
    }

    /**
     * true sets live_putdown while the popup is open; false sets live_packup when it is closed.
     */
    private void setArrowIcon(boolean isPut) {
        if (isPut) {
            Drawable drawable = getResources().getDrawable(R.drawable.live_putdown);
            tabTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.live_packup);
            tabTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }
}
