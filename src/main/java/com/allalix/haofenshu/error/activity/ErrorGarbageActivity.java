/*
 * Lists the wrong questions of one subject that the local store holds with status 1, taking the
 * subject name from the launching intent. onCreate sets up the title bar, reads the list once and
 * only then builds the RecyclerView, because initRecyclerView hands that list straight to the
 * adapter. No resume hook re-reads it, so the list on screen is the one read at creation. The help
 * dialog can be opened from the title bar at any time, and also opens on its own on the first
 * visit while the AppConfig flag is set.
 */
package com.allalix.haofenshu.error.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.db.dao.WrongDataManager;
import com.allalix.yxrequest.enums.Subject;
import com.allalix.haofenshu.error.adapter.ErrorGarbageAdapter;
import com.allalix.haofenshu.error.data.ErrorRequests;
import com.allalix.haofenshu.utils.AppConfig;
import com.allalix.haofenshu.utils.ScoreFormatter;
import com.allalix.haofenshu.view.TitleView;
import com.allalix.ui.DefaultLinearLayoutManager;
import com.allalix.yxrequest.wrongItems.entity.WrongDetail;

import java.util.List;

public class ErrorGarbageActivity extends BaseActivity {

    /**
     * Intent key the caller sets; ErrorListActivity puts the subject name under it. Without it
     * subjectName is null and that null reaches the title text and the store query.
     */
    public static final String EXTRA_SUBJECT_NAME = "subject_name";
    private final String TAG = ErrorGarbageActivity.class.getSimpleName();
    private String subjectName;
    private TitleView titleView;
    private RecyclerView recyclerView;
    private ErrorGarbageAdapter adapter;


    private List<WrongDetail> wrongDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_garbage);

        subjectName = getIntent().getStringExtra(EXTRA_SUBJECT_NAME);
        initTitleBar();
        // 1 = mastered items, i.e. the ones in the recycle bin
        wrongDetails = WrongDataManager.getInstance().getWrongDetails(subjectName, 1);
        initRecyclerView();

        // The request is built by ErrorRequests from the value Subject maps the name to, and is
        // handed to the base activity's addSubscription.
        addSubscription(ErrorRequests.errorGarbageRequest(Subject.getSubjectValue(subjectName)));
    }

    private void initTitleBar() {
        titleView = (TitleView) findViewById(R.id.title);
        titleView.setLeftButton(R.drawable.nav_button_back2_selector, new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });

        titleView.setStyle(3);
        titleView.setTitle(subjectName + "错题回收站");
        titleView.setRightButton(R.drawable.nav_button_help2_selector, new TitleView.RightClickListener() {
            @Override
            public void onRightClick(View v) {
                // This text matches the one shown on the first visit in initRecyclerView, apart
                // from the leading spaces, so a change to one should be made to both.
                ScoreFormatter.showTipDialog(ErrorGarbageActivity.this, "帮助提醒", "  错题回收站里边装的是那些你认为已经完全掌握的,不需要复习的题目。\n  在错题本题目详情里面点击垃圾桶图标可以把题目标记为掌握并且扔到错题回收站中,如果想要恢复题目到错题本中,点击恢复即可。");
            }
        });
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.lv_content);
        recyclerView.setLayoutManager(new DefaultLinearLayoutManager(this));
        adapter = new ErrorGarbageAdapter(this, subjectName);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Inflated with no parent, so it is added to the fl_content frame by hand before the
        // adapter is given it as the empty view.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_nodata_text, null);
        FrameLayout contentLayout = (FrameLayout) findViewById(R.id.fl_content);
        contentLayout.addView(emptyView);
        ((TextView) emptyView.findViewById(R.id.tv_no_data)).setText(R.string.nodata_mastered);
        adapter.setEmptyView(emptyView);
        // wrongDetails was read in onCreate before this method ran and may be null or empty.
        adapter.setData(wrongDetails);

        // show the help once, then clear the flag
        if (AppConfig.isShowGarbageHelp()) {
            ScoreFormatter.showTipDialog(this, "帮助提醒", "错题回收站里边装的是那些你认为已经完全掌握的,不需要复习的题目。\n在错题本题目详情里面点击垃圾桶图标可以把题目标记为掌握并且扔到错题回收站中,如果想要恢复题目到错题本中,点击恢复即可。");
            AppConfig.setShowGarbageHelp(false);
        }
    }
}
