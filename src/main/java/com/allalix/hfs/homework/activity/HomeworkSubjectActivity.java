/*
 * Lists the homework subjects in a two-column grid. onCreate checks the grade, builds a title bar
 * whose right icon opens the introduction, and sets up the grid. It then asks the presenter for
 * subjects. The presenter calls setSubject with the list, or getSubjectError, which shows the
 * result's message.
 */
package com.allalix.hfs.homework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.homework.adapter.HomeworkSubjectAdapter;
import com.allalix.hfs.homework.contract.HomeworkSubjectContract;
import com.allalix.hfs.homework.presenter.HomeworkSubjectPresenter;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.utils.GradeSetUtils;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxdnaui.YxTitleBar1a;
import com.allalix.yxrequest.homeworkApi.entity.HomeworkSubject;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/knowledge/HomeworkSubjectActivity")
public class HomeworkSubjectActivity extends BaseActivity implements HomeworkSubjectContract.HomeworkSubjectView {

    private HomeworkSubjectContract.HomeworkSubjectBasePresenter presenter;
    private RecyclerView recyclerView;
    private HomeworkSubjectAdapter adapter;

    private void initPresenter() {
        presenter = new HomeworkSubjectPresenter(this);
        presenter.loadSubjects();
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        // Fixed size lets the RecyclerView skip a full relayout of itself when adapter contents
        // change.
        recyclerView.setHasFixedSize(true);
        // Two items per row.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        adapter = new HomeworkSubjectAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    private void initTitleBar() {
        YxTitleBar1a titleBar = (YxTitleBar1a) findViewById(R.id.title);
        titleBar.getTitleView().setText("作业大师");
        titleBar.getRightIconView().setOnClickListener(v -> {
            UmengEvent.onEvent(this, "kb_zyds_Bsm");
            Intent intent = new Intent(this, HomeworkIntroductionActivity.class);
            // With this flag, the introduction hides its start button and its close icon just
            // finishes, returning here.
            intent.putExtra(HomeworkIntroductionActivity.KEY_FROM_SUBJECT, true);
            startActivity(intent);
        });
    }

    private void initViews() {
        initTitleBar();
        initRecyclerView();
    }

    @Override
    public void getSubjectError(YxHttpResult result) {
        result.showMessage(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEventId("zyds_home_self_in");
        setContentView(R.layout.activity_home_work_subject);
        GradeSetUtils.checkGrade(this,"zyds");
        initViews();
        initPresenter();
    }

    @Override
    public void setSubject(List<HomeworkSubject> items) {
        //隐藏掉 没有当前的册别信息的科目
        if(null != items && items.size() != 0){
            List<HomeworkSubject> subjects = new ArrayList<>();
            for(int i = 0; i < items.size(); i++) {
                HomeworkSubject  homeworkSubject = items.get(i);
                if (homeworkSubject.isExist()) {
                    subjects.add(homeworkSubject);
                }
            }
            adapter.setData(subjects);
        }
    }
}
