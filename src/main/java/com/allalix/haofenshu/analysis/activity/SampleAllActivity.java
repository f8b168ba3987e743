/*
 * Shows a sample all-subject report built from two JSON files in the app cache, and offers a path
 * to the recharge screen. onCreate parses examInfo.txt into an ExamInfo and deepReport.txt into a
 * score group. It then hands both to a SampleAllFragment placed in fl_container, and a tap on the
 * open-member area goes to onClick.
 */
package com.allalix.haofenshu.analysis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.analysis.fragment.SampleAllFragment;
import com.allalix.haofenshu.analysis.entity.ScoreGroupHttpRst;
import com.allalix.haofenshu.json.JsonUtil;
import com.allalix.haofenshu.utils.CacheUtils;
import com.allalix.haofenshu.utils.MemberUtils;
import com.allalix.haofenshu.membercenter.activity.RechargeActivity;
import com.allalix.haofenshu.score.entity.ExamInfo;
import com.allalix.haofenshu.view.TitleView;
import com.allalix.haofenshu.view.dialog.AlertDialogBuilder;

public class SampleAllActivity extends BaseActivity implements View.OnClickListener {
    private TitleView titleView;
    private SampleAllFragment subjectFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_sample);
        titleView = (TitleView) findViewById(R.id.title);
        titleView.setStyle(3);
        titleView.setIconButton(R.drawable.nav_button_back1_bg, new SampleAllBackListener(this));
        titleView.setTitle(R.string.all_subject_example);
        findViewById(R.id.ll_open_member).setOnClickListener(this);
        // Both cache files are read and parsed on the main thread during onCreate, before the
        // fragment is created.
        ExamInfo info = (ExamInfo) JsonUtil.fromJson(CacheUtils.readFile(this, "examInfo.txt"), new ExamInfoTypeToken(this).getType());
        ScoreGroupHttpRst.ScoreGroup group = (ScoreGroupHttpRst.ScoreGroup) JsonUtil.fromJson(CacheUtils.readFile(this, "deepReport.txt"), new ScoreGroupTypeToken(this).getType());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (subjectFragment == null) {
            subjectFragment = SampleAllFragment.newInstance(info, group);
            transaction.a(R.id.fl_container, subjectFragment);
        } else {
            transaction.c(subjectFragment);
        }
        transaction.h();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_open_member:
                com.umeng.analytics.MobclickAgent.onEvent(this, "click_analysis_report_generalsample_pay");
                // The recharge screen is opened at page 0 only when value-added services are
                // allowed. Otherwise the user sees a dialog with a fixed message.
                if (MemberUtils.isValueAddedServiceAllowed()) {
                    Intent intent = new Intent(this, RechargeActivity.class);
                    intent.putExtra("extra_page", 0);
                    startActivity(intent);
                } else {
                    showMemberDialog("应校方要求，不对本学校开放任何增值服务");

                }
                break;
            default:
                break;
        }

    }

    /**
     * Despite its name, the parameter is literal message text passed to setMessageText, not a
     * resource id.
     */
    private void showMemberDialog(String stringRes) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setMessageText(stringRes).setPositiveButton(R.string.i_know, null);
        builder.create().show();
    }
}
