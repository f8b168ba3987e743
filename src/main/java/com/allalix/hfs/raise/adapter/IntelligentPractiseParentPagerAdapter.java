/*
 * Builds the parent-side practice pager: each page's holder turns a subject overview and its weak
 * knowledge points into one action button. The button is either enabled to open a report or
 * disabled with a status text. Both report paths launch TeacherCoachReportActivity from the
 * activity passed to the constructor. The shared page layout and the actionButton field come from
 * IntelligentPracticeBasePagerAdapter, which asks createPageItemHolder for this side's holder.
 */
package com.allalix.hfs.raise.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.activity.TeacherCoachReportActivity;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.enums.Subject;
import com.allalix.yxrequest.raise.entity.IntelligentSubjectOverView;
import com.allalix.yxrequest.raise.entity.WeakKnowledgePointInfo;

import java.util.List;

/**
 * 智能练习家长端pager适配器
 */

public class IntelligentPractiseParentPagerAdapter extends IntelligentPracticeBasePagerAdapter {
    /**
     * Context for every report intent and for the launch helper; set once by the constructor.
     */
    private BaseActivity activity;

    private class PageItemHolder extends IntelligentPracticeBasePagerAdapter.PageItemHolder {

        PageItemHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bindData(final IntelligentSubjectOverView.SubjectOverView model, List<WeakKnowledgePointInfo.KnowledgePoint> knowledgePoints) {
            if (ListUtils.isEmpty(knowledgePoints)) {
                showEnabledButton("看样例报告", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openSampleReport();
                    }
                });
            } else if (!TextUtils.isEmpty(model.getLatestFinishedPracticeId())) {
                showEnabledButton("查看报告", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPractiseReport(model.getLatestFinishedPracticeId(), model.getSubject());
                    }
                });
            } else if (!TextUtils.isEmpty(model.getLatestUnfinishedPracticeId())) {
                // An unfinished practice has no report yet, so the button only shows a waiting
                // text.
                showDisabledButton("等待报告");
            } else {
                showDisabledButton("孩子还未练习");
            }
        }

        //显示不可用的按钮
        private void showDisabledButton(String text) {
            // The click listener is left in place here; setEnabled(false) alone is what stops
            // taps.
            actionButton.setBackgroundResource(R.drawable.practice_btn_parent_gray);
            actionButton.setText(text);
            actionButton.setEnabled(false);
        }

        //显示可用的按钮
        private void showEnabledButton(String text, View.OnClickListener listener) {
            actionButton.setBackgroundResource(R.drawable.practice_btn_student_red);
            actionButton.setText(text);
            actionButton.setOnClickListener(listener);
            // Re-enabling undoes an earlier showDisabledButton call on the same button.
            actionButton.setEnabled(true);
        }
    }

    @Override
    IntelligentPracticeBasePagerAdapter.PageItemHolder createPageItemHolder(View view) {
        // The base adapter binds pages through this parent-specific holder.
        return new PageItemHolder(view);
    }

    public IntelligentPractiseParentPagerAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 打开示例报告
     */
    private void openSampleReport() {
        Intent intent = new Intent(activity, TeacherCoachReportActivity.class);
        intent.putExtra("is_report_key", true);
        // Same report_from_key value as openPractiseReport, but no practise id is sent, only
        // is_report_key.
        intent.putExtra("report_from_key", 100002);
        activity.startActivity(intent);
    }

    /**
     * 打开练习报告
     */
    private void openPractiseReport(String practiseId, int subject) {
        String eventId = "";
        // Each listed subject maps to its own analytics event id; any other subject leaves eventId
        // empty and the report still opens.
        switch (Subject.getEnum(subject)) {
            case Mathematics:
                eventId = "lx_znlx_sx_in";
                break;
            case Chinese:
                eventId = "lx_znlx_yw_in";
                break;
            case English:
                eventId = "lx_znlx_yy_in";
                break;
            case Physics:
                eventId = "lx_znlx_wl_in";
                break;
            case Chemistry:
                eventId = "lx_znlx_hx_in";
                break;
            case Biology:
                eventId = "lx_znlx_sw_in";
                break;
            case History:
                eventId = "lx_znlx_ls_in";
                break;
            case Geography:
                eventId = "lx_znlx_dl_in";
                break;
            case Politics:
                eventId = "lx_znlx_zz_in";
        }
        Intent intent = new Intent(activity, TeacherCoachReportActivity.class);
        intent.putExtra("report_from_key", 100002);
        intent.putExtra("practise_id_key", practiseId);
        // The subject goes over as its display name, while the practise id is passed as given.
        intent.putExtra("subject_name_key", Subject.getSubjectName(subject));
        activity.startActivityWithEventId(intent, eventId);
    }
}
