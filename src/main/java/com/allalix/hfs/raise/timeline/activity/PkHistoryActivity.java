/*
 * Hosts two PkHistroyFragment tabs in one container, type 1 under tag pk_report and type 2 under
 * tag my_pk, and switches them with show and hide rather than replace. onCreate parses the
 * subject_data JSON extra into a SubjectBean list, then sets up the views, the fragments and the
 * tab listeners. The report tab is shown first.
 */
package com.allalix.hfs.raise.timeline.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.timeline.fragment.PkHistroyFragment;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.yxrequest.knowledgeBase.entity.SubjectBean;

import java.util.List;

public class PkHistoryActivity extends BaseActivity {
    private TextView pkReportTab;
    private TextView myPkTab;
    private PkHistroyFragment myPkFragment;
    private PkHistroyFragment pkReportFragment;
    private FragmentManager fragmentManager;
    private String subjectData;
    private List<SubjectBean> subjects;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_pk);
        // When this extra is absent, subjects stays null.
        subjectData = getIntent().getStringExtra("subject_data");
        if (subjectData != null) {
            // The TypeToken carries the full List<SubjectBean> type, which a plain class literal
            // cannot express.
            subjects = JsonUtils.fromJson(subjectData, new TypeToken<List<SubjectBean>>() {
            }.getType());
        }
        fragmentManager = getSupportFragmentManager();
        initView();
        initFragments();
        initListener();
    }

    private void initFragments() {
        // Fragments the manager already holds, as after the activity is recreated, are looked up
        // by tag and reused rather than created again.
        pkReportFragment = (PkHistroyFragment) fragmentManager.findFragmentByTag("pk_report");
        myPkFragment = (PkHistroyFragment) fragmentManager.findFragmentByTag("my_pk");
        if (pkReportFragment == null) {
            pkReportFragment = PkHistroyFragment.getInstance(1);
        }
        if (myPkFragment == null) {
            myPkFragment = PkHistroyFragment.getInstance(2);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Only fragments not yet added are added, so a restored fragment is not placed in the
        // container twice.
        if (!pkReportFragment.isAdded()) {
            transaction.add(R.id.fragment_content, pkReportFragment, "pk_report");
        }
        if (!myPkFragment.isAdded()) {
            transaction.add(R.id.fragment_content, myPkFragment, "my_pk");
        }
        // Both fragments stay attached; the report starts visible and my PK starts hidden.
        transaction.show(pkReportFragment);
        transaction.hide(myPkFragment);
        transaction.commit();
    }

    private void initListener() {
        pkReportTab.setOnClickListener(view -> {
            UmengEvent.onEvent(this, "kb_pkjl_Bpkbg");
            // The clicked tab gets its pressed background (left or right) and style 51, and the
            // other tab is cleared to transparent with style 52.
            pkReportTab.setBackgroundResource(R.drawable.bg_mycourse_switch_press_left);
            myPkTab.setBackgroundResource(R.color.transparent);
            pkReportTab.setTextAppearance(this, R.style.SingleTextStyle_51);
            myPkTab.setTextAppearance(this, R.style.SingleTextStyle_52);
            switchFragment(myPkFragment, pkReportFragment, 2, 1);
        });
        myPkTab.setOnClickListener(view -> {
            UmengEvent.onEvent(this, "kb_pkjl_Bwdpk");
            myPkTab.setBackgroundResource(R.drawable.bg_mycourse_switch_press_right);
            pkReportTab.setBackgroundResource(R.color.transparent);
            myPkTab.setTextAppearance(this, R.style.SingleTextStyle_51);
            pkReportTab.setTextAppearance(this, R.style.SingleTextStyle_52);
            switchFragment(pkReportFragment, myPkFragment, 1, 2);

        });
    }

    private void initView() {
        pkReportTab = (TextView) findViewById(R.id.tv_pk_report);
        myPkTab = (TextView) findViewById(R.id.tv_my_pk);
    }

    /**
     * Returns null when no subject_data extra was given.
     */
    public List<SubjectBean> getSubjects() {
        return subjects;
    }

    private void switchFragment(PkHistroyFragment hideFragment, PkHistroyFragment showFragment, int hideType, int showType) {
        if (hideFragment == null) {
            hideFragment = PkHistroyFragment.getInstance(hideType);
        }
        if (showFragment == null) {
            showFragment = PkHistroyFragment.getInstance(showType);
        }
        // Show and hide go into one committed transaction, so the two tabs swap together.
        fragmentManager.beginTransaction().show(showFragment).hide(hideFragment).commit();
    }
}
