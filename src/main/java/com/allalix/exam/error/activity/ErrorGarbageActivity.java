/*
 * Shows the wrong-question records that WrongDetailImpl returns for a subject with 1 as the second
 * argument, in a list that shows a no-data message when it is empty. onCreate reads the subject
 * name from the intent and sets up the title bar: the left button finishes and the right button
 * logs an event and opens the help dialog. It then loads the records and only after that calls
 * setupViews, which hands them to the adapter. A preference flag makes the help dialog open by
 * itself on the first visit.
 */
package com.allalix.exam.error.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allalix.exam.ExamPref;
import com.allalix.exam.R;
import com.allalix.exam.error.ErrorLogServerManager;
import com.allalix.exam.error.ErrorUtils;
import com.allalix.exam.error.adapter.ErrorGarbageAdapter;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.room.student.impl.WrongDetailImpl;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.ui.titlebarfactory.TitleBarClickListener;
import com.allalix.ui.titlebarfactory.YxTitleContainer;
import com.allalix.yxrequest.enums.Subject;
import com.allalix.yxrequest.wrongItems.entity.WrongDetail;

import java.util.List;

public class ErrorGarbageActivity extends BaseActivity {
    public static final String ARG_SUBJECT_NAME = "subject_name";

    private String subjectName;
    private RecyclerView recyclerView;
    private ErrorGarbageAdapter adapter;
    /**
     * Filled in onCreate before setupViews runs, because setupViews passes it straight to the
     * adapter; reversing the order would give the adapter null.
     */
    private List<WrongDetail> wrongDetails;

    private void setupViews() {
        recyclerView = (RecyclerView) findViewById(R.id.lv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ErrorGarbageAdapter(this, subjectName);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        Context ctx = this;
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // Inflated without a parent and added to fl_content by hand, then registered as the
        // adapter's empty view, so the no-data text appears whenever the list has no rows.
        View noDataView = inflater.inflate(R.layout.layout_nodata_text, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_content);
        frameLayout.addView(noDataView);
        TextView textView = (TextView) noDataView.findViewById(R.id.tv_no_data);
        textView.setText(R.string.nodata_mastered);
        adapter.setEmptyView(noDataView);
        adapter.setData(wrongDetails);
        // The help dialog is shown automatically only once
        if (ExamPref.isShowGarbageHelp()) {
            ErrorUtils.showHelpDialog(this, "帮助提醒", ErrorUtils.getGarbageHelpText());
            // Cleared right after the dialog is shown, so later visits only show help when the
            // title bar's right button is pressed.
            ExamPref.setShowGarbageHelp(false);
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_garbage);
        subjectName = getIntent().getStringExtra(ARG_SUBJECT_NAME);
        YxTitleContainer titlebar = findViewById(R.id.title);
        titlebar.setTitle(subjectName + "错题回收站");
        titlebar.setOnTitleBarClickListener(new TitleBarClickListener() {
            @Override public void onLeftClick() {
                finish();
            }

            @Override public void onRightClick() {
                UmengEvent.logEvent(ErrorGarbageActivity.this, "exam_xkctb_hsz_Bsm");
                ErrorUtils.showHelpDialog(ErrorGarbageActivity.this, "帮助提醒",
                        ErrorUtils.getGarbageHelpText());
            }
        });
        WrongDetailImpl impl = WrongDetailImpl.INSTANCE;
        // Same lookup that ErrorItemListActivity uses, but with 1 as the second argument where
        // that screen passes 0.
        wrongDetails = impl.getWrongDetails(subjectName, 1);
        setupViews();
        // The event id is derived from the value Subject.getSubjectValue returns for the subject
        // name taken from the intent.
        setEventId(ErrorLogServerManager.getGarbageEventId(Subject.getSubjectValue(subjectName)));
    }
}
